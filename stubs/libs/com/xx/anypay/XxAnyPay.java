// Stand-in for the WeChat Pay helper library: no WeChat client can be reached here, so every payment answers unpaid through onPayFiale.
package com.xx.anypay;

import android.content.Context;

public class XxAnyPay {
    private static XxAnyPay instance = new XxAnyPay();

    protected XxAnyPay() {
    }

    public static XxAnyPay getIntance() {
        return instance;
    }

    /** Without the WeChat SDK there is nothing to set up. */
    public void init(Context context) {
    }

    /** The app id would only be handed to the WeChat SDK, which is not here. */
    public void setWxAppIDProvider(WxAppIDProvider provider) {
    }

    /** payJson holds WeChat's pay parameters; without a WeChat client the payment cannot start. */
    public void openWxPay(String payJson, XxAnyPayResultCallBack callBack) {
        callBack.onPayFiale("无法打开微信支付");
    }
}
