/*
 * Fetches one MessageDetailsEntity by id and shows it. Success goes to setData, and failure goes
 * to a toast and to showError with its flag fixed at true, as a single load with no paging.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.MessageDetailsEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageDetailsContract
import com.melnenix.romesomall.main.home.mvp.model.MessageDetailsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MessageDetailsPresenter : BaseRxMvpPresenter<MessageDetailsContract.Model, MessageDetailsContract.View>(),
    MessageDetailsContract.Presenter {
    override fun createModel(): MessageDetailsContract.Model {
        return MessageDetailsModel()
    }

    /**
     * Each call subscribes afresh, and the observer passes itself to attachObserver once loading
     * starts. A null id is handed to the model as it is.
     */
    override fun loadData(id: String?) {
        model.loadData(id)
            .subscribe(object : RxHttpObserver<MessageDetailsEntity>() {
                override fun onCompleted(msg: String?, entity: MessageDetailsEntity?) {
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // The flag is fixed at true because this presenter has no append path; setData
                    // is its only success route.
                    view?.showError(Throwable(error), true)
                }

                // Neither loading hook shows a dialog.
                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {

                }

            })
    }
}
