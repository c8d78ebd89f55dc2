/*
 * Fetches a list of school entries by type and page, then hands it to the view either as a
 * replacement or as an addition. The model's stream is subscribed with an RxHttpObserver typed to
 * a List, so the view receives the whole nullable list in one call rather than item by item.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.SchoolListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.SchoolListContract
import com.melnenix.romesomall.main.vip.mvp.model.SchoolListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SchoolListPresenter : BaseRxMvpPresenter<SchoolListContract.Model, SchoolListContract.View>(),
        SchoolListContract.Presenter {
    override fun loadData(isRefresh: Boolean, type: String?, page: String?) {
        // Type precedes page here, matching the model's parameter order.
        model.loadData(type, page)
                .subscribe(object : RxHttpObserver<List<SchoolListEntity>>() {
                    override fun onCompleted(msg: String?, entity: List<SchoolListEntity>?) {
                        if (isRefresh) {
                            // True replaces the view's list; false appends, for example a second
                            // page added after the first.
                            view?.setData(entity)
                        } else {
                            view?.addData(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        // Errors show a toast, then the message is wrapped in a Throwable for
                        // showError with the same refresh flag.
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }

                    override fun onLoadingFinish() {

                    }

                    override fun onLoadingStart() {
                        // Passes this observer to the base presenter's attachObserver.
                        attachObserver(this)
                    }

                })
    }

    override fun createModel(): SchoolListContract.Model {
        return SchoolListModel()
    }


}
