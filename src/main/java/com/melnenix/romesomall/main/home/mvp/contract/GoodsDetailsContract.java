package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity;
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Goods detail contract. The LCEC content callback gets the detail, and every other action has its
 * own success callback.
 */
public class GoodsDetailsContract {
    public interface View extends BaseMvpLcecView<GoodsDetailsEntity> {
        void onCollectSuccess(String goodsId);

        void onCancelCollectSuccess(String goodsId);

        void onReceiveCouponSuccess(String couponId);

        void onAddCartSuccess(String goodsId);

        void onGoBuySuccess(ConfirmOrderEntity confirmOrderEntity);

        void onGetGoodsPriceSuccess(GoodsPriceEntity goodsPriceEntity);
    }

    public interface Model {
        Observable<BaseResponseEntity<GoodsDetailsEntity>> loadData(String goodsId);

        Observable<BaseResponseEntity<Object>> collect(String goodsId, String type);

        Observable<BaseResponseEntity<Object>> cancelCollect(String goodsId);

        Observable<BaseResponseEntity<Object>> receiveCoupon(String couponId);

        /**
         * The quantity is passed as a String.
         */
        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String specId, String number);

        /**
         * Takes the same five arguments as the cart and confirmation refresh calls.
         */
        Observable<BaseResponseEntity<ConfirmOrderEntity>> goBuy(String goodsId, String specId, String number,
                                                                 String addressId, String couponId);

        /**
         * Looked up by goods id plus spec id, so price and stock follow the chosen spec.
         */
        Observable<BaseResponseEntity<GoodsPriceEntity>> getGoodsPrice(String goodsId, String specId);
    }

    public interface Presenter {
        void loadData(String goodsId);

        void collect(String goodsId, String type);

        void cancelCollect(String goodsId);

        void receiveCoupon(String couponId);

        void addCart(String goodsId, String specId, String number);

        void goBuy(String goodsId, String specId, String number,
                   String addressId, String couponId);

        void getGoodsPrice(String goodsId, String specId);
    }
}
