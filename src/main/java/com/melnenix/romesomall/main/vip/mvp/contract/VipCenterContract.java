/*
 * Loads one VipCenterEntity with no parameters and no paging. The Presenter and the Model each
 * declare a no-argument loadData, the Model's returning an Observable of the response. The View
 * adds nothing to BaseMvpLcecView of VipCenterEntity.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.VipCenterEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Loads the VIP centre.
 */
public class VipCenterContract {

    public interface View extends BaseMvpLcecView<VipCenterEntity> {
    }

    public interface Model {

        Observable<BaseResponseEntity<VipCenterEntity>> loadData();
    }

    public interface Presenter {

        void loadData();
    }
}
