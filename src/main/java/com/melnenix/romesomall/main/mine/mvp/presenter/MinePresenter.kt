/*
 * Fetches the current user's personal info, stores it through Constants.putUserInfo and passes it
 * to the view. A loading dialog covers the request.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MineContract
import com.melnenix.romesomall.main.mine.mvp.model.MineModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MinePresenter : BaseRxMvpPresenter<MineContract.Model, MineContract.View>(), MineContract.Presenter {


    override fun getPersonalInfo() {
        model.getPersonalInfo()
                .subscribe(object : RxHttpObserver<PersonalInfoEntity>() {
                    override fun onCompleted(msg: String?, entity: PersonalInfoEntity?) {
                        // The entity is stored before setData runs, and a null entity reaches both
                        // calls as it is, because neither call is guarded.
                        Constants.putUserInfo(entity)
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // On failure the view gets a toast and onDataFailure, and Constants is
                        // left unchanged.
                        view?.onDataFailure()
                    }

                    override fun onLoadingStart() {
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })
    }

    override fun createModel(): MineContract.Model {
        return MineModel()
    }

}
