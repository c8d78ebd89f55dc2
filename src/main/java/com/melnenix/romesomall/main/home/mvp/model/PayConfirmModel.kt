/*
 * Implements the pay-confirm model by sending one payment request through the shared API and
 * applying RxHelper.io_main, so callers get the response as an Observable.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.PaymentEntity
import com.melnenix.romesomall.main.home.mvp.contract.PayConfirmContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper

import io.reactivex.Observable

class PayConfirmModel: PayConfirmContract.Model {
    /**
     * All three arguments go to the API call unchanged, nulls included.
     */
    override fun wxPay(or_id: String?, pay_type: String?, type: String?): Observable<BaseResponseEntity<PaymentEntity>> {
        return AppApi.Api().wxPay(or_id,pay_type,type).compose(RxHelper.io_main())
    }
}
