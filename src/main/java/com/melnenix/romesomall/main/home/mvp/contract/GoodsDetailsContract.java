/*
 * Declares the goods detail contract: load the item, collect or uncollect it, claim a coupon, add
 * it to the cart, start a purchase and look up the price for a spec. The collect and coupon
 * methods repeat GoodsDescribeContract's signatures. goBuy has the same five string parameters as
 * CartContract's and returns a ConfirmOrderEntity. Every Model method returns an Observable of
 * BaseResponseEntity, and each Presenter method mirrors one Model method argument for argument.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity;
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class GoodsDetailsContract {
    public interface View extends BaseMvpLcecView<GoodsDetailsEntity> {
        void onCollectSuccess(String msg);

        void onCancelCollectSuccess(String msg);

        void onReceiveCouponSuccess(String msg);

        void onAddCartSuccess(String msg);

        void onGoBuySuccess(ConfirmOrderEntity confirmOrderEntity);

        /**
         * Receives the price and stock for one spec, the result type of getGoodsPrice.
         */
        void onGetGoodsPriceSuccess(GoodsPriceEntity goodsPriceEntity);
    }

    public interface Model {
        Observable<BaseResponseEntity<GoodsDetailsEntity>> loadData(String goodsId);

        Observable<BaseResponseEntity<Object>> collect(String goodsId, String specName);

        Observable<BaseResponseEntity<Object>> cancelCollect(String goodsId);

        Observable<BaseResponseEntity<Object>> receiveCoupon(String goodsId);

        /**
         * number is a string, not an int, like every other argument in this contract.
         */
        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String number, String specName);

        Observable<BaseResponseEntity<ConfirmOrderEntity>> goBuy(String cartIds, String numbers, String addressId,
                                                                 String productInfo, String couponId);

        /**
         * Looked up by goods id plus spec name, so price and stock follow the chosen spec.
         */
        Observable<BaseResponseEntity<GoodsPriceEntity>> getGoodsPrice(String goodsId, String specName);
    }

    public interface Presenter {
        void loadData(String goodsId);

        void collect(String goodsId, String specName);

        void cancelCollect(String goodsId);

        void receiveCoupon(String goodsId);

        void addCart(String goodsId, String number, String specName);

        void goBuy(String cartIds, String numbers, String addressId,
                   String productInfo, String couponId);

        void getGoodsPrice(String goodsId, String specName);
    }
}
