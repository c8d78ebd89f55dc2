/*
 * Wraps four cart calls on AppApi.Api(): fetching the cart, changing an item's quantity, deleting
 * an item and submitting items for an order confirmation. Each returned Observable is passed
 * through RxHelper.io_main() and handed back without subscribing, so subscribing is left to the
 * caller.
 */
package com.melnenix.romesomall.main.cart.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.cart.entity.CartEntity
import com.melnenix.romesomall.main.cart.mvp.contract.CartContract
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

/*
 * <p>Description: 购物车</p>
 */
class CartModel : CartContract.Model {

    override fun loadData(): Observable<BaseResponseEntity<List<CartEntity>>> {
        return AppApi.Api().getCart()
                .compose(RxHelper.io_main())
    }

    override fun changeCartNumber(cart_id: String?, num: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().changeCartNumber(cart_id, num)
                .compose(RxHelper.io_main())
    }

    override fun deleteCart(cart_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().deleteCart(cart_id)
                .compose(RxHelper.io_main())
    }

    /**
     * All five nullable strings are forwarded to the API in this same order, and the response
     * carries the ConfirmOrderEntity that CartPresenter passes on to the view.
     */
    override fun goBuy(
        sh_id: String?,
        pro_num: String?,
        re_id: String?,
        prodinfo: String?,
        c_id: String?,
    ): Observable<BaseResponseEntity<ConfirmOrderEntity>> {
        return AppApi.Api().goBuy(sh_id, pro_num, re_id, prodinfo, c_id)
            .compose(RxHelper.io_main())
    }

}
