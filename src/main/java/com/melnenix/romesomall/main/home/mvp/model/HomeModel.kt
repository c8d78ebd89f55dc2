/*
 * Fetches the paged home payload from AppApi.Api().getHomeData and applies RxHelper.io_main()
 * before returning the stream.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class HomeModel : HomeContract.Model {

    override fun loadData(page: String?): Observable<BaseResponseEntity<HomeEntity>> {
        // page is a nullable String forwarded as it is, and no result is kept here between calls.
        return AppApi.Api().getHomeData(page).compose(RxHelper.io_main())
    }
}
