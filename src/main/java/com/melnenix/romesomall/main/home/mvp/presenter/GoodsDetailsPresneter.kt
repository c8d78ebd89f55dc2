/*
 * Drives the product details screen: loading the details, looking up the price for a chosen spec,
 * adding to cart, buying directly, receiving coupons, and adding or removing favourites. Every
 * method follows one pattern. It calls the matching model method, subscribes an RxHttpObserver,
 * attaches it in onLoadingStart, and forwards the result or server message to a view callback. All
 * but loadData show a loading dialog while the call runs and only toast errors. loadData runs
 * without a dialog and also reports errors through showError.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsDetailsContract
import com.melnenix.romesomall.main.home.mvp.model.GoodsDetailsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class GoodsDetailsPresneter : BaseRxMvpPresenter<GoodsDetailsContract.Model, GoodsDetailsContract.View>(),
    GoodsDetailsContract.Presenter {

    override fun cancelCollect(goods_id: String?) {
        model.cancelCollect(goods_id).subscribe(object : RxHttpObserver<Any>() {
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

    /**
     * collect sends the spec along with the goods id, while cancelCollect sends only the goods id.
     */
    override fun collect(goods_id: String?, spec: String?) {
        model.collect(goods_id, spec).subscribe(object : RxHttpObserver<Any>() {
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

    /**
     * Passes all five order fields to the model unchanged and hands the returned
     * ConfirmOrderEntity, which may be null, to onGoBuySuccess; the server message is not used.
     */
    override fun goBuy(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?) {
        model.goBuy(sh_id, pro_num, re_id, prodinfo, c_id).subscribe(object : RxHttpObserver<ConfirmOrderEntity>() {
            override fun onCompleted(msg: String?, entity: ConfirmOrderEntity?) {
                view?.onGoBuySuccess(entity)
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

    /**
     * Looks up the price for a goods id and spec name; the entity, not the message, goes to
     * onGetGoodsPriceSuccess.
     */
    override fun getGoodsPrice(goods_id: String?, sp_name: String?) {
        model.getGoodsPrice(goods_id, sp_name).subscribe(object : RxHttpObserver<GoodsPriceEntity>() {
            override fun onCompleted(msg: String?, entity: GoodsPriceEntity?) {
                view?.onGetGoodsPriceSuccess(entity)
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

    /**
     * num and sp_name arrive as strings and are passed on unchecked here; on success only the
     * server message reaches the view.
     */
    override fun addCart(goods_id: String?, num: String?, sp_name: String?) {
        model.addCart(goods_id, num, sp_name).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.onAddCartSuccess(msg)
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

    /**
     * Same coupon flow as in GoodsDescribePresenter: the server message goes to
     * onReceiveCouponSuccess.
     */
    override fun receiveCoupon(goods_id: String?) {
        model.receiveCoupon(goods_id).subscribe(object : RxHttpObserver<Any>() {
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.onReceiveCouponSuccess(msg)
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

    /**
     * Initial load of the details. Errors always go to showError with true, so the view treats any
     * failed details load as a refresh; for example, one failure both shows a toast and calls
     * showError(Throwable(error), true).
     */
    override fun loadData(goods_id: String?) {
        model.loadData(goods_id).subscribe(object : RxHttpObserver<GoodsDetailsEntity>() {
            override fun onCompleted(msg: String?, entity: GoodsDetailsEntity?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error), true)
            }

            // Nothing is dismissed because onLoadingStart showed no dialog.
            override fun onLoadingFinish() {
            }

            override fun onLoadingStart() {
                attachObserver(this)
            }
        })
    }

    /**
     * Each call builds a new GoodsDetailsModel.
     */
    override fun createModel(): GoodsDetailsContract.Model {
        return GoodsDetailsModel()
    }
}
