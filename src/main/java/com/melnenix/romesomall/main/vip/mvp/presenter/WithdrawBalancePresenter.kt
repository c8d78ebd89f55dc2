/*
 * Retrieves a page of withdrawable-balance data from the model and feeds it to the view. loadData
 * subscribes an RxHttpObserver whose callbacks first attach the observer. On success they replace
 * or append according to isRefresh; on failure they toast and report the error with that same
 * flag.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity
import com.melnenix.romesomall.main.vip.mvp.contract.WithdrawBalanceContract
import com.melnenix.romesomall.main.vip.mvp.model.WithdrawBalanceModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class WithdrawBalancePresenter : BaseRxMvpPresenter<WithdrawBalanceContract.Model, WithdrawBalanceContract.View>(),
        WithdrawBalanceContract.Presenter {

    override fun loadData(isRefresh: Boolean, page: String?) {
        // Only page is sent to the model; for example, loadData(false, "3") requests page 3 and
        // appends it, while loadData(true, "1") replaces the view's data.
        model.loadData(page)
                .subscribe(object : RxHttpObserver<WithdrawBalanceEntity>() {
                    override fun onLoadingStart() {
                        // Attaches this observer through the base presenter when loading starts.
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {

                    }

                    override fun onCompleted(msg: String?, entity: WithdrawBalanceEntity?) {
                        if (isRefresh) {
                            view?.setData(entity)
                        } else {
                            view?.addData(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // The Throwable is built from the error text alone, so it holds no cause
                        // beyond that message.
                        view?.showError(Throwable(error), isRefresh)
                    }
                })
    }

    override fun createModel(): WithdrawBalanceContract.Model {
        // Creates the WithdrawBalanceModel used for the model calls above.
        return WithdrawBalanceModel()
    }

}
