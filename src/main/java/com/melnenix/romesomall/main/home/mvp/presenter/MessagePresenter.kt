/*
 * Requests the message data with no arguments and shows it. Success passes the MessageEntity to
 * setData, and failure shows a toast and calls showError with the flag fixed at true. No dialog is
 * opened; the observer just registers itself through attachObserver as loading starts.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.MessageEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageContract
import com.melnenix.romesomall.main.home.mvp.model.MessageModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MessagePresenter : BaseRxMvpPresenter<MessageContract.Model, MessageContract.View>(),
    MessageContract.Presenter {


    override fun createModel(): MessageContract.Model {
        return MessageModel()
    }

    override fun getMessage() {
        model.getMessage()
            .subscribe(object : RxHttpObserver<MessageEntity>() {
                override fun onCompleted(msg: String?, entity: MessageEntity?) {
                    // The entity may be null and is passed on as it is; the msg text is ignored.
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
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
