/*
 * Connects the address-list screen to its model: each request is an observable from the model,
 * subscribed to with an RxHttpObserver whose callbacks pass server messages, results and errors on
 * to the view. createModel gives the base presenter a new MyAddressModel. Deleting an address
 * shows a loading dialog and reports success through its own view callback. Loading the list sends
 * results to the view's paging methods and shows no dialog.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyAddressContract
import com.melnenix.romesomall.main.mine.mvp.model.MyAddressModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyAddressPresenter : BaseRxMvpPresenter<MyAddressContract.Model, MyAddressContract.View>(),
    MyAddressContract.Presenter {
    override fun createModel(): MyAddressContract.Model {
        return MyAddressModel()
    }

    /**
     * address_id is passed on unchanged, including null. On success the server message is toasted
     * before onDeleteAddressSuccess, so the view gets both.
     */
    override fun deleteAddress(address_id: String?) {
        model.deleteAddress(address_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onDeleteAddressSuccess()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    // The observer is handed to the base presenter when loading starts, before the
                    // dialog appears.
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun loadData(isRefresh: Boolean, page: String?) {
        model.getMyAddress(page)
            .subscribe(object : RxHttpObserver<List<MyAddressEntity>>() {
                override fun onCompleted(msg: String?, entity: List<MyAddressEntity>?) {
                    // isRefresh true sends the list to setData and false sends it to addData; a
                    // null list is passed on as it is.
                    if (isRefresh) view?.setData(entity) else view?.addData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                }

                override fun onLoadingFinish() {
                }
            })
    }
}
