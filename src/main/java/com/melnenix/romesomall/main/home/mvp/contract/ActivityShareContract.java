/*
 * Declares the MVP roles for activity sharing. Only the View has content, inheriting the LCEC base
 * typed to ActivityShareEntity.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.ActivityShareEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;

public class ActivityShareContract {
    public interface View extends BaseMvpLcecView<ActivityShareEntity> {
    }

    public interface Model {

    }

    public interface Presenter {

    }
}
