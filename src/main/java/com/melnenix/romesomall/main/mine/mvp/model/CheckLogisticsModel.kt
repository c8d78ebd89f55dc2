/*
 * Fetches logistics for one order: loadData forwards order_id, which may be null, to
 * AppApi.Api().checkLogistics and returns the CheckLogisticsEntity response composed with
 * RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity
import com.melnenix.romesomall.main.mine.mvp.contract.CheckLogisticsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class CheckLogisticsModel : CheckLogisticsContract.Model {
    override fun loadData(order_id: String?): Observable<BaseResponseEntity<CheckLogisticsEntity>> {
        return AppApi.Api().checkLogistics(order_id).compose(RxHelper.io_main())
    }
}
