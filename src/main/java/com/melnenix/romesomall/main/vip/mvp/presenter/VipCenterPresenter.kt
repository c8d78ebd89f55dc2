/*
 * Loads the VIP center's single data object from the model and shows it on the view. Unlike the
 * paged presenters, it takes no arguments and has no append path. Every success replaces the
 * view's data, and every failure is reported as a refresh error.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.VipCenterEntity
import com.melnenix.romesomall.main.vip.mvp.contract.VipCenterContract
import com.melnenix.romesomall.main.vip.mvp.model.VipCenterModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class VipCenterPresenter : BaseRxMvpPresenter<VipCenterContract.Model, VipCenterContract.View>(),
        VipCenterContract.Presenter {
    override fun loadData() {
        model.loadData()
                .subscribe(object : RxHttpObserver<VipCenterEntity>() {
                    override fun onCompleted(msg: String?, entity: VipCenterEntity?) {
                        // A null entity is still passed to setData; nothing happens if no view is
                        // attached.
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // The flag is fixed to true, since loadData has no isRefresh parameter to
                        // forward.
                        view?.showError(Throwable(error), true)
                    }

                    override fun onLoadingFinish() {

                    }

                    override fun onLoadingStart() {
                        // Hands the observer to the base presenter's attachObserver.
                        attachObserver(this)
                    }

                })
    }

    override fun createModel(): VipCenterContract.Model {
        return VipCenterModel()
    }

}
