/*
 * Loads one help answer by its id and passes it to the view. On failure it shows a toast and
 * switches the view to its error state.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.HelpAnswerEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpAnswerContract
import com.melnenix.romesomall.main.mine.mvp.model.HelpAnswerModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HelpAnswerPresenter : BaseRxMvpPresenter<HelpAnswerContract.Model, HelpAnswerContract.View>(), HelpAnswerContract.Presenter {


    override fun loadData(id: String?) {
        model.loadData(id)
                .subscribe(object : RxHttpObserver<HelpAnswerEntity>() {
                    override fun onCompleted(msg: String?, entity: HelpAnswerEntity?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // The error text is wrapped in a Throwable for showError. The flag is
                        // always true here, while HelpCenterPresenter passes its isRefresh value.
                        view?.showError(Throwable(error), true)
                    }

                    // No loading indicator is driven from this presenter; both loading hooks are
                    // left empty.
                    override fun onLoadingStart() {
                    }

                    override fun onLoadingFinish() {
                    }
                })
    }

    override fun createModel(): HelpAnswerContract.Model {
        return HelpAnswerModel()
    }

}
