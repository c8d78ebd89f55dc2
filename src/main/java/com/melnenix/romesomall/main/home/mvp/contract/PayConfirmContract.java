/*
 * Declares the payment confirmation contract. wxPay sends type, order id and order type strings
 * and returns a PaymentEntity. The View extends the plain MVP base, not the LCEC one.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.PaymentEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class PayConfirmContract {
    public interface View extends BaseMvpView {
        void onWXPaySuccess(PaymentEntity paymentEntity);
    }

    public interface Model {
        Observable<BaseResponseEntity<PaymentEntity>> wxPay(String type, String orderId,String orderType);
    }

    public interface Presenter {
        void wxPay(String type, String orderId,String orderType);
    }
}
