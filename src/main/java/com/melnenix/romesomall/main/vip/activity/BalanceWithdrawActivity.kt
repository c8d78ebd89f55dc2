/*
 * Lets the user withdraw part of the balance passed in as the "balance" intent extra, after
 * fetching the withdrawal rule text from the presenter. A TextWatcher on the amount field keeps
 * the input to at most two decimals, turns a lone dot into "0." and blocks leading zeros. Confirm
 * validates the amount and submits it. On success, onWithdrawSuccess shows the message, opens
 * WithdrawCompleteActivity and closes this screen.
 */
package com.melnenix.romesomall.main.vip.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.entity.BalanceWithdrawEntity
import com.melnenix.romesomall.main.vip.mvp.contract.BalanceWithdrawContract
import com.melnenix.romesomall.main.vip.mvp.presenter.BalanceWithdrawPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_balance_withdraw.*

/*
 *
 *  余额提现页
 *
 */

class BalanceWithdrawActivity : BaseMvpLcecActivity<LinearLayout, BalanceWithdrawEntity, BalanceWithdrawContract.Model, BalanceWithdrawContract.View, BalanceWithdrawPresenter>(), BalanceWithdrawContract.View, View.OnClickListener {

    // Assigned in initData from the intent extra and reused by the withdraw-all action to fill the
    // amount field.
    private lateinit var mBalance:String

    override fun createPresenter(): BalanceWithdrawPresenter = BalanceWithdrawPresenter()

    override fun getActivityLayoutId(): Int = R.layout.activity_balance_withdraw

    override fun initView() {
        super.initView()

        initToolBar(this, "余额提现")
        toolbar.setNavigationOnClickListener { finish() }

        tv_withdraw_all.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mBalance = intent.getStringExtra("balance")
        tv_balance.text = "可提现余额￥$mBalance"
        loadData(true)
    }

    override fun initEvent() {
        //输入框保留2位小数点
        ed_money.addTextChangedListener(textWatcher)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is ignored, and each call only requests the withdrawal rule.
        presenter.getWithdrawRule()
    }

    override fun setData(data: BalanceWithdrawEntity?) {}

    override fun onGetWithdrawRule(rule: String?) {
        // setData does nothing, so the screen leaves its loading state here, when the rule
        // arrives.
        showContent()
        tv_rule.text = rule
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.btn_confirm ->{
                val withdrawMoney = ed_money.text.toString().trim()
                if(TextUtils.isEmpty(withdrawMoney)){
                    showToast("请输入提现金额")
                    return
                }
                // The conversion truncates toward zero, so "0.99" becomes 0 and is rejected, while
                // "1.5" becomes 1 and is accepted.
                if(withdrawMoney.toDouble().toInt() == 0){
                    showToast("提现金额不能少于1元")
                    return
                }
                presenter.withdraw(withdrawMoney)
            }
            R.id.tv_withdraw_all ->{
                // setText fires the textWatcher, so a balance with more than two decimals is
                // trimmed the same way typed input is.
                ed_money.setText(mBalance)
            }
        }
    }

    override fun onWithdrawSuccess(msg: String?) {
        showToast(msg)
        startActivity(Intent(mContext, WithdrawCompleteActivity::class.java))
        finish()
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // later checks work on the text as already corrected above
            var s: CharSequence? = text
            if (s.toString().contains(".")) {
                // Counts the digits after the dot. For "12.345" that is 6-1-2 = 3, which is more
                // than 2, so the text is cut to subSequence(0, 5) = "12.34".
                if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    // setText re-enters onTextChanged with the shortened text, which then passes
                    // this check.
                    ed_money.setText(s)
                    ed_money.setSelection(s.length)
                }
            }
            // substring(0) is the whole trimmed string, so this matches only when the text is
            // exactly ".". It becomes "0.", and the cursor is set after the dot at position 2.
            if (s.toString().trim().toString().substring(0) == ".") {
                s = "0$s"
                ed_money.setText(s)
                ed_money.setSelection(2)
            }

            // Matches text that starts with 0, has more than one character and whose second
            // character is not a dot. For example, "05" is reset to "0" with the cursor at 1,
            // while "0.5" is kept.
            if (s.toString().startsWith("0") && s.toString().trim().toString().length > 1) {
                if (s.toString().substring(1, 2) != ".") {
                    ed_money.setText(s!!.subSequence(0, 1))
                    ed_money.setSelection(1)
                    // The setText above has already re-run the watcher on "0", so nothing more is
                    // checked here.
                    return
                }
            }
        }
    }
}
