/*
 * Drives the favourites screen: cancelling a favourite, adding a favourited item to the cart and
 * loading pages of favourites. Each of these subscribes to a model observable and routes the
 * RxHttpObserver callbacks to the view. createModel gives the base presenter a MyCollectModel. The
 * two actions wrap their request in the view's loading dialog and register their observer with the
 * base presenter at start. Paging reports only data or errors.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.MyCollectEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCollectContract
import com.melnenix.romesomall.main.mine.mvp.model.MyCollectModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyCollectPresenter : BaseRxMvpPresenter<MyCollectContract.Model, MyCollectContract.View>(),
    MyCollectContract.Presenter {
    override fun createModel(): MyCollectContract.Model {
        return MyCollectModel()
    }

    override fun cancelCollect(goods_id: String?) {
        model.cancelCollect(goods_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    // On success the server message is toasted first, then the view reacts through
                    // onCancelCollectSuccess.
                    view?.onCancelCollectSuccess()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    /**
     * goods_id, num and spec are strings passed to the model in that order, with no checks.
     */
    override fun addCart(goods_id: String?,num: String?,spec: String?) {
        model.addCart(goods_id,num,spec)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    // Unlike cancelCollect, the message is not toasted here; it goes to
                    // onAddCartSuccess for the view to show.
                    view?.onAddCartSuccess(msg)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun loadData(isRefresh: Boolean, page: String?) {
        model.loadData(page)
            .subscribe(object : RxHttpObserver<List<MyCollectEntity>>() {
                override fun onCompleted(msg: String?, entity: List<MyCollectEntity>?) {
                    if (isRefresh) view?.setData(entity) else view?.addData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // The error text is wrapped in a new Throwable so that showError can be told
                    // whether the failed request was a refresh or a later page.
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                }

                override fun onLoadingFinish() {
                }
            })
    }
}
