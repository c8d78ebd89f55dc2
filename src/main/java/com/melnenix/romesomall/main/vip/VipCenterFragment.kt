/*
 * Shows a member-center screen: a pull-to-refresh list whose header carries the user's profile,
 * projected earnings, balance, fan and order counts plus a nested school list, while the list rows
 * below are announcements. initView builds the outer list and inflates the header, which also
 * wires every header click to onClick; initEvent then adds refresh and item-tap listeners and
 * needs that header to exist already. initData asks the presenter to load, and the presenter
 * answers through setData, which keeps the entity for the copy and gift-pack actions, fills the
 * header and replaces both adapters' data.
 */
package com.melnenix.romesomall.main.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.home.activity.MessageDetailsActivity
import com.melnenix.romesomall.main.vip.activity.AnnouncementListActivity
import com.melnenix.romesomall.main.vip.activity.MyExpectEarningActivity
import com.melnenix.romesomall.main.vip.activity.MyFansActivity
import com.melnenix.romesomall.main.vip.activity.SchoolListActivity
import com.melnenix.romesomall.main.vip.activity.WithdrawBalanceActivity
import com.melnenix.romesomall.main.vip.adapter.VipCenterAdapter
import com.melnenix.romesomall.main.vip.adapter.VipSchoolAdapter
import com.melnenix.romesomall.main.vip.entity.VipCenterEntity
import com.melnenix.romesomall.main.vip.mvp.contract.VipCenterContract
import com.melnenix.romesomall.main.vip.mvp.presenter.VipCenterPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.widget.ImageCodeShareDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import com.xx.baseutilslibrary.status_bar.StatusBarUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The swipe layout is the content view the base class shows after loading, and VipCenterEntity is
 * the single object each load delivers to setData.
 */
class VipCenterFragment : BaseMvpLcecFragment<SwipeRefreshLayout,
        VipCenterEntity,
        VipCenterContract.Model,
        VipCenterContract.View,
        VipCenterPresenter>(), VipCenterContract.View, View.OnClickListener {

    override fun createPresenter(): VipCenterPresenter {
        return VipCenterPresenter()
    }

    companion object {
        /**
         * The bundle is attached empty; nothing in this fragment reads arguments back.
         */
        fun newInstance(): VipCenterFragment {
            val bundle = Bundle()
            val fragment = VipCenterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter:VipCenterAdapter
    /**
     * Assigned only inside getHeaderView, so initView must run before initEvent or setData touch
     * it.
     */
    private lateinit var mHeaderView:View
    /**
     * Stays null until the first setData; the copy and gift-pack handlers read it with !!, so they
     * need a completed load.
     */
    private var mVipCenterEntity:VipCenterEntity?=null
    private lateinit var mVipSchoolAdapter:VipSchoolAdapter

    override fun initView(view: View?) {
        super.initView(view)
        // Sizes the top spacer to the full screen width and the status bar height taken from the
        // application.
        requireView().findViewById<View>(R.id.view_top).setWidthHeight(ScreenUtils.getScreenWidth(),AppApplication.statusBarHeight)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter=VipCenterAdapter(R.layout.item_vip_center,null)
        // The header goes in before the adapter is attached, so it is in place from the first
        // layout.
        mAdapter.addHeaderView(getHeaderView())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    private fun getHeaderView():View{
        mHeaderView = View.inflate(mContext, R.layout.view_vip_center_head, null)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_school).layoutManager = LinearLayoutManager(mContext)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_school).isFocusableInTouchMode = false
        mHeaderView.findViewById<RecyclerView>(R.id.rec_school).requestFocus()
        mVipSchoolAdapter=VipSchoolAdapter(R.layout.item_vip_school,null)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_school).adapter=mVipSchoolAdapter

        // Every header control below shares this fragment as listener, and onClick tells them
        // apart by view id.
        mHeaderView.findViewById<LinearLayout>(R.id.ll_earning).setOnClickListener(this)
        mHeaderView.findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(this)
        mHeaderView.findViewById<RelativeLayout>(R.id.rl_my_fans).setOnClickListener(this)
        mHeaderView.findViewById<TextView>(R.id.tv_school_more).setOnClickListener(this)
        mHeaderView.findViewById<TextView>(R.id.tv_announcement_more).setOnClickListener(this)
        mHeaderView.findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        mHeaderView.findViewById<ImageView>(R.id.iv_vip_packet).setOnClickListener(this)
        mHeaderView.findViewById<RelativeLayout>(R.id.rl_order_manager).setOnClickListener(this)
        return mHeaderView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            // Reapplies the status bar style each time the fragment is shown again; it needs
            // mContext to be an Activity for the cast.
            StatusBarUtils.apply(mContext as Activity,false)
        }
    }

    override fun initData() {
        loadData(true)
    }

    override fun initEvent(view: View?) {
        contentView!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // A pull that arrives while a request is in flight is ignored, so loads never
                // overlap; isLoading must be non-null here.
                if (!presenter.isLoading!!) {
                    loadData(true)
                }
            }
        })
        //学校
        mHeaderView.findViewById<RecyclerView>(R.id.rec_school).addOnItemTouchListener(object : OnItemClickListener(){
            // The tapped position indexes straight into the school adapter's current data, and the
            // detail screen gets a fixed course title with that row's message id.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent=Intent(mContext,MessageDetailsActivity::class.java)
                intent.putExtra("title","课程内容")
                intent.putExtra("id",mVipSchoolAdapter.data[position].message_id)
                startActivity(intent)
            }
        })
        //公告
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener(){
            // The same pattern on the outer list: the announcement row's message id goes out with
            // a fixed announcement title.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent=Intent(mContext,MessageDetailsActivity::class.java)
                intent.putExtra("id",mAdapter.data[position].message_id)
                intent.putExtra("title","最新公告")
                startActivity(intent)
            }
        })
    }

    override fun onClick(v: View?) {
        // Both the earnings block and the order-manager row open the same earnings screen.
        when(v!!.id){
            //可预估收益
            R.id.ll_earning,R.id.rl_order_manager->{
                startActivity(Intent(mContext,MyExpectEarningActivity::class.java))
            }
            //提现
            R.id.tv_withdraw->{
                startActivity(Intent(mContext,WithdrawBalanceActivity::class.java))
            }
            //我的粉丝
            R.id.rl_my_fans->{
                startActivity(Intent(mContext,MyFansActivity::class.java))
            }
            //更多学校
            R.id.tv_school_more->{
                startActivity(Intent(mContext,SchoolListActivity::class.java))
            }
            //更多公告
            R.id.tv_announcement_more->{
                startActivity(Intent(mContext,AnnouncementListActivity::class.java))
            }
            //复制邀请图片链接
            R.id.tv_copy->{
                // Copies the invite image address from the most recent load, then confirms with a
                // toast.
                CopyToClipboard(mContext,mVipCenterEntity!!.app_invite_img)
                showToast("复制成功")
            }
            //vip大礼包
            R.id.iv_vip_packet->{
                // Builds a new share dialog on each tap, titled for the gift pack and showing the
                // same invite image.
                val dialog = ImageCodeShareDialog(mContext)
                dialog.setTitle("VIP大礼包")
                dialog.setImageUrl(mVipCenterEntity!!.app_invite_img)
                dialog.show()
            }
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_vip_center
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is not used; each call asks the presenter for a full load, and the
        // reply comes back through setData.
        presenter.loadData()
    }

    override fun setData(data: VipCenterEntity?) {
        // Stops the refresh spinner whether the load came from a pull or from initData.
        showContent()
        contentView!!.isRefreshing = false
        // Kept so later copy and share taps use this response's invite image.
        mVipCenterEntity=data
        ImageLoader.loadToUrl(mContext,mHeaderView.findViewById<CircleImageView>(R.id.iv_avatar),data!!.user_data.user_img)
        // Group id "1" to "4" picks a role label, e.g. "3" shows 主管; any other value leaves the
        // label's previous text in place.
        when(data.user_data.gr_id){
            "1"->{mHeaderView.findViewById<TextView>(R.id.tv_identity).text="普通用户" }
            "2"->{mHeaderView.findViewById<TextView>(R.id.tv_identity).text="会员" }
            "3"->{mHeaderView.findViewById<TextView>(R.id.tv_identity).text="主管" }
            "4"->{mHeaderView.findViewById<TextView>(R.id.tv_identity).text="总监" }
        }
        mHeaderView.findViewById<TextView>(R.id.tv_name).text=data.user_data.nickname
        // The invite code is shown after a fixed prefix and two spaces, e.g. 邀请码  ABC123.
        mHeaderView.findViewById<TextView>(R.id.tv_invite_code).text="邀请码  ${data.user_data.invite}"

        // The four projected-revenue values are shown exactly as the server strings arrive, with
        // no formatting.
        mHeaderView.findViewById<TextView>(R.id.tv_total_price).text=data.all_projected_revenue
        mHeaderView.findViewById<TextView>(R.id.tv_today_price).text=data.today_projected_revenue
        mHeaderView.findViewById<TextView>(R.id.tv_week_price).text=data.week_projected_revenue
        mHeaderView.findViewById<TextView>(R.id.tv_month_price).text=data.month_projected_revenue

        mHeaderView.findViewById<TextView>(R.id.tv_balance).text="账户余额(元)   ${data.user_data.balance}"
        mHeaderView.findViewById<TextView>(R.id.tv_fans).text=data.fans_number
        mHeaderView.findViewById<TextView>(R.id.tv_order_num).text=data.all_order

        // setNewData replaces rather than appends, so after each refresh both lists show only the
        // latest school items and announcements.
        mVipSchoolAdapter.setNewData(data.school_business)
        mAdapter.setNewData(data.system_informs)
    }
}
