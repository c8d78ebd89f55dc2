/*
 * Backs a home sub-page with three requests: seckill products for a given seckill_id, adding a
 * product to the cart, and loading a page of HomeEntity. Each request subscribes an RxHttpObserver
 * that hands itself to attachObserver when loading begins and routes its outcome to the view.
 * Every error is shown as a toast. The seckill and cart calls wrap the request in a loading dialog
 * that opens in onLoadingStart and closes in onLoadingFinish. Page loading has no dialog, and it
 * alone chooses between replacing and appending and calls showError.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeChildContract
import com.melnenix.romesomall.main.home.mvp.model.HomeChildModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class HomeChildPresenter : BaseRxMvpPresenter<HomeChildContract.Model, HomeChildContract.View>(), HomeChildContract.Presenter {

    override fun createModel(): HomeChildContract.Model {
        return HomeChildModel()
    }

    override fun getKillGoods(seckill_id: String?) {
        model.getKillGoods(seckill_id)
            .subscribe(object : RxHttpObserver<List<HomeEntity.SeckillProductBean>>() {
                override fun onCompleted(msg: String?, entity: List<HomeEntity.SeckillProductBean>?) {
                    // The list of SeckillProductBean goes straight to the view, nullable as
                    // received.
                    view?.onGetKillGoodsSuccess(entity)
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

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?) {
        model.addCart(pro_id, pro_num, sp_name)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onCompleted(msg: String?, entity: Any?) {
                    // Only msg is reported; the Any entity is ignored, just as in
                    // HomeCategoryPresenter.addCart.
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

    override fun loadData(isRefresh: Boolean, page: String?) {
        model.loadData(page)
            .subscribe(object : RxHttpObserver<HomeEntity>() {
                override fun onCompleted(msg: String?, entity: HomeEntity?) {
                    // When isRefresh is true the HomeEntity goes to setData, and when it is false
                    // it goes to addData; showError below receives the same flag.
                    if (isRefresh) {
                        view?.setData(entity)
                    } else {
                        view?.addData(entity)
                    }
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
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
