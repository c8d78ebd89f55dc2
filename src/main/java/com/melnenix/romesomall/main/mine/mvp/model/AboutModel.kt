/*
 * Handles the about request: about passes its nullable type unchanged to AppApi.Api().about and
 * applies the shared RxHelper.io_main() transformer to the result.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.mvp.contract.AboutContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class AboutModel: AboutContract.Model {
    override fun about(type: String?): Observable<BaseResponseEntity<String>> {
        return AppApi.Api().about(type).compose(RxHelper.io_main())
    }

}
