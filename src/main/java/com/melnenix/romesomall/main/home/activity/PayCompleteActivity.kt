/*
 * Confirms a completed payment under the title "支付成功". Its toolbar navigation button starts
 * MainActivity with a plain intent instead of finishing, unlike the other screens, and initData
 * loads nothing.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.xx.baseuilibrary.BaseActivity
import kotlinx.android.synthetic.main.activity_pay_complete.*

class PayCompleteActivity : BaseActivity() {

    override fun getActivityLayoutId(): Int = R.layout.activity_pay_complete

    override fun initView() {
        super.initView()

        initToolBar(this,"支付成功")
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(mContext,MainActivity::class.java))
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        btn_check_order.setOnClickListener {  }
    }
}
