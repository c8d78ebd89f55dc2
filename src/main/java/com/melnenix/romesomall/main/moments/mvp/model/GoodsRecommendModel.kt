/*
 * Requests the goods-recommend list for one type and page from AppApi and returns the response
 * stream after applying the RxHelper.io_main() transformer, ready for GoodsRecommendPresenter to
 * subscribe to.
 */
package com.melnenix.romesomall.main.moments.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.moments.entity.GoodsRecommendEntity
import com.melnenix.romesomall.main.moments.mvp.contract.GoodsRecommendContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class GoodsRecommendModel : GoodsRecommendContract.Model {
    /**
     * Both nullable arguments go to getGoodsRecommend as they are.
     */
    override fun loadData(type: String?, page: String?): Observable<BaseResponseEntity<List<GoodsRecommendEntity>>> {
        return AppApi.Api().getGoodsRecommend(
            type,
            page
        ).compose(RxHelper.io_main())
    }
}
