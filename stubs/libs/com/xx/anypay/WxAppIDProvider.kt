// Stand-in for the WeChat Pay helper library: the app supplies its WeChat app id through this.
package com.xx.anypay

interface WxAppIDProvider {
    val weChatAppID: String
}
