/*
 * Turns a stream of response envelopes into four callbacks. Loading starts on subscribe. Each
 * envelope then goes to success or failure by its status, and loading finishes when the stream
 * ends either way. It is also a Disposable over the subscription it receives, so a
 * CompositeDisposable can cancel the request.
 */
package com.xx.baseutilslibrary.network.rx

import com.xx.baseutilslibrary.entity.BaseResponseEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * 接口请求的观察者: 开始 onLoadingStart, 成功 onCompleted(msg, data), 失败 onError(msg),
 * 结束 onLoadingFinish
 */
abstract class RxHttpObserver<T> : Observer<BaseResponseEntity<T>>, Disposable {

    private var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
        onLoadingStart()
    }

    override fun onNext(t: BaseResponseEntity<T>) {
        // Example: status 0 sends the server's msg to onError; onLoadingFinish still follows from
        // onComplete.
        if (t.status == 1) {
            onCompleted(t.msg, t.data)
        } else {
            onError(t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // 接口异常(包括需重新登录)带服务端的 msg
        onError(if (e is IOException) "网络异常,请稍后重试" else e.message)
        onLoadingFinish()
    }

    override fun onComplete() {
        onLoadingFinish()
    }

    override fun dispose() {
        disposable?.dispose()
    }

    /**
     * Before onSubscribe there is nothing to dispose, so this reports false.
     */
    override fun isDisposed(): Boolean = disposable?.isDisposed ?: false

    abstract fun onCompleted(msg: String?, entity: T?)

    abstract fun onError(error: String?)

    abstract fun onLoadingStart()

    abstract fun onLoadingFinish()
}
