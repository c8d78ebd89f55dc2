/*
 * Wraps the two login-related AppApi requests as Observables passed through RxHelper.io_main(). It
 * keeps no state, so subscribing and ordering the calls are left to the caller.
 */
package com.melnenix.romesomall.main.login.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.login.entity.LoginEntity
import com.melnenix.romesomall.main.login.mvp.contract.LoginContract
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class LoginModel : LoginContract.Model {

    /**
     * The presenter calls this only after it has stored the tokens from a successful wxLoagin
     * result.
     */
    override fun getPersonalInfo(): Observable<BaseResponseEntity<PersonalInfoEntity>> {
        return AppApi.Api().getPersonalInfo().compose(RxHelper.io_main())
    }

    override fun wxLoagin(openid: String?, type: String?, unionid: String?, user_img: String?, nickname: String?, pid: String?): Observable<BaseResponseEntity<LoginEntity>> {
        return AppApi.Api()
                .wxLogin(openid,type,unionid,user_img,nickname,pid)
                .compose(RxHelper.io_main())
    }
}
