/*
 * Model for the tomorrow-arrive listing: loadData requests a page of results for a location and
 * station, and addCart adds a product to the cart. Each passes its arguments to the shared API and
 * applies RxHelper.io_main.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity
import com.melnenix.romesomall.main.home.mvp.contract.TomorrowArriveContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class TomorrowArriveModel : TomorrowArriveContract.Model {
    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addCart(pro_id,pro_num,sp_name).compose(RxHelper.io_main())
    }

    /**
     * loadData calls the API's tomorrowArrive request, with lat, lng, page and station_id passed
     * in that order.
     */
    override fun loadData(lat: String?, lng: String?, page: String?,station_id:String?): Observable<BaseResponseEntity<TomorrowArriveEntity>> {
        return AppApi.Api().tomorrowArrive(lat,lng,page,station_id).compose(RxHelper.io_main())
    }
}
