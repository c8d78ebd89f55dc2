/*
 * Shows the signed-in user's profile, role label and message and order-count badges, and opens
 * other screens when its entries are tapped. First load, resume, being shown again and
 * pull-to-refresh all go through loadData, which asks the presenter for personal info. Results
 * come back through setData or onDataFailure, and both stop the refresh spinner. One click
 * listener serves every tappable view and dispatches on view id. The order entries all open the
 * same order screen and differ only in a string "flag" extra.
 */
package com.melnenix.romesomall.main.mine

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.home.activity.MessageActivity
import com.melnenix.romesomall.main.mine.activity.HelpCenterActivity
import com.melnenix.romesomall.main.mine.activity.MyAddressActivity
import com.melnenix.romesomall.main.mine.activity.MyCollectActivity
import com.melnenix.romesomall.main.mine.activity.MyCouponActivity
import com.melnenix.romesomall.main.mine.activity.MyOrderActivity
import com.melnenix.romesomall.main.mine.activity.SettingActivity
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MineContract
import com.melnenix.romesomall.main.mine.mvp.presenter.MinePresenter
import com.melnenix.romesomall.main.vip.activity.InviteFriendActivity
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment :BaseMvpLcecFragment<SwipeRefreshLayout,PersonalInfoEntity,MineContract.Model,MineContract.View,MinePresenter>(),
        MineContract.View, View.OnClickListener {

    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    companion object {
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The first step sizes a spacer to full screen width by status-bar height, so the content
    // below it starts under the status bar. Then every tappable view gets this fragment as its
    // listener, and onClick tells them apart by id.
    override fun initView(view: View?) {
        super.initView(view)
        view_top.setWidthHeight(ScreenUtils.getScreenWidth(),
                AppApplication.statusBarHeight)
        iv_setting.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        tv_my_coupon.setOnClickListener(this)
        tv_help_center.setOnClickListener(this)
        tv_collect.setOnClickListener(this)
        tv_my_address.setOnClickListener(this)
        iv_invite_friend.setOnClickListener(this)
        rl_my_order.setOnClickListener(this)
        rl_wait_pay.setOnClickListener(this)
        iv_wait_send.setOnClickListener(this)
        rl_wait_receive.setOnClickListener(this)
        rl_comment.setOnClickListener(this)
        rl_after.setOnClickListener(this)
    }

    // Calling showContent first shows the real layout rather than a loading state before any data
    // arrives. loadData ignores its refresh argument, so true here only matches the other callers.
    override fun initData() {
        showContent()
        loadData(true)
    }

    // Reloads on each resume, so counts changed in a screen opened from here are current on
    // return.
    override fun onResume() {
        super.onResume()
        loadData(true)
    }
    // Fragments toggled with show/hide do not get onResume, so becoming visible again triggers its
    // own reload.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData(true)
        }

    }

    // The refresh only starts when the presenter reports no request in flight, so repeated pulls
    // do not stack overlapping requests. The content view is assumed non-null once the view
    // exists.
    override fun initEvent(view: View?) {
        getContentView()!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            //下拉刷新
            if (!presenter.isLoading()!!) {
                loadData(true)
            }
        })
    }

    // A null view would throw here. An id not listed below does nothing.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_setting -> {
                startActivity(Intent(mContext, SettingActivity::class.java))
            }
            R.id.iv_msg -> {
                startActivity(Intent(mContext, MessageActivity::class.java))
            }
            R.id.tv_my_coupon -> {
                startActivity(Intent(mContext, MyCouponActivity::class.java))
            }
            R.id.tv_help_center -> {
                startActivity(Intent(mContext, HelpCenterActivity::class.java))
            }
            R.id.tv_collect -> {
                startActivity(Intent(mContext, MyCollectActivity::class.java))
            }
            R.id.tv_my_address -> {
                // The address screen gets the string "-1" under "flag". Because every flag is a
                // String, the receiving screens must read it as a string extra.
                val intent=Intent(mContext,MyAddressActivity::class.java)
                intent.putExtra("flag","-1")
                startActivity(intent)
            }
            R.id.iv_invite_friend -> {
                startActivity(Intent(mContext, InviteFriendActivity::class.java))
            }
            // The order entries map to flag values like this: all orders "0", awaiting payment
            // "1", awaiting shipment "2", awaiting receipt "3", to comment "4", after-sales "5".
            R.id.rl_my_order -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","0")
                startActivity(intent)
            }
            R.id.rl_wait_pay -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","1")
                startActivity(intent)
            }
            R.id.iv_wait_send -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","2")
                startActivity(intent)
            }
            R.id.rl_wait_receive -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","3")
                startActivity(intent)
            }
            R.id.rl_comment -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","4")
                startActivity(intent)
            }
            R.id.rl_after -> {
                val intent=Intent(mContext, MyOrderActivity::class.java)
                intent.putExtra("flag","5")
                startActivity(intent)
            }
        }
    }

    // Every load is the same full personal-info request, whatever refresh says.
    override fun loadData(refresh: Boolean) {
        presenter.getPersonalInfo()
    }

    // The spinner is stopped first, so it clears whether a pull, resume or first load started the
    // request. A null result throws at the next line's data!!.
    override fun setData(data: PersonalInfoEntity?) {
        getContentView()!!.setRefreshing(false)
        ImageLoader.loadToUrl(mContext,iv_avatar,data!!.user.user_img)
        tv_name.text=data.user.nickname
        // Only gr_id "1" to "4" set a label. Any other value leaves whatever text the view already
        // had.
        when(data.user.gr_id){
            "1"->tv_identity.text="普通用户"
            "2"->tv_identity.text="会员"
            "3"->tv_identity.text="主管"
            "4"->tv_identity.text="总监"
        }
        // Each badge is shown only when its count string is not exactly "0". For example, "3"
        // shows a badge reading 3 and "0" hides it. Any other string, such as "00" or an empty
        // string, still shows a badge.
        if ("0"!=data.user.news_number){
            tv_red_msg.visibility= View.VISIBLE
            tv_red_msg.text= data.user.news_number
        }else{
            tv_red_msg.visibility= View.GONE
        }
        if ("0"!=data.user.news_number){
            tv_red_msg.visibility= View.VISIBLE
            tv_red_msg.text= data.user.news_number
        }else{
            tv_red_msg.visibility= View.GONE
        }
        // The order badges follow the same rule, reading their counts from or_number.order:
        // pending payment, to ship, to receive, to comment and refund.
        if ("0"!=data.or_number.order.obligation_order){
            tv_red_pay.visibility= View.VISIBLE
            tv_red_pay.text= data.or_number.order.obligation_order
        }else{
            tv_red_pay.visibility= View.GONE
        }
        if ("0"!=data.or_number.order.send_goods_order){
            tv_red_wait_send.visibility= View.VISIBLE
            tv_red_wait_send.text=data.or_number.order.send_goods_order
        }else{
            tv_red_wait_send.visibility= View.GONE
        }
        if ("0"!=data.or_number.order.delivery_order){
            tv_red_wait_receive.visibility= View.VISIBLE
            tv_red_wait_receive.text= data.or_number.order.delivery_order
        }else{
            tv_red_wait_receive.visibility= View.GONE
        }
        if ("0"!=data.or_number.order.appraise_order){
            tv_red_wait_comment.visibility= View.VISIBLE
            tv_red_wait_comment.text= data.or_number.order.appraise_order
        }else{
            tv_red_wait_comment.visibility= View.GONE
        }
        if ("0"!=data.or_number.order.refund_order){
            tv_red_customer.visibility= View.VISIBLE
            tv_red_customer.text= data.or_number.order.refund_order
        }else{
            tv_red_customer.visibility= View.GONE
        }
    }

    // On failure only the spinner stops. The avatar, name and badges keep their last values.
    override fun onDataFailure() {
        getContentView()!!.setRefreshing(false)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mine
    }

}
