/*
 * Loads a paged product list for a latitude, longitude and station id, and adds products to the
 * cart, both through TomorrowArriveModel. Results either replace or extend the view's list
 * depending on isRefresh. Any error becomes a toast, and list errors also go to showError. Only
 * addCart shows a loading dialog around its request.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity
import com.melnenix.romesomall.main.home.mvp.contract.TomorrowArriveContract
import com.melnenix.romesomall.main.home.mvp.model.TomorrowArriveModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class TomorrowArrivePresenter : BaseRxMvpPresenter<TomorrowArriveContract.Model,
        TomorrowArriveContract.View>(), TomorrowArriveContract.Presenter {

    override fun createModel(): TomorrowArriveContract.Model {
        return TomorrowArriveModel()
    }

    override fun loadData(isRefresh: Boolean, lat: String?, lng: String?, page: String?, station_id: String?) {
        model!!.loadData(lat, lng, page, station_id).subscribe(object : RxHttpObserver<TomorrowArriveEntity>() {
            override fun onError(error: String?) {
                view?.showToast(error)
                // The error text is wrapped in a Throwable and passed along with isRefresh, so the
                // view can tell a failed refresh from a failed next-page load.
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onCompleted(msg: String?, entity: TomorrowArriveEntity?) {
                // true calls setData to replace the list and false calls addData to append, for
                // example page 2 after page 1.
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }

            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }
        })
    }

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?) {
        model!!.addCart(pro_id, pro_num, sp_name).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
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
