/*
 * Shows an order's price and starts a WeChat payment for it. Tapping pay asks the presenter for
 * payment data, which comes back through onWXPaySuccess; its parameter is handed as JSON to
 * XxAnyPay to open WeChat Pay. A successful payment opens PayCompleteActivity and closes this
 * screen, while a failure shows the error as a toast. initData sets mPayConfirmEntity, which both
 * the price label and the click handler read.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView

import com.google.gson.Gson
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.home.entity.PaymentEntity
import com.melnenix.romesomall.main.home.mvp.contract.PayConfirmContract
import com.melnenix.romesomall.main.home.mvp.presenter.PayConfirmPresenter
import com.xx.anypay.XxAnyPay
import com.xx.anypay.XxAnyPayResultCallBack
import com.xx.baseuilibrary.mvp.BaseMvpActivity

class PayConfirmActivity : BaseMvpActivity<PayConfirmContract.Model, PayConfirmContract.View, PayConfirmPresenter>(),
    PayConfirmContract.View {
    override fun createPresenter(): PayConfirmPresenter {
        return PayConfirmPresenter()
    }

    private lateinit var mPayConfirmEntity: PayConfirmEntity//订单数据

    override fun initView() {
        super.initView()
        initToolBar("支付确认")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The pay SDK is set up here with this activity so that openWxPay can use it later.
        XxAnyPay.getIntance().init(this)
        // The cast throws if the extra is missing or has another type.
        mPayConfirmEntity = intent.getSerializableExtra("PayConfirmEntity") as PayConfirmEntity

        findViewById<TextView>(R.id.tv_price).text = "￥" + mPayConfirmEntity.price
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // The presenter's answer returns through onWXPaySuccess below.
            presenter.wxPay(mPayConfirmEntity.or_id, "weix", "1") //第一步：掉支付接口
        }
    }

    override fun onWXPaySuccess(data: PaymentEntity?) {
        // A null reply throws here because of the non-null assertion.
        XxAnyPay.getIntance().openWxPay(Gson().toJson(data!!.parameter), object : XxAnyPayResultCallBack() {
            override fun onPayFiale(error: String) { // 支付失败回调
                showToast(error)
            }

            override fun onPaySuccess() { // 支付成功回调
                showToast("支付成功")
                //支付成功跳转页面
                    val intent = Intent(mContext, PayCompleteActivity::class.java)
                    startActivity(intent)
                    // Closing this screen means back navigation skips the confirmation page after
                    // paying.
                    finish()
            }
        })
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_pay_confirm
    }


}
