/*
 * Tracks the requests handed to attachObserver in one CompositeDisposable and cancels them when
 * the view detaches. The view, model and isLoading accessors forward the base presenter's values
 * under fixed JVM names.
 */
package com.xx.baseuilibrary.mvp.presenter

import com.xx.baseuilibrary.mvp.BaseMvpView
import com.xx.baseutilslibrary.network.rx.RxHttpObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * 管理请求的 presenter: attachObserver 记下的请求在 detachView 时取消
 */
abstract class BaseRxMvpPresenter<M, V : BaseMvpView> : BaseMvpPresenter<M, V>() {

    private val compositeDisposable = CompositeDisposable()

    val view: V?
        @JvmName("view") get() = getView()

    val model: M
        @JvmName("model") get() = getModel()

    @JvmName("isLoadingValue")
    fun isLoading(): Boolean? = isLoading

    fun attachObserver(observer: RxHttpObserver<*>) {
        compositeDisposable.add(observer)
    }

    override fun detachView() {
        // clear() disposes every tracked request but leaves the container reusable for a later
        // attach.
        compositeDisposable.clear()
        super.detachView()
    }
}
