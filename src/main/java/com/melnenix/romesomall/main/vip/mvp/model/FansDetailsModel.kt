/*
 * Requests one page of details for a single fan, identified by user_id. The Observable is returned
 * with RxHelper.io_main() composed on, and FansDetailsPresenter subscribes to it.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity
import com.melnenix.romesomall.main.vip.mvp.contract.FansDetailsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class FansDetailsModel : FansDetailsContract.Model {
    /**
     * Both arguments pass straight to getFansDetails in this order, so swapping them would mix up
     * the user and the page.
     */
    override fun loadData(user_id: String?, page: String?): Observable<BaseResponseEntity<FansDetailsEntity>> {
        return AppApi.Api().getFansDetails(user_id, page).compose(RxHelper.io_main())
    }
}
