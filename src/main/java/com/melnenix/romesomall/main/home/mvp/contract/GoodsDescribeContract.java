/*
 * Declares the goods description contract for collecting, uncollecting and claiming a coupon on
 * one goods item. Collecting also takes a spec name, while the other two take only the goods id.
 * Each Model call returns a response typed as Object, and the View has one message callback per
 * action.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.GoodsDescribeEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class GoodsDescribeContract {
    public interface View extends BaseMvpLcecView<GoodsDescribeEntity> {
        /**
         * Each success callback receives the server's message.
         */
        void onCollectSuccess(String msg);

        void onCancelCollectSuccess(String msg);

        void onReceiveCouponSuccess(String msg);
    }

    public interface Model {
        Observable<BaseResponseEntity<Object>> collect(String goodsId, String specName);

        Observable<BaseResponseEntity<Object>> cancelCollect(String goodsId);

        Observable<BaseResponseEntity<Object>> receiveCoupon(String goodsId);
    }

    public interface Presenter {
        void collect(String goodsId, String specName);

        void cancelCollect(String goodsId);

        void receiveCoupon(String goodsId);
    }
}
