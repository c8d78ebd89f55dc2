/*
 * Subscribes with an anonymous RxHttpObserver that forwards each of its four callbacks to the
 * matching lambda. onStart receives the observer itself, so a caller can pass it to attachObserver
 * and have it cancelled on detach.
 */
package com.xx.baseutilslibrary.extensions

import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHttpObserver
import io.reactivex.Observable

/**
 * 以 RxHttpObserver 订阅, 回调交给四个函数
 */
fun <T> Observable<BaseResponseEntity<T>>.handler(onSuccess: (msg: String?, data: T?) -> Unit,
                                                  onError: (msg: String?) -> Unit,
                                                  onStart: (RxHttpObserver<T>) -> Unit,
                                                  onFinish: () -> Unit) {
    subscribe(object : RxHttpObserver<T>() {
        override fun onCompleted(msg: String?, entity: T?) = onSuccess(msg, entity)

        // invoke names the parameter explicitly; a plain onError(error) here would call this
        // member itself.
        override fun onError(error: String?) = onError.invoke(error)

        override fun onLoadingStart() = onStart(this)

        override fun onLoadingFinish() = onFinish()
    })
}
