/*
 * Adds a token header to each request, with the value read fresh from SPConstants.getShortToken()
 * on every call, before passing the request down the OkHttp chain.
 */
package com.melnenix.easypass_library_base.interceptor

import com.melnenix.easypass_library_base.common.SPConstants
import okhttp3.Interceptor
import okhttp3.Response

class EpSignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder()
                .addHeader("token", SPConstants.getShortToken())
                .build())
    }

}
