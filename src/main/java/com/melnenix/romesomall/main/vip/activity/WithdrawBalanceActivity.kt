/*
 * Shows the withdrawable balance and a paged list of entries from WithdrawBalancePresenter, with a
 * button that leads to the withdrawal screen. Each refresh response carries the balance and the
 * first page of rows. setData shows both and keeps the entity for the button, while load-more
 * responses only append rows through addData. Page 1 is loaded again on start, on pull and in
 * every onResume, so the balance is fetched again when the user comes back from the withdrawal
 * screen.
 */
package com.melnenix.romesomall.main.vip.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.adapter.WithdrawBalanceAdapter
import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity
import com.melnenix.romesomall.main.vip.mvp.contract.WithdrawBalanceContract
import com.melnenix.romesomall.main.vip.mvp.presenter.WithdrawBalancePresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_withdraw_balance.*

/**
 *  Describe :       可提现余额页
 */
class WithdrawBalanceActivity :
    BaseMvpLcecActivity<SwipeRefreshLayout, WithdrawBalanceEntity, WithdrawBalanceContract.Model, WithdrawBalanceContract.View, WithdrawBalancePresenter>(),
    WithdrawBalanceContract.View, View.OnClickListener {

    // Next page to request: the refresh paths set it to 1, setData sets it to 2, and addData
    // counts it up.
    private var page: Int = 1

    private lateinit var mAdapter: WithdrawBalanceAdapter

    // Latest refresh response, read by the withdraw button; it stays null until the first setData.
    private var mWithdrawBalanceEntity: WithdrawBalanceEntity? = null

    override fun createPresenter(): WithdrawBalancePresenter {
        return WithdrawBalancePresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_withdraw_balance
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "可提现余额")
        toolbar.setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = WithdrawBalanceAdapter(R.layout.item_withdraw_balance, null)
        recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener { loadData(false) }
        tv_withdraw.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    // Also runs right after start-up, so launch sends two page-1 requests; unlike the pull
    // handler, it does not check isLoading.
    override fun onResume() {
        super.onResume()
        page = 1
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_withdraw -> {
                // Before the first response (or after it failed) there is no balance to pass, and
                // the tap does nothing.
                val entity = mWithdrawBalanceEntity ?: return
                val intent = Intent(mContext, BalanceWithdrawActivity::class.java)
                intent.putExtra("balance", entity.balance)
                startActivity(intent)
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, page.toString())
    }

    override fun setData(data: WithdrawBalanceEntity?) {
        showContent()
        myContentView!!.isRefreshing = false
        // Page 1 has answered (initData and onResume both ask for it), so load-more asks for page 2.
        page = 2
        // A null refresh response fails here with a NullPointerException rather than clearing the
        // screen.
        mWithdrawBalanceEntity = data!!
        tv_price.text = data.balance
        mAdapter.setNewData(data.list)
    }

    override fun addData(data: WithdrawBalanceEntity?) {
        // Counts up even when the page comes back empty, so the number keeps moving past the last
        // page.
        page++
        if (null != data!!.list && data.list.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.list)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // Also stops the pull spinner, because only setData resets it on success and a failed
        // refresh would leave it spinning.
        mAdapter.loadMoreFail()
        myContentView!!.isRefreshing = false
    }
}
