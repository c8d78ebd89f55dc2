/*
 * Fetches one page of the user's fans list through AppApi. It returns the Observable with
 * RxHelper.io_main() composed on, ready for a presenter to subscribe to and consume.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.MyFansEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyFansContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyFansModel : MyFansContract.Model {
    override fun loadData(page: String?): Observable<BaseResponseEntity<MyFansEntity>> {
        return AppApi.Api().getMyFansList(page).compose(RxHelper.io_main())
    }
}
