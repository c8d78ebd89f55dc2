/*
 * Loads order notifications by page: loadData forwards page to AppApi.Api().getOrderNotify and
 * returns OrderNotifyListEntity items, whose type lives in the home entity package rather than
 * mine.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderNotifyListContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class OrderNotifyListModel : OrderNotifyListContract.Model {
    override fun loadData(page: String?): Observable<BaseResponseEntity<MutableList<OrderNotifyListEntity>>> {
        return AppApi.Api().getOrderNotify(page).compose(RxHelper.io_main())
    }
}
