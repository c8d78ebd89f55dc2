/*
 * Runs two separate requests for the withdrawal screen. withdraw submits an amount and reports
 * success with the server message, and getWithdrawRule fetches the rule text. The two give
 * different feedback: a withdrawal shows and dismisses a loading dialog, while the rule load
 * attaches its observer and reports a failure through showError with the refresh flag set.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.mvp.contract.BalanceWithdrawContract
import com.melnenix.romesomall.main.vip.mvp.model.BalanceWithdrawModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class BalanceWithdrawPresenter : BaseRxMvpPresenter<BalanceWithdrawContract.Model, BalanceWithdrawContract.View>(), BalanceWithdrawContract.Presenter {

    override fun withdraw(price: String?) {
        model.withdraw(price).subscribe(object : RxHttpObserver<Any>() {
            // The withdrawal observer is not passed to attachObserver. It only opens the dialog
            // here, and onLoadingFinish closes it.
            override fun onLoadingStart() {
                view?.showLoadingDialog()
            }

            override fun onCompleted(msg: String?, entity: Any?) {
                // Success is reported with the server message, and the Any entity is ignored.
                view?.onWithdrawSuccess(msg)
            }

            override fun onError(error: String?) {
                // A failed withdrawal is only toasted, and showError is not called.
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }
        })
    }

    override fun getWithdrawRule() {
        model.getWithdrawRule().subscribe(object : RxHttpObserver<String>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onCompleted(msg: String?, entity: String?) {
                view?.onGetWithdrawRule(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // isRefresh is always true here because the rule is one load, not a page of a
                // list.
                view?.showError(Throwable(error), true)
            }

            override fun onLoadingFinish() {
            }
        })
    }

    override fun createModel(): BalanceWithdrawContract.Model {
        return BalanceWithdrawModel()
    }
}
