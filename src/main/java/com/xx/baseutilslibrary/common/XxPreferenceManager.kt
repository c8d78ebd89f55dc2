/*
 * Handles SharedPreferences files chosen by name, with a fallback file named "default", and writes
 * and reads values according to their type. putValue branches on the value's runtime type: strings
 * and primitives are stored directly, BaseGsonEntity objects as JSON, and null removes the key.
 * getValue mirrors that branching using the default's type, decoding JSON for entities and lists.
 * The caller obtains the SharedPreferences first and passes it into each call.
 */
package com.xx.baseutilslibrary.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xx.baseutilslibrary.entity.BaseGsonEntity

/**
 * SharedPreferences的工具类
 */
object XxPreferenceManager {
    private var DefaultSharedPreferencesName = "default"

    /**
     * 获取SharedPreferences方法
     *
     * @param context
     * @param spName
     * @return
     */
    fun getSharedPreferences(context: Context, spName: String): SharedPreferences {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    /**
     * 获取默认的SharedPreferences
     *
     * @return
     */
    fun getDefaultSharedPreferences(context: Context): SharedPreferences {
        return getSharedPreferences(context, DefaultSharedPreferencesName)
    }

    /**
     * 保存数据的方法
     *
     * @param sharedPreferences
     * @param key
     * @param value
     */
    fun putValue(sharedPreferences: SharedPreferences, key: String, value: Any?) {
        // A value of any other type matches no branch, so nothing is written and only the final
        // apply runs.
        val edit = sharedPreferences.edit()
        if (value is String) {
            edit.putString(key, value).apply()
        } else if (value is Int) {
            edit.putInt(key, value).apply()
        } else if (value is Float) {
            edit.putFloat(key, value).apply()
        } else if (value is Long) {
            edit.putLong(key, value).apply()
        } else if (value is Boolean) {
            edit.putBoolean(key, value).apply()

        } else if (value is BaseGsonEntity) {
            // Staged here and committed by the final apply, as is the removal for a null value.
            edit.putString(key, Gson().toJson(value))
        } else if (value == null) edit.remove(key)
        edit.apply()
    }

    /**
     * 取出数据的方法
     *
     * @param sharedPreferences
     * @param key
     * @param defValue
     * @param <T>
     * @return
     */
    private inline fun <reified T> getValue(sharedPreferences: SharedPreferences, key: String, defValue: T): T? {
        return if (defValue is String) {
            sharedPreferences.getString(key, defValue) as T
        } else if (defValue is Int) {
            sharedPreferences.getInt(key, defValue) as T
        } else if (defValue is Float) {
            sharedPreferences.getFloat(key, defValue) as T
        } else if (defValue is Long) {
            sharedPreferences.getLong(key, defValue) as T
        } else if (defValue is Boolean) {
            sharedPreferences.getBoolean(key, defValue) as T
        } else if (defValue is BaseGsonEntity) {
            // The default is serialized and used as the fallback string, so a missing key decodes
            // back into a copy of the default. The reified T supplies the target class.
            val json = sharedPreferences.getString(key, Gson().toJson(defValue))
            Gson().fromJson(json, T::class.java) as T
        } else if (defValue is List<*>) {
            val json = sharedPreferences.getString(key, Gson().toJson(defValue))
            Gson().fromJson(json, object : TypeToken<List<*>>() {}.type) as T
        } else null
    }

    /**
     * 清除所有数据
     *
     * @param sharedPreferences
     */
    fun clear(sharedPreferences: SharedPreferences) {
        val editor = sharedPreferences.edit()
        editor.clear().apply()
    }
}
