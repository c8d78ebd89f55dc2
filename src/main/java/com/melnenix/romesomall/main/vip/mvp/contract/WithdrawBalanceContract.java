/*
 * Groups the view, model and presenter interfaces of the withdraw balance screen. The model turns
 * a page string into an Observable response. Unlike the generic list contract, the presenter's
 * loadData takes both the refresh flag and the page to request.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Loads the balance and its withdraw records page by page.
 */
public class WithdrawBalanceContract {

    public interface View extends BaseMvpLcecView<WithdrawBalanceEntity> {

        void addData(WithdrawBalanceEntity data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<WithdrawBalanceEntity>> loadData(String page);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String page);
    }
}
