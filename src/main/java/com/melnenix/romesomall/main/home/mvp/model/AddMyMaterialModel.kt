/*
 * Forwards image uploads and dynamic posts straight to AppApi.Api(). Unlike the sibling models, it
 * returns those observables without composing RxHelper.io_main(), so callers receive them
 * untransformed.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.mvp.contract.AddMyMaterialContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import io.reactivex.Observable

class AddMyMaterialModel : AddMyMaterialContract.Model {

    override fun uploadImage(img: String?): Observable<BaseResponseEntity<String>> {
        // The response carries a String payload, and img is passed through unchanged, null
        // included.
        return AppApi.Api().uploadPhoto(img)
    }

    override fun pushDynamic(map: MutableMap<String, String>?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().pushDynamic(map)
    }
}
