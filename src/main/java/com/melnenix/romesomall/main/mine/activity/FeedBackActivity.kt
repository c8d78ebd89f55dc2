/*
 * Screen for sending a text feedback message. It shows a live character count of the trimmed
 * input. On submit it hands non-empty trimmed text to the presenter, and the onFeedBackSuccess
 * callback closes the screen.
 */
package com.melnenix.romesomall.main.mine.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.mvp.contract.FeedBackContract
import com.melnenix.romesomall.main.mine.mvp.presenter.FeedBackPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * desc: 问题反馈
 */
class FeedBackActivity : BaseMvpActivity<FeedBackContract.Model,
        FeedBackContract.View, FeedBackPresenter>(), FeedBackContract.View {

    // Closing here returns the user to the previous screen once the contract reports success.
    override fun onFeedBackSuccess() {
        finish()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun createPresenter(): FeedBackPresenter {
        return FeedBackPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "问题反馈")
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        ed_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The counter uses the trimmed text, so surrounding spaces are not counted; once the
            // trimmed length passes 200 the label keeps its last value, such as 200/200.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("Tag", "length1=" + s.toString().length)
                var length = ed_content.text.toString().trim().length
                if (length <= 200) {
                    tv_num.text = length.toString() + "/200"
                }
            }

        })

        // Whitespace-only input trims to empty, so it gets a prompt toast instead of a request.
        btn_submit.setOnClickListener {
            var content  = ed_content.text.toString().trim()
            if (!TextUtils.isEmpty(content)) {
                getPresenter().feedback(content)
            } else {
                showToast("请输入您的宝贵意见")
            }
        }


    }
}
