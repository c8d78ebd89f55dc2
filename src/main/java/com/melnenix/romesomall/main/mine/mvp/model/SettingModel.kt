/*
 * Fetches version settings through AppApi.Api().getVersion() and returns the resulting Observable
 * after composing it with RxHelper.io_main(), leaving subscription and result handling to the
 * caller.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.SettingEntity
import com.melnenix.romesomall.main.mine.mvp.contract.SettingContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class SettingModel : SettingContract.Model {
    override fun getVersion(): Observable<BaseResponseEntity<SettingEntity>> =
        AppApi.Api()
            .getVersion()
            .compose(RxHelper.io_main())
}
