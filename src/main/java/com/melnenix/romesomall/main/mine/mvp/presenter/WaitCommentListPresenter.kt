/*
 * Loads the items waiting for a comment on one order. loadData passes the order id to the model
 * and hands the whole list to setData, so each load replaces what the view shows. Failures are
 * toasted and reported through showError with true.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.WaitCommentListContract
import com.melnenix.romesomall.main.mine.mvp.model.WaitCommentListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class WaitCommentListPresenter : BaseRxMvpPresenter<WaitCommentListContract.Model, WaitCommentListContract.View>(),
    WaitCommentListContract.Presenter {


    override fun createModel(): WaitCommentListContract.Model{
        return WaitCommentListModel()
    }

    override fun loadData(order_id: String?) {
        model.loadData(order_id).subscribe(object: RxHttpObserver<List<WaitCommentListEntity>>(){
            override fun onCompleted(msg: String?, entity: List<WaitCommentListEntity>?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),true)
            }

            // No loading dialog is shown or dismissed here. onLoadingStart only passes this
            // observer to the base presenter's attachObserver.
            override fun onLoadingFinish() {

            }

            override fun onLoadingStart() {
                attachObserver(this)
            }

        })
    }

}
