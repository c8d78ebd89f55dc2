/*
 * Fetches one page of withdrawal records through AppApi. It returns the Observable with
 * RxHelper.io_main() composed on, for the withdraw-balance presenter to subscribe to.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity
import com.melnenix.romesomall.main.vip.mvp.contract.WithdrawBalanceContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class WithdrawBalanceModel : WithdrawBalanceContract.Model {
    /**
     * The only input is the page string, which is forwarded unchanged to getWithdrawRecord.
     */
    override fun loadData(page: String?): Observable<BaseResponseEntity<WithdrawBalanceEntity>> {
        return AppApi.Api().getWithdrawRecord(page).compose(RxHelper.io_main())
    }
}
