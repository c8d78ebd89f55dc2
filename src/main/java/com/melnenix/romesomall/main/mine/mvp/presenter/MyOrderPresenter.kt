/*
 * Presents the order list and its actions: paging through orders by status, cancelling, confirming
 * receipt and deleting. Each method subscribes to an observable from the model, which createModel
 * builds as a MyOrderModel. Each RxHttpObserver passes itself to attachObserver when loading
 * starts. The three order actions share one pattern: a loading dialog, a toast of the server
 * message and a success callback of their own on the view. List loading uses no dialog and hands
 * errors to showError.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.MyOrderEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyOrderContract
import com.melnenix.romesomall.main.mine.mvp.model.MyOrderModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyOrderPresenter : BaseRxMvpPresenter<MyOrderContract.Model, MyOrderContract.View>(),
    MyOrderContract.Presenter {
    override fun createModel(): MyOrderContract.Model {
        return MyOrderModel()
    }

    override fun loadData(isRefresh: Boolean, status: String?, page: String?) {
        model.loadData(status, page)
            .subscribe(object : RxHttpObserver<List<MyOrderEntity>>() {
                override fun onCompleted(msg: String?, entity: List<MyOrderEntity>?) {
                    // For example, a refresh call with isRefresh true ends in setData, and a later
                    // page request with isRefresh false ends in addData.
                    if (isRefresh) view?.setData(entity) else view?.addData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // Throwable(error) carries the server's text as its message; that message is
                    // null when error is null.
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                    // The observer is registered here with no dialog, so list loading shows no
                    // spinner but the observer still reaches the base presenter.
                    attachObserver(this)
                }

                override fun onLoadingFinish() {
                }
            })
    }

    /**
     * order_id is passed on unchanged, including null. cancelOrder, confirmReceive and deleteOrder
     * differ only in the model call and the success callback they trigger.
     */
    override fun cancelOrder(order_id: String?) {
        model.cancelOrder(order_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onCancelOrderSuccess()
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

    override fun confirmReceive(order_id: String?) {
        model.confirmReceive(order_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onConfirmReceiveSuccess()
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

    override fun deleteOrder(order_id: String?) {
        model.deleteOrder(order_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onDeleteOrderSuccess()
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
}
