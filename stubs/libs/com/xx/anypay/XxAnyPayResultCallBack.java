// Stand-in for the WeChat Pay helper library: the outcome of a payment.
package com.xx.anypay;

public abstract class XxAnyPayResultCallBack {
    public abstract void onPayFiale(String error);

    public abstract void onPaySuccess();
}
