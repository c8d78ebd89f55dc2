/*
 * Backs a single order's view. loadData fetches its OrderDetailsEntity, and cancelOrder,
 * deleteOrder and confirmReceive send the same order_id actions as MyOrderModel through identical
 * AppApi.Api() calls. Each result is composed with RxHelper.io_main(), and the model keeps no
 * state between calls.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderDetailsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class OrderDetailsModel : OrderDetailsContract.Model {
    /**
     * These three action methods duplicate those in MyOrderModel, so a change to an endpoint's
     * arguments must be made in both classes.
     */
    override fun cancelOrder(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().cancelOrder(order_id).compose(RxHelper.io_main())
    }

    override fun deleteOrder(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().deleteOrder(order_id).compose(RxHelper.io_main())
    }

    override fun confirmReceive(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().confirmReceive(order_id).compose(RxHelper.io_main())
    }

    /**
     * This uses getOrderDetails, which returns OrderDetailsEntity. AllCustomerApplyModel uses
     * getCustomerApplyOrder for an order_id instead.
     */
    override fun loadData(order_id: String?): Observable<BaseResponseEntity<OrderDetailsEntity>> {
        return AppApi.Api().getOrderDetails(order_id).compose(RxHelper.io_main())
    }
}
