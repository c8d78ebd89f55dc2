/*
 * Loads one page of order notifications at a time. On success the page replaces the view's list
 * when isRefresh is true and is appended to it otherwise. Errors are toasted and also sent to
 * showError with the same isRefresh flag.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderNotifyListContract
import com.melnenix.romesomall.main.mine.mvp.model.OrderNotifyListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class OrderNotifyListPresenter : BaseRxMvpPresenter<OrderNotifyListContract.Model, OrderNotifyListContract.View>(),
    OrderNotifyListContract.Presenter {


    override fun createModel(): OrderNotifyListContract.Model{
        return OrderNotifyListModel()
    }

    /**
     * Only page is sent to the model. isRefresh stays in the observer's closure and decides
     * between setData and addData once the page arrives.
     */
    override fun loadData(isRefresh:Boolean,page: String?) {
        model.loadData(page).subscribe(object: RxHttpObserver<List<OrderNotifyListEntity>>(){
            override fun onCompleted(msg: String?, entity: List<OrderNotifyListEntity>?) {
                if(isRefresh){
                    view?.setData(entity)
                }else{
                    view?.addData(entity)
                }
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),isRefresh)
            }

            // Both loading callbacks are empty, so no dialog is shown while a page loads.
            override fun onLoadingFinish() {

            }

            override fun onLoadingStart() {

            }

        })
    }

}
