/*
 * Groups empty View, Model and Presenter interfaces; only the View adds anything, inheriting
 * BaseMvpLcecView typed on OneKeyMomentsEntity.
 */
package com.melnenix.romesomall.main.moments.mvp.contract;

import com.melnenix.romesomall.main.moments.entity.OneKeyMomentsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;

public class OneKeyMomentsContract {
    public interface View extends BaseMvpLcecView<OneKeyMomentsEntity> {
    }

    public interface Model {
    }

    public interface Presenter {
    }
}
