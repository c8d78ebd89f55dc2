/*
 * Shows the login screen, whose only wired control is a WeChat login button. Tapping it opens a
 * confirmation dialog. Confirming runs getWxOpenId, which authorizes through ShareSDK's Wechat
 * platform on a background thread, switches back to the UI thread, and hands the WeChat user id,
 * unionid, avatar and name to LoginPresenter. When onWXLoginSuccess is called, the app moves to
 * MainActivity.
 */
package com.melnenix.romesomall.main.login.activity

import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.login.mvp.contract.LoginContract
import com.melnenix.romesomall.main.login.mvp.presenter.LoginPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import java.util.HashMap

/**
 * 功能：登录界面
 */
class LoginActivity : BaseMvpActivity<LoginContract.Model, LoginContract.View, LoginPresenter>(), LoginContract.View {
    /**
     * Holds the confirmation dialog so its button listeners can dismiss it. It is reassigned each
     * time the login button is tapped.
     */
    var mDialog:AlertDialog ?= null
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
    }

    override fun initData() {

    }

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_wx_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val builder = AlertDialog.Builder(mContext)
                // The message quotes the app name and asks to open WeChat.
                builder.setMessage("\"${getString(R.string.app_name)}\"想打开\"微信\"")
                builder.setPositiveButton("打开", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        mDialog!!.dismiss()
                        getWxOpenId()

                    }
                })
                builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        mDialog!!.dismiss()
                    }
                })
                // show() must run before getButton, because the dialog's buttons exist only after
                // it has been shown. Both buttons are then recolored.
                mDialog = builder.show()
                mDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                mDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
            }

        })
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    fun getWxOpenId() {
        // Authorization runs on a new thread, and every listener callback wraps its work in
        // runOnUiThread before it touches the presenter or shows a toast.
        object : Thread() {
            override fun run() {
                val platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.SSOSetting(false);  //设置false表示使用SSO授权方式
                platform.setPlatformActionListener(object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                // Reads the authorized account from the platform's local db. The
                                // second argument is the fixed string "1" and the last is empty.
                                presenter!!.wxLoagin(platform!!.db.userId, "1", platform!!.db.get("unionid"), platform!!.db.userIcon, platform!!.db.userName, "")
                            }

                        })
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                showToast("授权已取消")
                            }

                        })
                    }

                    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                showToast("授权已取消")
                            }

                        })
                    }

                })
                // showUser(null) starts the authorization, and its result arrives at the listener
                // set above.
                platform.showUser(null);
                platform.removeAccount(true);
            }
        }.start()
    }

    override fun onWXLoginSuccess() {
        // finish() removes the login screen, so pressing back from MainActivity does not return to
        // it.
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }
}
