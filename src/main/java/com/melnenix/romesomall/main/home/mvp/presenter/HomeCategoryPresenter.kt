/*
 * Serves a category page with two requests: adding a product to the cart, and loading a page of
 * HomeCategoryEntity for a category id. Both subscribe an RxHttpObserver to the model's result and
 * register it through attachObserver when loading starts. Adding to the cart shows a loading
 * dialog and reports the server msg. Loading a page shows no dialog and sends the entity to
 * setData or addData depending on isRefresh. Failures from either request become a toast, and a
 * page failure also reaches showError.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.HomeCategoryEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeCategoryContract
import com.melnenix.romesomall.main.home.mvp.model.HomeCategoryModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HomeCategoryPresenter : BaseRxMvpPresenter<HomeCategoryContract.Model, HomeCategoryContract.View>(),
    HomeCategoryContract.Presenter {

    override fun createModel(): HomeCategoryContract.Model {
        return HomeCategoryModel()
    }

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?) {
        model.addCart(pro_id, pro_num, sp_name)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    // Only msg is forwarded; the response body is dropped.
                    view?.onAddCartSuccess(msg)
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

    override fun loadData(isRefresh: Boolean, category_id: String?, page: String?) {
        model.loadData(category_id, page)
            .subscribe(object : RxHttpObserver<HomeCategoryEntity>() {
                override fun onCompleted(msg: String?, entity: HomeCategoryEntity?) {
                    // Example: loadData(false, id, page) appends the result through addData, while
                    // loadData(true, id, page) replaces it through setData.
                    if (isRefresh) {
                        view?.setData(entity)
                    } else {
                        view?.addData(entity)
                    }
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // The flag passed to showError is the same isRefresh that chose setData or
                    // addData on success.
                    view?.showError(Throwable(error), isRefresh)
                }

                override fun onLoadingStart() {
                    attachObserver(this)
                }

                override fun onLoadingFinish() {

                }
            })
    }
}
