/*
 * Backs order confirmation with three API calls: the delivery time list, a refresh of the
 * confirmation data, and order submission. Each call's observable is passed through
 * RxHelper.io_main() and returned for the caller to subscribe to.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.home.entity.TimeListEntity
import com.melnenix.romesomall.main.home.mvp.contract.ConfirmOrderContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class ConfirmOrderModel : ConfirmOrderContract.Model {

    /**
     * Takes the same five identifiers as RefreshStat, plus or_leave_json, delivery_time and
     * shipping_method, and forwards them to submitOrder in that order.
     */
    override fun submitOrder(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?, or_leave_json: String?
    ,delivery_time: String?,shipping_method: String?): Observable<BaseResponseEntity<PayConfirmEntity>> {
        return AppApi.Api().submitOrder(sh_id, pro_num, re_id, prodinfo, c_id, or_leave_json,delivery_time,shipping_method).compose(RxHelper.io_main())
    }

    override fun getTimeList(): Observable<BaseResponseEntity<List<TimeListEntity>>> {
        return AppApi.Api().getTimeList().compose(RxHelper.io_main())
    }

    /**
     * Re-requests confirmation data through the goBuy endpoint, the same call
     * GoodsDetailsModel.goBuy makes, so both yield ConfirmOrderEntity.
     */
    override fun RefreshStat(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?): Observable<BaseResponseEntity<ConfirmOrderEntity>> {
        return AppApi.Api().goBuy(sh_id, pro_num, re_id, prodinfo, c_id).compose(RxHelper.io_main())
    }
}
