/*
 * Shows one fan's details: a header with avatar, name, role label, commission and order count,
 * above a paged list of that fan's orders. initView builds the list and header, initData reads the
 * user id and starts the first load, and loadData passes the id and current page to the presenter.
 * setData fills the header and replaces the rows, addData appends later pages, and onDataFailure
 * marks load-more as failed. The shared page counter advances after each successful delivery.
 */
package com.melnenix.romesomall.main.vip.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.adapter.FansDetailsAdapter
import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity
import com.melnenix.romesomall.main.vip.mvp.contract.FansDetailsContract
import com.melnenix.romesomall.main.vip.mvp.presenter.FansDetailsPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

import kotlinx.android.synthetic.main.activity_fans_details.*
import kotlinx.android.synthetic.main.view_fans_details_head.view.*

/**
 * 类描述：粉丝详情
 */

class FansDetailsActivity : BaseMvpLcecActivity<LinearLayout, FansDetailsEntity, FansDetailsContract.Model, FansDetailsContract.View, FansDetailsPresenter>(), FansDetailsContract.View {

    // Sent to the presenter as a string; starts at 1 and grows by one in setData and addData, so
    // the next request after the first asks for page 2.
    private var page = 1
    private lateinit var mAdapter: FansDetailsAdapter
    // Set in initData, which must run before loadData reads it.
    private lateinit var mUser_id: String
    // Kept so setData can fill the header's views after the first load.
    private lateinit var mHeaderView: View


    override fun createPresenter(): FansDetailsPresenter {
        return FansDetailsPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_fans_details
    }

    override fun initView() {
        super.initView()

        initToolBar(this, "粉丝详情")

        //处理toolbar点击事件
        toolbar.setNavigationOnClickListener { finish() }

        //初始化RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Starts with no rows; setNewData and addData supply them later.
        mAdapter = FansDetailsAdapter(R.layout.item_my_expect_earning, null)

        //添加头部
        mAdapter.addHeaderView(getHeaderView())

        //绑定Adapter
        recyclerView.adapter = mAdapter

        //加载更多
        mAdapter.setOnLoadMoreListener { loadData(false) }
    }

    // Inflated with no parent, since the adapter attaches it above the rows.
    private fun getHeaderView(): View {

        mHeaderView = View.inflate(mContext, R.layout.view_fans_details_head, null)

        return mHeaderView
    }

    override fun initData() {
        super.initData()

        mUser_id = intent.getStringExtra("user_id")

        loadData(true)

    }

    override fun initEvent() {

        // Clicking a child view in a row copies that row's or_number to the clipboard.
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                CopyToClipboard(this@FansDetailsActivity, mContext, mAdapter.data[position].or_number)

                showToast("复制成功")
            }
        })


    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, mUser_id, page.toString())
    }

    // The !! throws if data is null.
    override fun setData(data: FansDetailsEntity?) {

        showContent()
        page++

        ImageLoader.loadToUrl(mContext, mHeaderView.iv_avatar, data!!.user_data.user_img)
        mHeaderView.tv_name.text = data.user_data.nickname

        // Only gr_id values "1" to "4" set a label; any other value leaves the previous text.
        when (data.user_data.gr_id) {
            "1" -> {
                //普通用户
                mHeaderView.tv_identity.text = "普通用户"
            }
            "2" -> {
                //会员
                mHeaderView.tv_identity.text = "会员"
            }
            "3" -> {
                //主管
                mHeaderView.tv_identity.text = "主管"
            }
            "4" -> {
                //总监
                mHeaderView.tv_identity.text = "总监"
            }
        }

        mHeaderView.tv_price.text = data.commission_price
        // For example, order_number 3 shows "已购买:  3单".
        mHeaderView.tv_buy_num.text = "已购买:  " + data.order_number + "单"

        mAdapter.setNewData(data.order_data)
    }

    override fun addData(data: FansDetailsEntity?) {

        page++
        if (data!!.order_data != null && data.order_data.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.order_data)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // The page counter is not advanced here, so a retry asks for the same page.
        mAdapter.loadMoreFail()
    }
}
