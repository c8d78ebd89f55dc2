/*
 * Declares the order-confirmation contract. RefreshStat takes five strings and returns a
 * ConfirmOrderEntity, which the View receives through onRefreshStatSuccess. submitOrder takes
 * those five plus remark, delivery time and shipping method, and returns a PayConfirmEntity.
 * getTimeList takes nothing and returns a list of TimeListEntity. Each Presenter method has the
 * same parameters as its Model counterpart.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity;
import com.melnenix.romesomall.main.home.entity.TimeListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class ConfirmOrderContract {
    /**
     * The View's LCEC data type is ConfirmOrderEntity, the same type that RefreshStat returns.
     */
    public interface View extends BaseMvpLcecView<ConfirmOrderEntity> {

        void onRefreshStatSuccess(ConfirmOrderEntity confirmOrderEntity);

        void onSubmitOrderSuccess(PayConfirmEntity payConfirmEntity);

        void onGetTimeListSuccess(List<TimeListEntity> timeListEntities);

    }

    public interface Model {
        /**
         * Its parameter list matches goBuy in the cart and goods-detail contracts, so the values
         * used to open confirmation can be sent again unchanged.
         */
        Observable<BaseResponseEntity<ConfirmOrderEntity>> RefreshStat(String cartIds, String numbers, String addressId,
                                                                             String productInfo, String couponId);

        /**
         * Submitting adds remark, deliveryTime and shippingMethod to the five confirmation
         * arguments. All of them are strings.
         */
        Observable<BaseResponseEntity<PayConfirmEntity>> submitOrder(String cartIds, String numbers, String addressId,
                                                                     String productInfo, String couponId, String remark,
                                                                     String deliveryTime,String shippingMethod);
        Observable<BaseResponseEntity<List<TimeListEntity>>> getTimeList();
    }

    public interface Presenter {
        void RefreshStat(String cartIds, String numbers, String addressId,
                         String productInfo, String couponId);

        void submitOrder(String cartIds, String numbers, String addressId,
                         String productInfo, String couponId, String remark,
                         String deliveryTime,String shippingMethod);
        void getTimeList();
    }
}
