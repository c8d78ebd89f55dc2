/*
 * Fetches personal info: getPersonalInfo takes no arguments, reads the personalInfo property of
 * AppApi.Api() instead of calling a method with parameters, and composes RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MineContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MineModel : MineContract.Model {
    override fun getPersonalInfo(): Observable<BaseResponseEntity<PersonalInfoEntity>> {
        return AppApi.Api().personalInfo.compose(RxHelper.io_main())
    }

}
