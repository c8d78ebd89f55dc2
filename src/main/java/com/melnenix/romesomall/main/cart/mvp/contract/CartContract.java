/*
 * Declares the cart screen's MVP contract. The View shows a list of CartEntity items through the
 * LCEC base and has callbacks for delete, quantity change and checkout. Each Presenter method
 * takes the same string arguments as the matching Model method, and each Model method returns an
 * Observable of a BaseResponseEntity.
 */
package com.melnenix.romesomall.main.cart.mvp.contract;

import com.melnenix.romesomall.main.cart.entity.CartEntity;
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class CartContract {

    public interface View extends BaseMvpLcecView<List<CartEntity>> {
        /**
         * Success callbacks receive the server's message.
         */
        void onDeleteCartSuccess(String msg);

        void onChangeCartNumber(String msg);

        /**
         * Checkout yields a ConfirmOrderEntity instead of a message, unlike the two callbacks
         * above.
         */
        void onGoBuySuccess(ConfirmOrderEntity confirmOrderEntity);
    }

    public interface Model {
        Observable<BaseResponseEntity<List<CartEntity>>> loadData();

        Observable<BaseResponseEntity<Object>> deleteCart(String cartId);

        Observable<BaseResponseEntity<Object>> changeCartNumber(String cartId, String number);

        Observable<BaseResponseEntity<ConfirmOrderEntity>> goBuy(String cartIds, String numbers, String addressId,
                                                                 String productInfo, String couponId);
    }

    public interface Presenter {
        void loadData();

        void deleteCart(String cartId);

        void changeCartNumber(String cartId, String number);

        void goBuy(String cartIds, String numbers, String addressId,
                   String productInfo, String couponId);
    }
}
