/*
 * Supplies a transformer that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.xx.baseutilslibrary.network.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxHelper {

    /**
     * 在 io 线程请求, 在主线程回调
     */
    @JvmStatic
    fun <T> io_main(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
