/*
 * Shows the fixed "withdrawal complete" screen. The toolbar back arrow and the close button both
 * just finish it, and it loads no data.
 */
package com.melnenix.romesomall.main.vip.activity

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.xx.baseuilibrary.BaseActivity
import kotlinx.android.synthetic.main.activity_withdraw_complete.*

/**
 *  Describe :       提现完成页
 */
class WithdrawCompleteActivity : BaseActivity() {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_withdraw_complete
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "提现完成")
        toolbar.setNavigationOnClickListener { finish() }
    }

    // Nothing to load: the screen shows only its layout.
    override fun initData() {
    }

    override fun initEvent() {
        btn_close.setOnClickListener { finish() }
    }
}
