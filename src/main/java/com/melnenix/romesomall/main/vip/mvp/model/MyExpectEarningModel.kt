/*
 * Requests the expected-earnings record with its filters and paging through AppApi. It returns the
 * Observable with RxHelper.io_main() composed on, for the matching presenter to subscribe to.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyExpectEarningContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyExpectEarningModel : MyExpectEarningContract.Model {
    /**
     * All six filters are String? and are passed by position in the same order to
     * getMyExpectEarning. Reordering the parameters on either side would swap values without any
     * compile error.
     */
    override fun loadData(start_time: String?, end_time: String?, stat: String?, or_number: String?, page: String?, type: String?): Observable<BaseResponseEntity<MyExpectEarningEntity>> {
        return AppApi.Api().getMyExpectEarning(start_time, end_time, stat, or_number, page, type).compose(RxHelper.io_main())
    }
}
