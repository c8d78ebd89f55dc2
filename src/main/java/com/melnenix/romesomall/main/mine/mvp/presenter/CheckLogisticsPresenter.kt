/*
 * Requests logistics details for one order through the model and passes the result to the view.
 * Loading start registers the observer with the presenter, and a failure is shown both as a toast
 * and through showError.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity
import com.melnenix.romesomall.main.mine.mvp.contract.CheckLogisticsContract
import com.melnenix.romesomall.main.mine.mvp.model.CheckLogisticsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class CheckLogisticsPresenter : BaseRxMvpPresenter<CheckLogisticsContract.Model,
        CheckLogisticsContract.View>(),CheckLogisticsContract.Presenter {

    /**
     * Nothing is done when loading finishes, and a null entity is passed to setData unchanged.
     */
    override fun loadData(order_id: String?) = with(model){
        loadData(order_id).subscribe(object : RxHttpObserver<CheckLogisticsEntity>(){
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {

            }

            override fun onCompleted(msg: String?, entity: CheckLogisticsEntity?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error), true)
            }

        })
        Unit
    }

    /**
     * Builds the model that loadData uses.
     */
    override fun createModel(): CheckLogisticsContract.Model  = CheckLogisticsModel()
}
