/*
 * Shows a paged list of expected earnings under a header that holds four status tabs, a date-range
 * picker, an order-number search box and the range and total-commission labels. Every filter
 * change (tab click, Enter in the search box, a range returned from MonthTimeActivity) resets page
 * to 1 and calls loadData(true). loadData sends the current status, dates, trimmed search text,
 * page and type to the presenter. setData replaces the list and header figures, addData appends
 * rows for load-more, and onDataFailure marks load-more as failed. mHeaderView is assigned in
 * initView, so initEvent, changeUI and loadData must run after it.
 */
package com.melnenix.romesomall.main.vip.fragment

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.main.vip.activity.MonthTimeActivity
import com.melnenix.romesomall.main.vip.adapter.MyExpectEarningAdapter
import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyExpectEarningContract
import com.melnenix.romesomall.main.vip.mvp.presenter.MyExpectEarningPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

class MyExpectEarningFragment : BaseMvpLcecFragment<LinearLayout, MyExpectEarningEntity, MyExpectEarningContract.Model,MyExpectEarningContract.View, MyExpectEarningPresenter>(), MyExpectEarningContract.View, View.OnClickListener {

    override fun createPresenter(): MyExpectEarningPresenter {
        return MyExpectEarningPresenter()
    }
    private lateinit var mAdapter:MyExpectEarningAdapter
    private var page:Int = 1
    /**
     * Selected tab as "1" to "4", written by changeUI and sent as the status filter. It starts at
     * the all tab.
     */
    private var mCurrentStat = "1"
    /**
     * Both dates stay empty until MonthTimeActivity returns a range, then persist across tab
     * changes and searches.
     */
    private var mStart_time = ""
    private var mEnd_time = ""
    private lateinit var mHeaderView: View
    /**
     * Set from the fragment arguments in initData. Any loadData before that throws because the
     * property is uninitialized.
     */
    private lateinit var mType: String


    override fun initView(view: View?) {
        super.initView(view)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyExpectEarningAdapter(R.layout.item_my_expect_earning, null)
        // Each read of headerView inflates a new header and reassigns mHeaderView, so it is read
        // only here. A later read would point mHeaderView at a view that is not in the list.
        mAdapter.addHeaderView(headerView)
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        // Load-more sends page as it stands, which is already the next page, and does not reset
        // it.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(false)
        })
        // Highlights the all tab. This must follow the header being added, because changeUI reads
        // mHeaderView.
        changeUI(1)
    }

    /**
     * The getter wires the four tabs and the date picker to this fragment's onClick before
     * returning the header.
     */
    private val headerView:View
        get() {
            mHeaderView = View.inflate(mContext, R.layout.item_my_expect_earning_head, null)
            mHeaderView.findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
            mHeaderView.findViewById<TextView>(R.id.tv_return).setOnClickListener(this)
            mHeaderView.findViewById<TextView>(R.id.tv_payed).setOnClickListener(this)
            mHeaderView.findViewById<TextView>(R.id.tv_before_pay).setOnClickListener(this)
            mHeaderView.findViewById<TextView>(R.id.tv_select_time).setOnClickListener(this)
            return mHeaderView
        }

    override fun initData() {
        showContent()
        // The !! throws if the fragment was created without arguments.
        mType = arguments!!.getString("type")
        page = 1
        loadData(true)
    }

    override fun initEvent(view: View?) {
        // Depends on initView having inflated mHeaderView first.
        mHeaderView.findViewById<EditText>(R.id.ed_order_code).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // 按下的如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // One press sends key-down and key-up: only the key-down searches.
                    if (event?.action != KeyEvent.ACTION_DOWN) return true
                    val orderCode = mHeaderView.findViewById<EditText>(R.id.ed_order_code).text.toString()
                    if (TextUtils.isEmpty(orderCode.trim())){
                        showToast("请输入单号")
                        return true
                    }
                    // Every new query resets page to 1. setData sets it to 2 and addData advances
                    // it after each response, so it always names the next page to request. For
                    // example, a refresh requests 1, setData makes it 2, and load-more asks for 2.
                    page = 1
                    loadData(true)
                    KeyboardUtils.hideSoftInput(mContext as Activity)
                    return true
                }
                return false
            }
        })
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object :OnItemChildClickListener(){
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Copies the tapped row's order number by looking it up in the adapter data at the
                // given position.
                CopyToClipboard(this@MyExpectEarningFragment, mContext, mAdapter.data[position].or_number)
                showToast("复制成功")
            }
        })
    }

    /**
     * Each tab click highlights its tab, resets paging and reloads. The date picker instead opens
     * MonthTimeActivity.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_all -> {
                changeUI(1)
                page = 1
                loadData(true)
            }
            R.id.tv_return -> {
                changeUI(2)
                page = 1
                loadData(true)
            }
            R.id.tv_payed -> {
                changeUI(3)
                page = 1
                loadData(true)
            }
            R.id.tv_before_pay -> {
                changeUI(4)
                page = 1
                loadData(true)
            }
            R.id.tv_select_time -> {
                // Request code 0 is what onActivityResult checks for.
                startActivityForResult(Intent(mContext, MonthTimeActivity::class.java), 0)//选择时间
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1002 applies a new range. Any other result, such as backing out, leaves
        // the dates and the list unchanged.
        if (requestCode==0&&resultCode==1002){
            mStart_time = data!!.getStringExtra("startDate")
            mEnd_time = data.getStringExtra("endDate")
            page = 1
            loadData(true)
        }
    }
    /**
     * Stores the index as the status, greys all four tabs, then colours only the chosen one. An
     * index outside 1 to 4 still updates mCurrentStat but leaves every tab grey.
     */
    private fun changeUI(index: Int) {
        mCurrentStat = index.toString()
        setDefUI()
        when (index) {
            1 -> mHeaderView.findViewById<TextView>(R.id.tv_all).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorText
                )
            )
            2 -> mHeaderView.findViewById<TextView>(R.id.tv_return).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorText
                )
            )
            3 -> mHeaderView.findViewById<TextView>(R.id.tv_payed).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorText
                )
            )
            4 -> mHeaderView.findViewById<TextView>(R.id.tv_before_pay).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorText
                )
            )
        }
    }
    private fun setDefUI() {
        mHeaderView.findViewById<TextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
        mHeaderView.findViewById<TextView>(R.id.tv_return).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
        mHeaderView.findViewById<TextView>(R.id.tv_payed).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
        mHeaderView.findViewById<TextView>(R.id.tv_before_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_my_expect_earning
    }

    override fun loadData(refresh: Boolean) {
        // The search box is read on every call, so text typed without pressing Enter also filters
        // tab changes and load-more.
        presenter.loadData(refresh, mStart_time, mEnd_time, mCurrentStat, mHeaderView.findViewById<EditText>(R.id.ed_order_code).text.toString().trim(), page.toString(),mType)
    }

    override fun setData(data: MyExpectEarningEntity?) {
        showContent()
        page = 2
        // Header labels come from the response. A null response throws here.
        mHeaderView.findViewById<TextView>(R.id.tv_time).text = "${data!!.start_time} ~ ${data.end_time}"
        mHeaderView.findViewById<TextView>(R.id.tv_price).text = data.or_all_commission
        // Replaces all rows, so a refresh drops rows appended by earlier load-more pages.
        mAdapter.setNewData(data.list)
    }

    override fun addData(data: MyExpectEarningEntity?) {
        // Page advances even when the response holds no rows.
        page++
        if (data!!.list!=null&&!data.list.isEmpty()){
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // page is not advanced on failure, so retrying load-more asks for the same page again.
        mAdapter.loadMoreFail()
    }
}
