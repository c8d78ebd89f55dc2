/*
 * Loads one category's goods page by page and adds goods to the cart. Both calls go through AppApi
 * with RxHelper.io_main() applied.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.HomeCategoryEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeCategoryContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 首页分类
 */
class HomeCategoryModel : HomeCategoryContract.Model {
    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?): Observable<BaseResponseEntity<Any>> {
        // Uses the same addCart endpoint as GoodsDetailsModel, with pro_id in the goods_id
        // position.
        return AppApi.Api().addCart(pro_id, pro_num,sp_name).compose(RxHelper.io_main())
    }

    override fun loadData(category_id: String?, page: String?): Observable<BaseResponseEntity<HomeCategoryEntity>> {
        // category_id and page are sent to getCategoryGoods unchanged.
        return AppApi.Api().getCategoryGoods(category_id, page).compose(RxHelper.io_main())
    }
}
