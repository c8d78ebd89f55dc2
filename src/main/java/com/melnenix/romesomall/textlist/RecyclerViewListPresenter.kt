/*
 * Pages a list of any item type. Each load asks the model for one page number, passed as a string,
 * and sends the reply to the view's setData on refresh or to addData on load-more. The page
 * counter persists between calls: a refresh resets it and a load-more advances it.
 */
package com.melnenix.romesomall.textlist

import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class RecyclerViewListPresenter<E, Model : RecyclerViewListContract.Model<E>>(mModel: Model) :
    BaseRxMvpPresenter<Model, RecyclerViewListContract.View<E>>(),
    RecyclerViewListContract.Presenter<E> {
    var mModel: Model = mModel
    /**
     * Changing startPage after construction does not move page until the next refresh, because
     * page copies it only once.
     */
    var startPage: Int = 1//记录起始页
    /**
     * 记录当前页
     */
    private var page = startPage


    /**
     * 请求数据
     */
    override fun loadData(isRefresh: Boolean) {
        // For example, with startPage 1, a refresh asks for page 1 and two load-mores then ask for
        // pages 2 and 3. A later refresh asks for page 1 again.
        page = if (isRefresh) startPage else page + 1
        mModel.loadData(page.toString()).subscribe(object : RxHttpObserver<List<E>>() {
            override fun onCompleted(msg: String?, entity: List<E>?) {
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }

            override fun onError(error: String?) {
                // A failed load-more steps back, so the next one asks for the same page again.
                if (!isRefresh) page--
                view?.showToast(error)
                // isRefresh is passed on so the view can treat a failed refresh differently from a
                // failed load-more.
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onLoadingStart() {
                // The observer is registered through attachObserver only when loading begins.
                attachObserver(this)
            }

            override fun onLoadingFinish() {}
        })
    }

    override fun createModel(): Model {
        return mModel
    }
}
