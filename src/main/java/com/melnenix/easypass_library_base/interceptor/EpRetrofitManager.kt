/*
 * Lazily builds one Retrofit instance on the shared Retrofit2Manager singleton, aimed at a fixed
 * host with an /app/ relative path. The first read of mRetrofit sets the API provider and wraps
 * the manager's OkHttp client with logging and token-header interceptors. It stores that client
 * back, then takes the manager's retrofit. Later reads return the cached value, and the setter
 * replaces it without any of this setup.
 */
package com.melnenix.easypass_library_base.interceptor

import com.blankj.utilcode.util.AppUtils
import com.xx.baseutilslibrary.network.provider.XxApiConfigProvider
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * API服务
 *
 */
object EpRetrofitManager {

    var mRetrofit: Retrofit? = null
        get() {
            if (field == null) {
                synchronized(EpRetrofitManager::class.java) {
                    // Checked again inside the lock so that two threads passing the first check
                    // together build the client only once.
                    if (field == null) {
                        initApiConfigProvider()
                        var okHttpClient = Retrofit2Manager.getInstance().okHttpClient!!
                        okHttpClient = okHttpClient.newBuilder()
                                .addInterceptor(HttpLoggingInterceptor().setLevel(if (AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
                                .addInterceptor(EpSignInterceptor())
                                .build()
                        // The wrapped client is stored back before retrofit is read, so the
                        // logging (bodies only in a debuggable app) and token interceptors can be
                        // part of it.
                        Retrofit2Manager.getInstance().setOkHttpClient(okHttpClient)
                        // Read only after the wrapped client is set, so the instance it returns is
                        // built on that client.
                        field = Retrofit2Manager.getInstance().retrofit!!
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
        }

    /**
     * 初始化接口配置
     */
    private fun initApiConfigProvider() {
        // Replaces any provider already on the shared manager, such as the /api/ one
        // AppApplication registers.
        Retrofit2Manager.getInstance().setApiConfigProvider(object : XxApiConfigProvider {

            override val isDebug: Boolean
                get() = false

            override val apiRelativePath: String
                get() = "/app/"

            override val releaseHost: String
                get() = "https://sign-service.example"

            override val debugHost: String
                get() = "https://sign-service.example"
        })
    }


}
