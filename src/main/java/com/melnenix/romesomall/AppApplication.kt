/*
 * Sets up process-wide state when the app starts. It caches the status bar height in a companion
 * field and initialises the utility, location and payment libraries. It registers a WeChat app id
 * and points the shared Retrofit2Manager at the mall host with an /api/ path.
 */
package com.melnenix.romesomall

import android.support.multidex.MultiDexApplication
import com.blankj.utilcode.util.Utils
import com.melnenix.easypass_library_base.utils.LocationManger
import com.xx.anypay.WxAppIDProvider
import com.xx.anypay.XxAnyPay
import com.xx.baseutilslibrary.network.provider.XxApiConfigProvider
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import com.xx.baseutilslibrary.status_bar.StatusBarUtils

class AppApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Other code reads this through AppApplication.statusBarHeight, and it stays 0 until
        // onCreate has run.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this)

        Utils.init(this)
        LocationManger.getInstance().init(this)
        XxAnyPay.getIntance().init(this)
        XxAnyPay.getIntance().setWxAppIDProvider(object:WxAppIDProvider{
            override val weChatAppID: String
                get() = "YOUR_WECHAT_APP_ID"

        })
        // The same singleton gets a different provider from EpRetrofitManager when its mRetrofit
        // is first read, so the order of the two calls decides which host and path stay in effect.
        Retrofit2Manager.getInstance().setApiConfigProvider(object : XxApiConfigProvider {

            override val isDebug: Boolean
                get() = false

            override val apiRelativePath: String
                get() = "/api/"

            override val releaseHost: String
                get() = "https://www.mall-service.example"

            override val debugHost: String
                get() = "https://www.mall-service.example"
        })
    }

    companion object {
        var statusBarHeight = 0
    }

}
