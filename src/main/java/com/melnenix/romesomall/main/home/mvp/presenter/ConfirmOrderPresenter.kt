/*
 * Runs three order-confirmation requests through ConfirmOrderModel. submitOrder sends the order
 * and receives a PayConfirmEntity, getTimeList fetches a list of TimeListEntity, and RefreshStat
 * fetches a ConfirmOrderEntity for the current items. Each request passes a successful entity to
 * its own view callback and shows errors as a toast. submitOrder and getTimeList show a loading
 * dialog while they run, but RefreshStat does not.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.home.entity.TimeListEntity
import com.melnenix.romesomall.main.home.mvp.contract.ConfirmOrderContract
import com.melnenix.romesomall.main.home.mvp.model.ConfirmOrderModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class ConfirmOrderPresenter : BaseRxMvpPresenter<ConfirmOrderContract.Model, ConfirmOrderContract.View>()
        , ConfirmOrderContract.Presenter {

    /**
     * All eight arguments go to the model unchanged and in the same order; delivery_time,
     * shipping_method and or_leave_json are sent only by this request.
     */
    override fun submitOrder(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?, or_leave_json: String?, delivery_time: String?, shipping_method: String?) {
        model.submitOrder(sh_id,pro_num,re_id,prodinfo,c_id,or_leave_json,delivery_time,shipping_method)
                .subscribe(object :RxHttpObserver<PayConfirmEntity>(){
                    override fun onCompleted(msg: String?, entity: PayConfirmEntity?) {
                        view?.onSubmitOrderSuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                        // The dialog opens after attachObserver and closes in onLoadingFinish, so
                        // each request shows and hides its own dialog.
                        view?.showLoadingDialog()
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })
    }

    override fun getTimeList() {
        model.getTimeList()
                .subscribe(object :RxHttpObserver<List<TimeListEntity>>(){
                    override fun onCompleted(msg: String?, entity: List<TimeListEntity>?) {
                        // The list may be null and reaches the view without checks.
                        view?.onGetTimeListSuccess(entity)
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

    /**
     * Takes the first five of submitOrder's parameters, in the same order, and passes the
     * resulting ConfirmOrderEntity to onRefreshStatSuccess.
     */
    override fun RefreshStat(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?) {
        model.RefreshStat(sh_id,pro_num,re_id,prodinfo,c_id)
                .subscribe(object :RxHttpObserver<ConfirmOrderEntity>(){
                    override fun onCompleted(msg: String?, entity: ConfirmOrderEntity?) {
                        view?.onRefreshStatSuccess(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    // Left empty because this request never opens a dialog.
                    override fun onLoadingFinish() {
                    }
                })
    }

    override fun createModel(): ConfirmOrderContract.Model {
        return ConfirmOrderModel()
    }
}
