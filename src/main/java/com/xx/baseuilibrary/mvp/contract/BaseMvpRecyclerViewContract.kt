/*
 * Paged list contract. The model returns one page by number as an Observable response, the view
 * adds upDateAdd for appending, and the presenter base binds both under loadData(refresh).
 */
package com.xx.baseuilibrary.mvp.contract

import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import io.reactivex.Observable

/**
 * 分页列表
 */
class BaseMvpRecyclerViewContract {

    interface Model<E> {
        fun loadData(page: Int): Observable<BaseResponseEntity<List<E>>>
    }

    interface View<E> : BaseMvpLcecView<List<E>> {
        /**
         * 追加下一页
         */
        fun upDateAdd(list: List<E>?)
    }

    abstract class Presenter<E> : BaseRxMvpPresenter<Model<E>, View<E>>() {
        abstract fun loadData(refresh: Boolean)
    }
}
