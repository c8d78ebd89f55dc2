/*
 * Loads a single message's details by id and returns the stream after RxHelper.io_main() is
 * applied.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.MessageDetailsEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageDetailsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MessageDetailsModel : MessageDetailsContract.Model {
    override fun loadData(id: String?): Observable<BaseResponseEntity<MessageDetailsEntity>> {
        // id is forwarded unchanged to getMessageDetails, null included, and the payload is a
        // MessageDetailsEntity.
        return AppApi.Api().getMessageDetails(id).compose(RxHelper.io_main())
    }
}
