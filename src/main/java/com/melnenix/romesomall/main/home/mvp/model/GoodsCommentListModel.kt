/*
 * Fetches one page of comments for a product and a stat value from AppApi, returning the
 * observable after RxHelper.io_main() is applied.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsCommentListContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 商品评论列表modle
 */
class GoodsCommentListModel : GoodsCommentListContract.Model {
    override fun loadData(pro_id: String?, stat: String?, page: String?): Observable<BaseResponseEntity<GoodsCommentListEntity>> {
        // All three arguments go to getGoodsCommentList unchanged, in the order pro_id, stat,
        // page, and nulls are passed on as they are.
        return AppApi.Api().getGoodsCommentList(pro_id, stat, page).compose(RxHelper.io_main())

    }
}
