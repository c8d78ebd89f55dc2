/*
 * Keeps one SharedPreferences file, opened in private mode by init, and reads and writes it
 * through helpers that branch on the value's type. put stores the five primitive kinds directly
 * and turns any other value into a Gson JSON string. get picks its reader from the runtime type of
 * the default it is given, and falls back to that default. init must run first: put, get and
 * contains catch the resulting UninitializedPropertyAccessException and print it, while all,
 * remove and clear do not catch it. Writes go through apply, so they are committed asynchronously.
 */
package com.xx.baseutilslibrary.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * SharedPreferences统一管理类
 * <p>
 * SharedPreferences的文件存放在手机磁盘中:[/data/data/应用包名/shared_prefs]目录下
 */
object SPManager {
    //SharedPreferences
    lateinit var mSharedPreferences: SharedPreferences

    /**
     * Calling it again swaps the shared file used by every later call.
     */
    fun init(context: Context, preferencesName: String) {
        mSharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    /**
     * 存储
     *
     * @param key
     * @param valueObject
     */
    fun put(key: String, valueObject: Any) {
        try {
            val editor = mSharedPreferences.edit()
            // Double, List or any custom object falls into else, so put("score", 1.5) stores the
            // string "1.5", not a float.
            when (valueObject) {
                is String -> editor.putString(key, valueObject)
                is Int -> editor.putInt(key, valueObject)
                is Boolean -> editor.putBoolean(key, valueObject)
                is Float -> editor.putFloat(key, valueObject)
                is Long -> editor.putLong(key, valueObject)
                else -> editor.putString(key, Gson().toJson(valueObject))
            }
            editor.apply()
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取保存的数据,根据默认值的类型判断是使用哪种数据类型
     *
     * @param key
     * @param defaultObject
     * @return Any?
     */
    operator fun get(key: String, defaultObject: Any?): Any? {
        // A null default gives no type to branch on, so nothing is read.
        if (defaultObject == null) return null
        try {
            when (defaultObject) {
                is String -> return mSharedPreferences.getString(key, defaultObject)
                is Int -> return mSharedPreferences.getInt(key, defaultObject)
                is Boolean -> return mSharedPreferences.getBoolean(key, defaultObject)
                is Float -> return mSharedPreferences.getFloat(key, defaultObject)
                is Long -> return mSharedPreferences.getLong(key, defaultObject)
                is List<*> -> {
                    // A missing key yields "", which skips decoding and returns the default. Gson
                    // rebuilds the elements in its generic forms (numbers as Double, objects as
                    // maps), not in their original classes.
                    val json = mSharedPreferences.getString(key, "");
                    if ("" != json) {
                        return Gson().fromJson(json, object : TypeToken<List<*>>() {}.type)
                    }
                }
                is Set<*> -> {
                    val json = mSharedPreferences.getString(key, "");
                    if ("" != json) {
                        return Gson().fromJson(json, object : TypeToken<Set<*>>() {}.type)
                    }
                }
                else -> {
                    val json = mSharedPreferences.getString(key, "");
                    if ("" != json) {
                        // Decodes into the runtime class of the default, so a stored JSON object
                        // comes back as that class when an object of the same class is passed as
                        // the default.
                        return Gson().fromJson(json, defaultObject::class.java)
                    }
                }
            }
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
        }
        return defaultObject
    }

    /**
     * 查询某个key是否存在
     *
     * @param key
     * @return
     */
    operator fun contains(key: String): Boolean {
        return try {
            mSharedPreferences.contains(key)
        } catch (e: UninitializedPropertyAccessException) {
            e.printStackTrace()
            false
        }
    }

    val all: Map<String, *>?
        /**
         * 返回所有的键值对
         *
         * @return
         */
        get() = mSharedPreferences.all

    /**
     * 移除某个key值已经对应的值
     *
     * @param key
     */
    fun remove(key: String) {
        val editor = mSharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        val editor = mSharedPreferences.edit()
        editor.clear()
        editor.apply()
    }
}
