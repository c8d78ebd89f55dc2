package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity
import com.melnenix.romesomall.main.mine.entity.ReturnExplainEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AllCustomerApplyContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class AllCustomerApplyModel : AllCustomerApplyContract.Model {
    override fun uploadImage(img: String?): Observable<BaseResponseEntity<String>> {
        return AppApi.Api().uploadPhoto(img).compose(RxHelper.io_main())
    }

    override fun applyRefund(map: Map<String, String>?): Observable<BaseResponseEntity<Any>> {
        // The whole form goes as one map, so its keys must match what applyRefund expects. A
        // null map is forwarded.
        return AppApi.Api().applyRefund(map).compose(RxHelper.io_main())
    }

    override fun getExplain(): Observable<BaseResponseEntity<MutableList<ReturnExplainEntity>>> {
        return AppApi.Api().explain.compose(RxHelper.io_main())
    }

    /**
     * This calls getCustomerApplyOrder, not getOrderDetails, and yields AllCustomerApplyEntity rather
     * than OrderDetailsEntity.
     */
    override fun loadData(order_id: String?): Observable<BaseResponseEntity<AllCustomerApplyEntity>> {
        return AppApi.Api().getCustomerApplyOrder(order_id).compose(RxHelper.io_main())
    }
}
