/*
 * Requests a WeChat payment for an order through PayConfirmModel and reports back to the view: the
 * payment entity on success, a toast on error, and a loading dialog shown for the length of the
 * request.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.PaymentEntity
import com.melnenix.romesomall.main.home.mvp.contract.PayConfirmContract
import com.melnenix.romesomall.main.home.mvp.model.PayConfirmModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class PayConfirmPresenter : BaseRxMvpPresenter<PayConfirmContract.Model,
        PayConfirmContract.View>(), PayConfirmContract.Presenter {

    override fun createModel(): PayConfirmContract.Model {
        return PayConfirmModel()
    }

    override fun wxPay(or_id: String?, pay_type: String?, type: String?) {
        // The !! throws if no model was created, and each callback reaches the view through view?,
        // so it does nothing once the view is gone.
        model!!.wxPay(or_id, pay_type, type).subscribe(object : RxHttpObserver<PaymentEntity>() {
            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onCompleted(msg: String?, entity: PaymentEntity?) {

                view?.onWXPaySuccess(entity)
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
