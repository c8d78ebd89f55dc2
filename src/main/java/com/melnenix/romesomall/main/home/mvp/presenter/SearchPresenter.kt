/*
 * Drives the search screen. searchGoods fetches a page of results and either replaces or appends
 * them on the view, while addCart adds a product to the cart and passes the server's message to
 * the view. Both calls go through SearchModel, register their observer with the base presenter in
 * onLoadingStart, and send errors to the view as toasts.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.SearchEntity
import com.melnenix.romesomall.main.home.mvp.contract.SearchContract
import com.melnenix.romesomall.main.home.mvp.model.SearchModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SearchPresenter : BaseRxMvpPresenter<SearchContract.Model, SearchContract.View>(), SearchContract.Presenter {


    override fun createModel(): SearchContract.Model {
        return SearchModel()
    }

    override fun searchGoods(isRefresh: Boolean, pro_desc: String?, page: String?, keyword: String?) {
        model!!.searchGoods(pro_desc,page,keyword).subscribe(object : RxHttpObserver<SearchEntity>() {

            // isRefresh picks the list action: true replaces the shown results through setData and
            // false appends them through addData, so a refresh followed by two more pages shows
            // three pages in order.
            override fun onCompleted(msg: String?, entity: SearchEntity?) {
                if (isRefresh){
                    view?.setData(entity)
                }else{
                    view?.addData(entity)
                }

            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }
        })
    }

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?) {
        model!!.addCart(pro_id, pro_num, sp_name).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                // Only the message is passed on; the response entity is ignored.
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
}
