/*
 * Handles three product actions from the description screen: receiving a coupon, adding to
 * favourites with a spec, and removing from favourites. Each action sends the goods id to the
 * model and subscribes an observer. That observer shows a loading dialog while the call runs,
 * toasts any error text, and passes the server message to the view's matching success callback.
 * model and view are reached through safe calls, so if either is absent the step is skipped.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.mvp.contract.GoodsDescribeContract
import com.melnenix.romesomall.main.home.mvp.model.GoodsDescribeModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsDescribePresenter : BaseRxMvpPresenter<GoodsDescribeContract.Model, GoodsDescribeContract.View>(),
    GoodsDescribeContract.Presenter {

    override fun receiveCoupon(goods_id: String?) {
        // Because model is called with ?., a null model sends no request and none of the callbacks
        // below run.
        model?.receiveCoupon(goods_id)?.subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.onReceiveCouponSuccess(msg)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            // The observer is handed to attachObserver before the dialog is shown, the same order
            // used by every action in this class.
            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }
        })
    }

    /**
     * spec is sent along with the goods id when adding, while cancelCollect sends only the goods
     * id.
     */
    override fun collect(goods_id: String?, spec: String?) {
        model?.collect(goods_id, spec)?.subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.onCollectSuccess(msg)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }
        })
    }

    override fun cancelCollect(goods_id: String?) {
        model?.cancelCollect(goods_id)?.subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.onCancelCollectSuccess(msg)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                attachObserver(this)
                view?.showLoadingDialog()
            }
        })
    }

    override fun createModel(): GoodsDescribeContract.Model {
        return GoodsDescribeModel()
    }
}
