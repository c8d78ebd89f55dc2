/*
 * Sends the user's feedback text through the model and reports the outcome to the view: the server
 * message plus onFeedBackSuccess on success, or a toast with the error text. A loading dialog
 * covers the request from start to finish.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.mvp.contract.FeedBackContract
import com.melnenix.romesomall.main.mine.mvp.model.FeedBackModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class FeedBackPresenter : BaseRxMvpPresenter<FeedBackContract.Model, FeedBackContract.View>(), FeedBackContract.Presenter {


    override fun feedback(content: String?) {
        model.feedback(content)
                .subscribe(object : RxHttpObserver<Any>() {
                    // The server's message is shown before the view is told the feedback went
                    // through.
                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.showToast(msg)
                        view?.onFeedBackSuccess()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                    // Unlike the image uploads in CommentGoodsPresenter, this request drives the
                    // dialog itself from both loading hooks.
                    override fun onLoadingStart() {
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })
    }

    override fun createModel(): FeedBackContract.Model {
        return FeedBackModel()
    }

}
