/*
 * Loads the category screen's data from the same getHomeData endpoint the home models use, one
 * page per call.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.AllCategoryContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 分类
 */
class AllCategoryModel : AllCategoryContract.Model {

    override fun loadData(page: String?): Observable<BaseResponseEntity<HomeEntity>> {
        // page is a nullable String rather than an Int, and the stream goes through
        // RxHelper.io_main() before it is returned.
        return AppApi.Api().getHomeData(page).compose(RxHelper.io_main())
    }
}
