/*
 * Backs the order list. loadData fetches a page of MyOrderEntity filtered by status, and
 * cancelOrder, confirmReceive and deleteOrder each send one order_id. All four forward to
 * AppApi.Api() and compose RxHelper.io_main(). The three actions make the same calls as
 * OrderDetailsModel.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.MyOrderEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyOrderContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyOrderModel : MyOrderContract.Model {
    override fun cancelOrder(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().cancelOrder(order_id).compose(RxHelper.io_main())
    }

    override fun confirmReceive(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().confirmReceive(order_id).compose(RxHelper.io_main())
    }

    override fun deleteOrder(order_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().deleteOrder(order_id).compose(RxHelper.io_main())
    }

    /**
     * status comes before page, which matches the parameter order of getOrderList.
     */
    override fun loadData(status: String?, page: String?): Observable<BaseResponseEntity<MutableList<MyOrderEntity>>> {
        return AppApi.Api().getOrderList(status, page).compose(RxHelper.io_main())
    }
}
