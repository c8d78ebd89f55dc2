/*
 * Looks up resource ids by name at runtime in the calling app's own package, one method per
 * resource type.
 */
package com.xx.baseutilslibrary.common

import android.content.Context

/**
 * 用于加载资源文件的工具类
 */
object XxResourceUtil {
    fun getLayoutId(context: Context, name: String): Int {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.resources.getIdentifier(name, "layout", context.packageName)
    }

    fun getStringId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

    fun getDrawableId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    fun getStyleId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "style", context.packageName)
    }

    /**
     * Searches the "id" type, which holds view ids declared with @+id.
     */
    fun getId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "id", context.packageName)
    }

    fun getColorId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "color", context.packageName)
    }

    fun getArrayId(context: Context, name: String): Int {
        return context.resources.getIdentifier(name, "array", context.packageName)
    }
}
