/*
 * Loads a product's comment list one page at a time through the model and routes each reply to the
 * view. A refresh replaces the list and any other load appends to it. The caller's isRefresh flag
 * is captured by the observer and decides where the data goes and how a failure is reported. No
 * loading dialog is shown here.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsCommentListContract
import com.melnenix.romesomall.main.home.mvp.model.GoodsCommentListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsCommentListPresenter : BaseRxMvpPresenter<GoodsCommentListContract.Model, GoodsCommentListContract.View>(),
    GoodsCommentListContract.Presenter {

    override fun loadData(isRefresh: Boolean, pro_id: String?, stat: String?, page: String?) {
        model.loadData(pro_id, stat, page).subscribe(object : RxHttpObserver<GoodsCommentListEntity>() {
            override fun onCompleted(msg: String?, entity: GoodsCommentListEntity?) {
                // With isRefresh true the entity goes to setData and replaces what is shown; for
                // example, loading a further page with isRefresh false appends it through addData.
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // The error text is wrapped in a Throwable for the view, and isRefresh tells the
                // view whether the refresh or the appending load failed.
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onLoadingFinish() {
            }

            override fun onLoadingStart() {
                attachObserver(this)
            }
        })
    }

    /**
     * Each call builds a new GoodsCommentListModel.
     */
    override fun createModel(): GoodsCommentListContract.Model {
        return GoodsCommentListModel()
    }
}
