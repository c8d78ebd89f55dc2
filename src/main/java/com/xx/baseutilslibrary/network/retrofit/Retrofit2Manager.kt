/*
 * Process-wide holder of the HTTP client, the Retrofit instance and the API configuration. The
 * client is created with defaults on first read unless one was set. Retrofit is built lazily from
 * the current configuration and client, with Gson conversion and RxJava2 call adapting.
 * setOkHttpClient and setApiConfigProvider drop the cached Retrofit so that the next read rebuilds
 * it, while setRetrofit installs one as given. setApiConfigProvider must run before the first
 * retrofit read or createApi call, because the builder dereferences the configuration with !!.
 */
package com.xx.baseutilslibrary.network.retrofit

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.xx.baseutilslibrary.network.provider.XxApiConfigProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 持有 OkHttpClient, Retrofit 和接口配置的单例
 */
class Retrofit2Manager private constructor() {

    private var mOkHttpClient: OkHttpClient? = null
    private var mRetrofit: Retrofit? = null
    private var mApiConfigProvider: XxApiConfigProvider? = null

    val okHttpClient: OkHttpClient?
        get() {
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttpClient()
            }
            return mOkHttpClient
        }

    val apiConfigProvider: XxApiConfigProvider?
        get() = mApiConfigProvider

    /**
     * 未设置时按当前的 client 和接口配置创建
     */
    val retrofit: Retrofit?
        get() {
            if (mRetrofit == null) {
                // apiBaseUrl, and with it mall.host, is read only here; a cached instance keeps
                // its URL until a setter clears it.
                mRetrofit = Retrofit.Builder()
                        .baseUrl(mApiConfigProvider!!.apiBaseUrl)
                        .client(okHttpClient!!)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }
            return mRetrofit
        }

    // 换了 client 或配置后, 下次读取 retrofit 时重新创建
    fun setOkHttpClient(okHttpClient: OkHttpClient) {
        mOkHttpClient = okHttpClient
        mRetrofit = null
    }

    fun setApiConfigProvider(apiConfigProvider: XxApiConfigProvider) {
        mApiConfigProvider = apiConfigProvider
        mRetrofit = null
    }

    fun setRetrofit(retrofit: Retrofit) {
        mRetrofit = retrofit
    }

    fun <T> createApi(clazz: Class<T>): T = retrofit!!.create(clazz)

    companion object {
        // lazy is synchronized by default, so concurrent first calls share one instance.
        private val sInstance: Retrofit2Manager by lazy { Retrofit2Manager() }

        @JvmStatic
        fun getInstance(): Retrofit2Manager = sInstance
    }
}
