/*
 * Fetches message data with a parameterless API call and applies RxHelper.io_main() to the result.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.MessageEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MessageModel : MessageContract.Model {
    override fun getMessage(): Observable<BaseResponseEntity<MessageEntity>> {
        // Takes no parameters, unlike MessageDetailsModel.loadData, and yields one MessageEntity
        // rather than a list.
        return AppApi.Api().getMessage().compose(RxHelper.io_main())
    }
}
