/*
 * Fetches expected-earning records from the model, filtered by time range, state, order code, page
 * and type, and routes the result to the view. loadData subscribes an RxHttpObserver to the
 * model's stream. The caller's isRefresh flag decides whether the view's data is replaced or
 * extended, and whether an error is reported as a refresh failure.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyExpectEarningContract
import com.melnenix.romesomall.main.vip.mvp.model.MyExpectEarningModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class MyExpectEarningPresenter : BaseRxMvpPresenter<MyExpectEarningContract.Model, MyExpectEarningContract.View>(),
        MyExpectEarningContract.Presenter {
    /**
     *  获取数据
     * @param start_time 查询开始时间
     * @param end_time 查询结束时间
     * @param stat 状态
     * @param or_number 订单码
     * @param page 页数
     * @param type 类型
     */
    override fun loadData(isRefresh: Boolean,
                          start_time: String?,
                          end_time: String?,
                          stat: String?,
                          or_number: String?,
                          page: String?,
                          type: String?) {
        // All six filter strings pass through unchanged and in the same order, nulls included;
        // isRefresh never reaches the model and is read only inside the observer callbacks.
        model.loadData(start_time, end_time, stat, or_number, page, type)
                .subscribe(object : RxHttpObserver<MyExpectEarningEntity>() {
                    override fun onLoadingStart() {
                        // The observer hands itself to the base presenter's attachObserver when
                        // loading starts.
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {

                    }

                    override fun onCompleted(msg: String?, entity: MyExpectEarningEntity?) {
                        // For example, a call with isRefresh true replaces the view's data, while
                        // loading page 2 with isRefresh false appends to it; a null entity is
                        // forwarded as is.
                        if (isRefresh) {
                            view?.setData(entity)
                        } else {
                            view?.addData(entity)
                        }
                    }

                    override fun onError(error: String?) {
                        // The raw error text is toasted first, then wrapped in a Throwable so
                        // showError gets the same refresh flag as the success branch.
                        view?.showToast(error)
                        view?.showError(Throwable(error), isRefresh)
                    }
                })
    }

    override fun createModel(): MyExpectEarningContract.Model {
        // Supplies the concrete model that loadData queries through model.
        return MyExpectEarningModel()
    }
}
