/*
 * Loads a HomeEntity for the given page and pushes it to the view. The result always goes to
 * setData, never addData. On failure the view gets a toast plus showError with the refresh flag
 * fixed at true. No loading dialog is shown; the observer only registers itself through
 * attachObserver.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeContract
import com.melnenix.romesomall.main.home.mvp.model.HomeModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HomePresenter : BaseRxMvpPresenter<HomeContract.Model, HomeContract.View>(), HomeContract.Presenter {

    override fun createModel(): HomeContract.Model {
        return HomeModel()
    }

    override fun loadData(page: String?) {
        model.loadData(page)
            .subscribe(object : RxHttpObserver<HomeEntity>() {
                override fun onCompleted(msg: String?, entity: HomeEntity?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), true)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {

                }

            })
    }
}
