/*
 * Loads coupons filtered by stat: loadData forwards the nullable stat string to
 * AppApi.Api().getMyCoupon, with no page argument, and returns a MutableList of MyCouponEntity
 * composed with RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.MyCouponEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCouponContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyCouponModel : MyCouponContract.Model {
    override fun loadData(stat: String?): Observable<BaseResponseEntity<MutableList<MyCouponEntity>>> {
        return AppApi.Api().getMyCoupon(stat).compose(RxHelper.io_main())
    }
}
