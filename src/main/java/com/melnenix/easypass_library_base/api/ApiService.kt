/*
 * Declares a Retrofit call that sends the long token as a header to obtain a fresh short token.
 */
package com.melnenix.easypass_library_base.api

import com.xx.baseutilslibrary.entity.BaseResponseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface ApiService {

    /**
     * 刷新短token
     */
    @GET("login/get_short_token")
    fun refreshToken(@Header("long_token") longToken:String): Call<BaseResponseEntity<LoginEntity>>
}
