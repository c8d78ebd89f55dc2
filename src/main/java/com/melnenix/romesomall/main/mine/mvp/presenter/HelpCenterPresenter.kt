/*
 * Fetches one page of help-centre entries for a given type and hands them to the view, either
 * replacing the shown list or appending to it. Errors go to a toast and the view's error state. No
 * loading dialog is shown.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpCenterContract
import com.melnenix.romesomall.main.mine.mvp.model.HelpCenterModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HelpCenterPresenter : BaseRxMvpPresenter<HelpCenterContract.Model, HelpCenterContract.View>(), HelpCenterContract.Presenter {


    override fun loadData(isRefresh: Boolean, type: String?, page: String?) {
        model.loadData(type, page)
                .subscribe(object : RxHttpObserver<List<HelpCenterEntity>>() {
                    override fun onCompleted(msg: String?, entity: List<HelpCenterEntity>?) {
                        // isRefresh picks the target list; for example, loadData(true, type, "1")
                        // replaces the list through setData, while loadData(false, type, "2")
                        // appends through addData.
                        if (isRefresh) {
                            view?.setData(entity)
                        } else {
                            view?.addData(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // The same isRefresh flag is forwarded to showError, so the view learns
                        // which of the two modes failed.
                        view?.showError(Throwable(error), isRefresh)
                    }

                    override fun onLoadingStart() {
                    }

                    override fun onLoadingFinish() {
                    }
                })
    }

    override fun createModel(): HelpCenterContract.Model {
        return HelpCenterModel()
    }

}
