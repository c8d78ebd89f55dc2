/*
 * Requests the entries waiting for a comment on one order and hands the Observable back to the
 * caller, composed with RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.WaitCommentListContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class WaitCommentListModel : WaitCommentListContract.Model {

    /**
     * order_id is forwarded as given, null included, with no check here.
     */
    override fun loadData(order_id: String?): Observable<BaseResponseEntity<List<WaitCommentListEntity>>> =
        AppApi.Api().getWaitCommentList(order_id)
            .compose(RxHelper.io_main())

}
