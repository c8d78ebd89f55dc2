/*
 * Loads a page of fans from the model and pushes it into the view, replacing or appending
 * according to the caller's isRefresh flag. The single loadData call subscribes an RxHttpObserver
 * whose callbacks attach it to the base presenter, deliver the entity, or report the error.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.MyFansEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyFansContract
import com.melnenix.romesomall.main.vip.mvp.model.MyFansModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyFansPresenter : BaseRxMvpPresenter<MyFansContract.Model, MyFansContract.View>(),
        MyFansContract.Presenter {
    override fun loadData(isRefresh: Boolean, page: String?) {
        // Only the page string goes to the model; isRefresh stays in the closure for the callbacks
        // below.
        model.loadData(page)
                .subscribe(object : RxHttpObserver<MyFansEntity>() {
                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {

                    }

                    override fun onCompleted(msg: String?, entity: MyFansEntity?) {
                        // True calls setData to replace the shown fans, false calls addData to add
                        // the next page; if no view is attached, both are skipped.
                        if (isRefresh) {
                            view?.setData(entity)
                        } else {
                            view?.addData(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        // The toast comes first, then showError receives the same isRefresh flag
                        // as the success branch.
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }
                })
    }

    override fun createModel(): MyFansContract.Model {
        return MyFansModel()
    }

}
