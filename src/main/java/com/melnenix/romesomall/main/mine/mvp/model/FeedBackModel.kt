/*
 * Submits feedback: feedback forwards the nullable content string to AppApi.Api().feedback,
 * composes RxHelper.io_main(), and types the reply as BaseResponseEntity<Any>.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.mvp.contract.FeedBackContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class FeedBackModel: FeedBackContract.Model {
    override fun feedback(content: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().feedback(content).compose(RxHelper.io_main())
    }
}
