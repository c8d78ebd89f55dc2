/*
 * Fetches one page of school entries, filtered by type, as a list through AppApi. It returns the
 * Observable with RxHelper.io_main() composed on for the presenter.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.SchoolListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.SchoolListContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class SchoolListModel : SchoolListContract.Model {
    /**
     * The type and page are forwarded in that order to getSchoolList, nulls included.
     */
    override fun loadData(type: String?, page: String?): Observable<BaseResponseEntity<List<SchoolListEntity>>> {
        return AppApi.Api().getSchoolList(type, page).compose(RxHelper.io_main())
    }
}
