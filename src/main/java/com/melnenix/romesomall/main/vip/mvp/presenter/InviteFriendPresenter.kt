/*
 * Loads the invite-friend strings once and hands them to the view. It has no paging, so every
 * result replaces the view's data through setData, and every failure is reported as a refresh
 * error.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.mvp.contract.InviteFriendContract
import com.melnenix.romesomall.main.vip.mvp.model.InviteFriendModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class InviteFriendPresenter : BaseRxMvpPresenter<InviteFriendContract.Model, InviteFriendContract.View>(), InviteFriendContract.Presenter {

    override fun loadData() {
        model.loadData().subscribe(object : RxHttpObserver<List<String>>() {

            override fun onLoadingStart() {
                // Registers the observer with the base presenter when loading starts. No loading
                // dialog is shown for this request.
                attachObserver(this)
            }

            override fun onCompleted(msg: String?, entity: List<String>?) {
                // The list is passed through unchanged, even when it is null or empty.
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // The error is both toasted and passed to showError. The flag is fixed at true
                // because this screen only ever does a full load.
                view?.showError(Throwable(error), true)
            }

            override fun onLoadingFinish() {
            }

        })
    }

    override fun createModel(): InviteFriendContract.Model {
        return InviteFriendModel()
    }
}
