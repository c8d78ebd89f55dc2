/*
 * Loads text for the About screen: about(type) asks AboutModel for a string and passes it to the
 * view, or reports the failure. Every view call is null-safe, so each callback does nothing while
 * view is null.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.mvp.contract.AboutContract
import com.melnenix.romesomall.main.mine.mvp.model.AboutModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class AboutPresenter : BaseRxMvpPresenter<AboutContract.Model, AboutContract.View>(), AboutContract.Presenter {

    override fun createModel(): AboutContract.Model = AboutModel()

    override fun about(type: String?) {
        model.about(type)
            .subscribe(object : RxHttpObserver<String>() {
                override fun onLoadingStart() {
                }

                override fun onCompleted(msg: String?, entity: String?) {
                    view?.setData(entity)
                }

                // A failure is shown twice: as a toast, and as the same text wrapped in a
                // Throwable for showError with true as its second argument.
                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), true)
                }

                override fun onLoadingFinish() {
                }

            })
    }

}
