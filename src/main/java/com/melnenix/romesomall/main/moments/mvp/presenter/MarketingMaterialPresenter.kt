/*
 * Loads marketing-material data and passes it to the view. loadData asks the model for one type
 * and page, subscribes an RxHttpObserver, and routes the result by isRefresh. The view is
 * nullable, so each view call is skipped when no view is attached.
 */
package com.melnenix.romesomall.main.moments.mvp.presenter

import com.melnenix.romesomall.main.moments.entity.MarketingMaterialEntity
import com.melnenix.romesomall.main.moments.mvp.contract.MarketingMaterialContract
import com.melnenix.romesomall.main.moments.mvp.model.MarketingMaterialModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MarketingMaterialPresenter : BaseRxMvpPresenter<MarketingMaterialContract.Model, MarketingMaterialContract.View>(),
    MarketingMaterialContract.Presenter {
    override fun createModel(): MarketingMaterialContract.Model = MarketingMaterialModel()

    override fun loadData(isRefresh: Boolean, type: String?, page: String?) {
        model.loadData(type, page).subscribe(object : RxHttpObserver<List<MarketingMaterialEntity>>() {
            override fun onLoadingStart() {
                // Registers this observer with the base presenter through attachObserver when
                // loading starts.
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                // The error text reaches the view twice: once as a toast and once wrapped in a
                // Throwable through showError, together with isRefresh, so the view knows which
                // kind of load failed.
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onCompleted(msg: String?, entity: List<MarketingMaterialEntity>?) {
                // A refresh goes to setData and any other load goes to addData. msg is unused, and
                // a null list is passed on as it is.
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }
        })
    }
}
