/*
 * Wraps SPUtils preference access for the two login tokens, a location-success flag and the last
 * saved location, each read and written under a fixed key.
 */
package com.melnenix.easypass_library_base.common

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils

object SPConstants {
    const val KEY_SHORT_TOKEN = "short_token"
    const val KEY_LONG_TOKEN = "long_token"
    private const val KEY_LOGIN_RESULT = "LoginResult"
    const val KEY_USER_INFO = "UserInfo"
    private const val KEY_IS_LOCATION = "isLocationSuccess"  // 是否定位成功
    private var KEY_SP_LOCATION = "SP_LOCATION"

    fun putShortToken(short_token: String) {
        SPUtils.getInstance().put(KEY_SHORT_TOKEN, short_token)
    }

    fun getShortToken(): String {
        return SPUtils.getInstance().getString(KEY_SHORT_TOKEN)
    }

    fun putLongToken(long_token: String) {
        SPUtils.getInstance().put(KEY_LONG_TOKEN, long_token)
    }

    fun getLongToken(): String {
        return SPUtils.getInstance().getString(KEY_LONG_TOKEN)
    }

    /**
     * Clears only the two token keys; the location flag and location string stay stored.
     */
    fun logout() {
        SPUtils.getInstance().remove(KEY_SHORT_TOKEN)
        SPUtils.getInstance().remove(KEY_LONG_TOKEN)
    }

    /**
     * Returns false until putIsLocationSuccess has stored a value.
     */
    fun isLocationSuccess(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_IS_LOCATION, false)
    }

    fun putIsLocationSuccess(isLocationSuccess: Boolean) {
        SPUtils.getInstance().put(KEY_IS_LOCATION, isLocationSuccess)
    }

    /**
     * 获取定位的经纬度 && 城市
     * return = array[0]:纬度  array[1]:经度   array[2]:城市
     */
    fun getLocation(): Array<String> {
        val location = SPUtils.getInstance().getString(KEY_SP_LOCATION)
        // An empty value yields a fixed default; otherwise the text written by putLocation splits
        // on commas, so 39.9,116.4,X gives three entries, dropLastWhile discards trailing empty
        // pieces, and a city containing a comma yields extra entries.
        return if (TextUtils.isEmpty(location)) arrayOf("39.92", "116.46", "北京") else location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    fun putLocation(latitude:Double, longitude:Double, city:String) {
        SPUtils.getInstance().put(KEY_SP_LOCATION, "$latitude,$longitude,$city")
    }

}
