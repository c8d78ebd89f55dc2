/*
 * Drives a goods-material screen by turning three model calls into view callbacks: fetching a code
 * string, deleting one of the user's material entries, and loading a page of GoodsMaterialEntity
 * items. Each method subscribes an RxHttpObserver to what the model returns, and that observer
 * passes itself to attachObserver as loading begins. Results go to the view and errors go to a
 * toast. The code and delete requests show a loading dialog from start to finish, while list
 * loading shows none.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsMaterialContract
import com.melnenix.romesomall.main.home.mvp.model.GoodsMaterialModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsMaterialPresenter : BaseRxMvpPresenter<GoodsMaterialContract.Model, GoodsMaterialContract.View>(),
    GoodsMaterialContract.Presenter {

    /**
     * Builds the GoodsMaterialModel that the three requests below call through model.
     */
    override fun createModel(): GoodsMaterialContract.Model {
        return GoodsMaterialModel()
    }

    override fun getCode(type: Int, rec_id: String?, pro_id: String?) {
        model.getCode(type, rec_id, pro_id)
            .subscribe(object : RxHttpObserver<String>() {
                override fun onCompleted(msg: String?, entity: String?) {
                    // The view gets the response entity, not msg, and it may be null because the
                    // parameter is nullable.
                    view?.onGetCodeSuccess(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun deleteMyMaterial(rec_id: String?) {
        model.deleteMyMaterial(rec_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    // Only the server's msg text reaches the view; the entity is ignored.
                    view?.onDeleteMyMaterial(msg)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }

    override fun loadData(isRefresh: Boolean, type: Int, pro_id: String?, page: String?) {
        model.loadData(type, pro_id, page)
            .subscribe(object : RxHttpObserver<List<GoodsMaterialEntity>>() {
                override fun onCompleted(msg: String?, entity: List<GoodsMaterialEntity>?) {
                    // isRefresh picks replace or append: loadData(true, …) hands the list to
                    // setData, and loadData(false, …) hands it to addData.
                    if (isRefresh) {
                        view?.setData(entity)
                    } else {
                        view?.addData(entity)
                    }
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // Besides the toast, showError receives the same isRefresh flag that chose
                    // setData or addData on success.
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                }

                // Nothing is dismissed here because onLoadingStart opened no dialog for list
                // loading.
                override fun onLoadingFinish() {

                }
            })
    }
}
