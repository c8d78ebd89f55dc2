/*
 * Drives the cart screen: each of the four actions gets an Observable from the model built by
 * createModel and subscribes an RxHttpObserver that reports back to the view. Every observer hands
 * itself to attachObserver when loading starts. Only deleteCart and goBuy show a loading dialog
 * and dismiss it when loading finishes; loadData and changeCartNumber run without one. Results and
 * errors reach the view through view?, so they are dropped when no view is attached.
 */
package com.melnenix.romesomall.main.cart.mvp.presenter

import com.melnenix.romesomall.main.cart.entity.CartEntity
import com.melnenix.romesomall.main.cart.mvp.contract.CartContract
import com.melnenix.romesomall.main.cart.mvp.model.CartModel
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

/**
 * <p>Description: 购物车</p>
 */
class CartPresenter : BaseRxMvpPresenter<CartContract.Model, CartContract.View>(), CartContract.Presenter {
    override fun loadData() {
        model.loadData()
                .subscribe(object : RxHttpObserver<List<CartEntity>>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {}

                    override fun onCompleted(msg: String?, entity: List<CartEntity>?) {
                        view?.setData(entity)
                    }

                    // A failed load shows the message as a toast and also passes it to showError,
                    // wrapped in a Throwable, with true as the second argument; the other actions
                    // only toast.
                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.showError(Throwable(error), true)
                    }
                })
    }

    override fun changeCartNumber(cart_id: String?, num: String?) {
        model.changeCartNumber(cart_id, num)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {}

                    // Only the server message is forwarded; the Any payload is ignored.
                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.onChangeCartNumber(msg)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }

    override fun deleteCart(cart_id: String?) {
        model.deleteCart(cart_id)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }

                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.onDeleteCartSuccess(msg)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }
                })
    }
    override fun goBuy(
        sh_id: String?,
        pro_num: String?,
        re_id: String?,
        prodinfo: String?,
        c_id: String?,
    ) {
        model.goBuy(sh_id, pro_num, re_id, prodinfo, c_id)
            .subscribe(object : RxHttpObserver<ConfirmOrderEntity>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                // The confirmation entity, which may be null, goes to onGoBuySuccess, and msg is
                // unused here.
                override fun onCompleted(msg: String?, entity: ConfirmOrderEntity?) {
                    view?.onGoBuySuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }
            })

    }

    /**
     * Supplies the model the base presenter works with, and each call builds a new CartModel.
     */
    override fun createModel(): CartContract.Model = CartModel()
}
