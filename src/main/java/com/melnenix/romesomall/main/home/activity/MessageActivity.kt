/*
 * Shows a message hub with three rows, for system announcements, order notifications and school
 * items, each previewing its latest title and time. initView wires the toolbar and the row clicks,
 * and initData makes the single presenter request. The presenter answers through setData, which
 * fills all six preview text views. Tapping a row opens the matching list screen.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.entity.MessageEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageContract
import com.melnenix.romesomall.main.home.mvp.presenter.MessagePresenter
import com.melnenix.romesomall.main.vip.activity.AnnouncementListActivity
import com.melnenix.romesomall.main.vip.activity.SchoolListActivity
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseMvpLcecActivity<LinearLayout, MessageEntity, MessageContract.Model, MessageContract.View, MessagePresenter>(), MessageContract.View, View.OnClickListener {

    override fun getActivityLayoutId(): Int = R.layout.activity_message

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "消息")
        toolbar.setNavigationOnClickListener { finish() }
        // All three rows share this activity as their listener, so onClick tells them apart by
        // view id.
        rl_system.setOnClickListener(this)
        rl_order.setOnClickListener(this)
        rl_school.setOnClickListener(this)
    }

    override fun initEvent() {

    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun onClick(v: View?) {
        // v is asserted non-null, and an id other than the three rows falls through with no
        // action.
        when (v!!.id) {
            R.id.rl_order -> {
                startActivity(Intent(mContext, OrderNotifyListActivity::class.java))
            }
            R.id.rl_school -> {
                startActivity(Intent(mContext, SchoolListActivity::class.java))
            }
            R.id.rl_system -> {
                startActivity(Intent(mContext, AnnouncementListActivity::class.java))
            }
        }
    }


    override fun loadData(pullToRefresh: Boolean) {
        // pullToRefresh is ignored, so every call repeats the same presenter request.
        presenter.getMessage()
    }

    override fun setData(data: MessageEntity?) {
        showContent()
        // data is asserted non-null, and each of its three sections is read directly, so the
        // response must contain all of them.
        tv_system_content.text = data!!.system_informs.message_title
        tv_system_time.text = data.system_informs.add_time
        tv_order_content.text = data.order_news.new_text
        tv_order_time.text = data.order_news.add_time
        tv_order_content.text = data.order_news.new_text
        tv_order_time.text = data.order_news.add_time
        tv_school_content.text = data.school_business.message_title
        tv_school_time.text = data.school_business.add_time
    }


}
