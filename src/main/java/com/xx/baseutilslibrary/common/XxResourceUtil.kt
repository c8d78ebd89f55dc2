package com.xx.baseutilslibrary.common

import android.content.Context

/**
 * 用于加载资源文件的工具类
 */
object XxResourceUtil {
    /**
     * Each lookup returns 0 when no resource of that name and type exists, so check for 0 before
     * use. Names resolve under the app's package name from the context.
     */
    fun getLayoutId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "layout", paramContext.packageName)
    }

    fun getStringId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "string", paramContext.packageName)
    }

    fun getDrawableId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "drawable", paramContext.packageName)
    }

    fun getStyleId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "style", paramContext.packageName)
    }

    fun getId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "id", paramContext.packageName)
    }

    fun getColorId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "color", paramContext.packageName)
    }

    fun getArrayId(paramContext: Context, paramString: String): Int {
        return paramContext.resources.getIdentifier(paramString, "array", paramContext.packageName)
    }
}
