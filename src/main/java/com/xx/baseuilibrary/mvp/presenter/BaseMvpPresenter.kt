/*
 * Holds its view weakly between attachView and detachView, so getView gives null outside that
 * span, and builds the model once, on the first getModel call, through createModel.
 */
package com.xx.baseuilibrary.mvp.presenter

import com.xx.baseuilibrary.mvp.BaseMvpView
import java.lang.ref.WeakReference

abstract class BaseMvpPresenter<M, V : BaseMvpView> {

    private var vWeakReference: WeakReference<V>? = null
    private var modelField: M? = null

    fun attachView(view: V) {
        vWeakReference = WeakReference(view)
    }

    open fun detachView() {
        if (vWeakReference != null) {
            vWeakReference?.clear()
            vWeakReference = null
        }
    }

    fun getView(): V? {
        return vWeakReference?.get()
    }

    var isLoading: Boolean? = false

    fun getModel(): M {
        // A null from createModel is not cached, so it is called again on the next getModel.
        if (modelField == null) {
            modelField = createModel()
        }
        return modelField as M
    }

    protected abstract fun createModel(): M

}
