/*
 * Loads a fan's detail pages into the view. loadData subscribes to the model's Observable, and the
 * result either replaces the view's data on a refresh or is appended when loading more. Errors are
 * toasted and reported through showError with the same flag.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity
import com.melnenix.romesomall.main.vip.mvp.contract.FansDetailsContract
import com.melnenix.romesomall.main.vip.mvp.model.FansDetailsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class FansDetailsPresenter : BaseRxMvpPresenter<FansDetailsContract.Model, FansDetailsContract.View>(), FansDetailsContract.Presenter {

    /**
     * user_id and page go to the model unchanged, and isRefresh is captured by the observer to
     * choose how the result is shown.
     */
    override fun loadData(isRefresh: Boolean, user_id: String?, page: String?) {
        model.loadData(user_id, page).subscribe(object : RxHttpObserver<FansDetailsEntity>() {
            override fun onLoadingStart() {
                // Registers the observer with the base presenter when loading starts. No loading
                // dialog is shown.
                attachObserver(this)
            }

            override fun onCompleted(msg: String?, entity: FansDetailsEntity?) {
                // Example: isRefresh true with page "1" calls setData, and isRefresh false with
                // page "2" calls addData. A null entity is passed through.
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }

            override fun onError(error: String?) {
                // The message is shown twice, once as a toast and once wrapped in a Throwable for
                // showError along with isRefresh.
                view?.showToast(error)
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onLoadingFinish() {
            }
        })
    }

    override fun createModel(): FansDetailsContract.Model {
        return FansDetailsModel()
    }
}
