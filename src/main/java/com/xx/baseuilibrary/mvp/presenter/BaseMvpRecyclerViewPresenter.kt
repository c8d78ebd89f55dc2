/*
 * Pages a list through the model: a refresh restarts at startPage and replaces the view's data,
 * while any other load fetches the next page and appends it. On failure the page counter rolls
 * back, so a failed load of page 3 leaves it at 2.
 */
package com.xx.baseuilibrary.mvp.presenter

import com.xx.baseuilibrary.mvp.contract.BaseMvpRecyclerViewContract
import com.xx.baseutilslibrary.extensions.handler

class BaseMvpRecyclerViewPresenter<E>(private val xxModel: BaseMvpRecyclerViewContract.Model<E>) : BaseMvpRecyclerViewContract.Presenter<E>() {

    var startPage = 1
    /**
     * Copied from startPage at construction, so a later change to startPage applies only from the
     * next refresh.
     */
    private var page: Int = startPage

    override fun loadData(refresh: Boolean) {
        page = if (refresh) startPage else page + 1
        getModel().loadData(page).handler({ _, list ->
            if (refresh) {
                getView()?.setData(list)
            } else {
                getView()?.upDateAdd(list)
            }
        }, {
            if (refresh) {
                page = startPage
            } else {
                page -= 1
            }
            getView()?.showError(Throwable(it), refresh)
        }, {
            attachObserver(it)
            isLoading = true
        }, {
            isLoading = false
        })
    }

    override fun createModel(): BaseMvpRecyclerViewContract.Model<E> {
        return xxModel
    }

}
