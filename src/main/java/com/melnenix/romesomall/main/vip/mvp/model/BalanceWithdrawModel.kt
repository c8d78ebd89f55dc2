/*
 * Wraps two AppApi calls for the withdrawal screen: one submits a withdrawal amount and one reads
 * the withdrawal rule text. Each call returns an Observable with RxHelper.io_main() composed on,
 * and BalanceWithdrawPresenter subscribes to it.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.mvp.contract.BalanceWithdrawContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class BalanceWithdrawModel : BalanceWithdrawContract.Model {
    /**
     * The price is sent as a string and is not checked here. The body type is Any because the
     * presenter only uses the response message.
     */
    override fun withdraw(price: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().withdraw(price).compose(RxHelper.io_main())
    }

    override fun getWithdrawRule(): Observable<BaseResponseEntity<String>> {
        return AppApi.Api().withdrawRule.compose(RxHelper.io_main())
    }

}
