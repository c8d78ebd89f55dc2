/*
 * Model for the search screen with two requests: one fetches search results for a description,
 * page and keyword, and the other adds a product to the cart. Both pass their arguments unchanged
 * to the shared API and apply RxHelper.io_main before returning the Observable.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.SearchEntity
import com.melnenix.romesomall.main.home.mvp.contract.SearchContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class SearchModel : SearchContract.Model {

    override fun searchGoods(pro_desc: String?, page: String?, keyword: String?): Observable<BaseResponseEntity<SearchEntity>> {
        return AppApi.Api().searchGoods(pro_desc,page,keyword).compose(RxHelper.io_main())
    }

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addCart(pro_id,pro_num,sp_name).compose(RxHelper.io_main())
    }
}
