/*
 * Works on the collection list. loadData fetches a page of MyCollectEntity, while cancelCollect
 * and addCart send actions keyed by goods_id. All three forward to AppApi.Api() and compose
 * RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.MyCollectEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCollectContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyCollectModel : MyCollectContract.Model {
    override fun loadData(page: String?): Observable<BaseResponseEntity<MutableList<MyCollectEntity>>> {
        return AppApi.Api().getMyCollect(page).compose(RxHelper.io_main())
    }

    override fun cancelCollect(goods_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().cancelCollect(goods_id).compose(RxHelper.io_main())
    }

    /**
     * num and spec stay strings and are forwarded in the order goods_id, num, spec, which matches
     * the call below.
     */
    override fun addCart(goods_id: String?,num: String?, spec: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addCart(goods_id, num, spec).compose(RxHelper.io_main())
    }
}
