/*
 * Runs the WeChat login flow as two chained requests: the login call, then a profile fetch. The
 * presenter gets the login Observable from its model and stores the returned tokens through
 * Constants and SPConstants. It then subscribes to the profile request and, on success, saves the
 * profile, marks the user as logged in and notifies the view. Only the outer request drives the
 * loading dialog, and the view is null-checked in every callback.
 */
package com.melnenix.romesomall.main.login.mvp.presenter

import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.login.entity.LoginEntity
import com.melnenix.romesomall.main.login.mvp.contract.LoginContract
import com.melnenix.romesomall.main.login.mvp.model.LoginModel
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class LoginPresenter : BaseRxMvpPresenter<LoginContract.Model,LoginContract.View>(),LoginContract.Presenter {

    /**
     * If login succeeds but the profile request fails, the tokens stay stored while the login flag
     * is not set and onWXLoginSuccess is not called; the view only gets an error toast.
     */
    override fun wxLoagin(openid: String?, type: String?, unionid: String?, user_img: String?, nickname: String?, pid: String?) {
        model.wxLoagin(openid,type,unionid,user_img,nickname,pid)
                .subscribe(object : RxHttpObserver<LoginEntity?>() {
                    override fun onCompleted(msg: String?, entity: LoginEntity?) {
                        Constants.putToken(entity)
                        SPConstants.putShortToken(entity!!.short_token)
                        SPConstants.putLongToken(entity!!.long_token)
                        // After storing the tokens, load the user's profile before reporting success
                        model.getPersonalInfo().subscribe(object :RxHttpObserver<PersonalInfoEntity?>(){
                            override fun onCompleted(msg: String?, entity: PersonalInfoEntity?) {
                                Constants.putUserInfo(entity)
                                // The logged-in flag is set only here, after both the token and
                                // profile saves, so it implies that both requests succeeded.
                                Constants.putIsLogin(true)
                                view?.showToast("登录成功")
                                view?.onWXLoginSuccess()
                            }

                            override fun onError(error: String?) {
                                view?.showToast(error)
                            }

                            // Left empty, so the profile fetch does not show or dismiss the
                            // loading dialog.
                            override fun onLoadingStart() {
                            }

                            override fun onLoadingFinish() {
                            }
                        })

                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                    override fun onLoadingStart() {
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                })
    }

    override fun createModel(): LoginContract.Model {
        return LoginModel()
     }
}
