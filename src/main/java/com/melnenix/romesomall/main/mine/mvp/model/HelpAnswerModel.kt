/*
 * Loads one help answer: loadData passes the nullable id to AppApi.Api().getHelpAnswer and returns
 * a single HelpAnswerEntity response, composed with RxHelper.io_main() like every other model
 * here.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.HelpAnswerEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpAnswerContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class HelpAnswerModel : HelpAnswerContract.Model {
    override fun loadData(id: String?): Observable<BaseResponseEntity<HelpAnswerEntity>> {
        return AppApi.Api().getHelpAnswer(id).compose(RxHelper.io_main())
    }
}
