/*
 * Declares the photo-text contract. Only the View has content, inheriting the LCEC base typed to
 * GoodsPhotoTextEntity, while Model and Presenter are empty.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.GoodsPhotoTextEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;

public class GoodsPhotoTextContract {
    public interface View extends BaseMvpLcecView<GoodsPhotoTextEntity> {
    }

    public interface Model {

    }

    public interface Presenter {

    }
}
