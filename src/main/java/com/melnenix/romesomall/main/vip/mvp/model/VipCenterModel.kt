/*
 * Fetches the VIP center data as a single entity through AppApi. It returns the Observable with
 * RxHelper.io_main() composed on, ready for a presenter to subscribe to.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.VipCenterEntity
import com.melnenix.romesomall.main.vip.mvp.contract.VipCenterContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class VipCenterModel : VipCenterContract.Model {
    override fun loadData(): Observable<BaseResponseEntity<VipCenterEntity>> {
        return AppApi.Api().getVipCenter().compose(RxHelper.io_main())
    }
}
