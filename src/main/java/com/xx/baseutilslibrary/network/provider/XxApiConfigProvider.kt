/*
 * Builds the API base URL from values an implementer supplies. host is recomputed on every read,
 * so a non-empty mall.host system property redirects all later reads.
 */
package com.xx.baseutilslibrary.network.provider

/**
 * 接口地址配置
 */
interface XxApiConfigProvider {

    val isDebug: Boolean

    /**
     * 接口相对路径, 以 "/" 开头和结尾
     */
    val apiRelativePath: String

    val releaseHost: String

    val debugHost: String

    /**
     * 主机地址, 不以 "/" 结尾; 系统属性 mall.host 有值时以它代替
     */
    val host: String
        get() = System.getProperty(HOST_PROPERTY).takeUnless { it.isNullOrEmpty() }
                ?: if (isDebug) debugHost else releaseHost

    val apiBaseUrl: String
        get() = host + apiRelativePath

    companion object {
        const val HOST_PROPERTY = "mall.host"
    }
}
