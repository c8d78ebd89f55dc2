/*
 * Fetches one page of announcements through AppApi and returns the Observable with
 * RxHelper.io_main() composed onto it. AnnouncementListPresenter subscribes to it and handles the
 * results.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.AnnouncementListContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class AnnouncementListModel : AnnouncementListContract.Model {
    /**
     * The type and page values are forwarded unchanged, nulls included. The page is a string, so
     * the numbering follows whatever the API accepts.
     */
    override fun getAnnouncementList(type: String?,page: String?): Observable<BaseResponseEntity<List<AnnouncementListEntity>>> {
        return AppApi.Api().getAnnouncementList(type,page).compose(RxHelper.io_main())
    }
}
