/*
 * Drives an order-detail screen by turning four actions into requests from the model that
 * createModel builds, subscribing an RxHttpObserver to each and relaying its callbacks to the
 * view. Confirm-receive, delete and cancel toast the server message and then call the matching
 * success hook on the view, while loadData hands the parsed entity to setData. Failures are
 * toasted, and the loading callbacks show and dismiss the loading dialog. Every view call uses a
 * safe call, so a callback that arrives while no view is set does nothing.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderDetailsContract
import com.melnenix.romesomall.main.mine.mvp.model.OrderDetailsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class OrderDetailsPresenter : BaseRxMvpPresenter<OrderDetailsContract.Model, OrderDetailsContract.View>(),
    OrderDetailsContract.Presenter {
    /**
     * The order id goes to the model unchanged, null included. On success the toast is shown
     * before onConfirmReceiveSuccess runs, so the message appears whatever the view does next.
     */
    override fun confirmReceive(order_id: String?) {
        model.confirmReceive(order_id).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?,entity:Any?) {
                view?.showToast(msg)
                view?.onConfirmReceiveSuccess()
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                // As the request starts, this observer is handed to the base presenter's
                // attachObserver, and then the loading dialog is shown.
                attachObserver(this)
                view?.showLoadingDialog()
            }

        })
    }

    override fun deleteOrder(order_id: String?) {
        model.deleteOrder(order_id).subscribe(object : RxHttpObserver<Any>() {
            // Only the message matters here: the entity argument is ignored, because a delete
            // returns nothing the view needs.
            override fun onCompleted(msg: String?,entity:Any?) {
                view?.showToast(msg)
                view?.onDeleteOrderSuccess()
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

        })
    }

    override fun cancelOrder(order_id: String?) {
        model.cancelOrder(order_id).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?,entity:Any?) {
                view?.showToast(msg)
                view?.onCancelOrderSuccess()
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }

        })
    }


    override fun createModel(): OrderDetailsContract.Model{
        return OrderDetailsModel()
    }

    override fun loadData(order_id: String?) {
        model.loadData(order_id).subscribe(object: RxHttpObserver<OrderDetailsEntity>(){
            // setData receives the entity even when it is null, so the view has to handle a
            // missing body.
            override fun onCompleted(msg: String?, entity: OrderDetailsEntity?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // The same text is both toasted and wrapped in a Throwable for showError, with
                // true as the flag.
                view?.showError(Throwable(error),true)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                view?.showLoadingDialog()
            }

        })
    }

}
