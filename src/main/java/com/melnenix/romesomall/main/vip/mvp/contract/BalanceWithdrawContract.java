/*
 * Declares two calls. withdraw sends the amount as a String, and its response data is typed only
 * as Object, while getWithdrawRule returns the rule text as a String. The View has one callback
 * for each call: onWithdrawSuccess and onGetWithdrawRule.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.BalanceWithdrawEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Withdraws an amount of the balance and shows the withdraw rule.
 */
public class BalanceWithdrawContract {

    public interface View extends BaseMvpLcecView<BalanceWithdrawEntity> {

        void onWithdrawSuccess(String msg);

        void onGetWithdrawRule(String rule);
    }

    public interface Model {

        Observable<BaseResponseEntity<Object>> withdraw(String price);

        Observable<BaseResponseEntity<String>> getWithdrawRule();
    }

    public interface Presenter {

        void withdraw(String price);

        void getWithdrawRule();
    }
}
