/*
 * Sends each request once and reads the JSON status of the answer. When that status marks an
 * expired short token, it gets a new short token with the long token, stores it, and sends the
 * same request again with the new "token" header. A request that carries a long_token header
 * passes straight through. A failed refresh returns the first response unchanged.
 */
package com.melnenix.easypass_library_base.interceptor

import com.melnenix.easypass_library_base.api.ApiService
import com.melnenix.easypass_library_base.common.SPConstants
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * 短 token 过期(返回 status 10000)时用长 token 换新的短 token, 保存后重发一次原请求
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // 刷新请求本身带 long_token, 不再刷新
        if (request.header(HEADER_LONG_TOKEN) != null || !isTokenExpired(response)) {
            return response
        }
        val shortToken = refreshShortToken() ?: return response
        // The first response is closed only once a retry is certain; on every earlier return the
        // caller still owns and reads it.
        response.close()
        return chain.proceed(request.newBuilder().header("token", shortToken).build())
    }

    private fun isTokenExpired(response: Response): Boolean {
        return try {
            // peekBody reads a copy, so the caller can still read the body. A non-JSON or empty
            // body throws JSONException and counts as not expired, and a missing status reads as
            // 0.
            JSONObject(response.peekBody(Long.MAX_VALUE).string()).optInt("status") == STATE_TOKEN_EXPIRED
        } catch (e: JSONException) {
            false
        }
    }

    private fun refreshShortToken(): String? {
        val body = try {
            EpRetrofitManager.mRetrofit!!.create(ApiService::class.java)
                    .refreshToken(SPConstants.getLongToken()).execute().body()
        } catch (e: IOException) {
            null
        }
        val shortToken = body?.data?.short_token
        // Anything but status 1 with a non-empty short token gives null and leaves the stored
        // token untouched. That includes a failed call or a null body.
        if (body?.status != 1 || shortToken.isNullOrEmpty()) {
            return null
        }
        SPConstants.putShortToken(shortToken)
        return shortToken
    }

    companion object {
        private const val HEADER_LONG_TOKEN = "long_token"
        private const val STATE_TOKEN_EXPIRED = 10000
    }
}
