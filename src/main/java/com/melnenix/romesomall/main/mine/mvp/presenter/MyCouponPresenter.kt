/*
 * Loads the coupon list for one status value and shows it. createModel supplies a MyCouponModel to
 * the base presenter. loadData subscribes to its observable with callbacks that show a loading
 * dialog for the request, then either set the list on the view or toast the error.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.MyCouponEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCouponContract
import com.melnenix.romesomall.main.mine.mvp.model.MyCouponModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyCouponPresenter : BaseRxMvpPresenter<MyCouponContract.Model, MyCouponContract.View>(),
    MyCouponContract.Presenter {
    override fun createModel(): MyCouponContract.Model {
        return MyCouponModel()
    }

    override fun loadData(isRefresh: Boolean, stat: String?) {
        model.loadData(stat)
            .subscribe(object : RxHttpObserver<List<MyCouponEntity>>() {
                override fun onCompleted(msg: String?, entity: List<MyCouponEntity>?) {
                    // isRefresh is never checked, so every response goes to setData.
                    view?.setData(entity)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingStart() {
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }
            })
    }
}
