/*
 * Shows the shipping steps for one order. initData reads order_id from the intent and loadData
 * asks the presenter for that order. The presenter's result arrives in setData, which switches to
 * content and hands the parsed steps to CheckLogisticsAdapter.
 */
package com.melnenix.romesomall.main.mine.activity

import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.CheckLogisticsAdapter
import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity
import com.melnenix.romesomall.main.mine.entity.LogisticsJsonEntity
import com.melnenix.romesomall.main.mine.mvp.contract.CheckLogisticsContract
import com.melnenix.romesomall.main.mine.mvp.presenter.CheckLogisticsPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

import kotlinx.android.synthetic.main.activity_check_logistics.*

class CheckLogisticsActivity : BaseMvpLcecActivity<LinearLayout,CheckLogisticsEntity,CheckLogisticsContract.Model,CheckLogisticsContract.View,CheckLogisticsPresenter>(),CheckLogisticsContract.View {

    private lateinit var mAdapter: CheckLogisticsAdapter
    private lateinit var mOrder_id: String

    override fun createPresenter(): CheckLogisticsPresenter {
        return CheckLogisticsPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "查看物流")
        // The toolbar back arrow closes the screen.
        toolbar.setNavigationOnClickListener({
            finish()
        })

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Starts with no rows; they appear only once setData calls setNewData.
        mAdapter = CheckLogisticsAdapter(R.layout.item_check_logistics,null)
        recyclerView.adapter = mAdapter
    }

    override fun initEvent() {

    }

    override fun initData() {
        super.initData()
        // Must be set before loadData, which reads it.
        mOrder_id = intent.getStringExtra("order_id")
        loadData(true)
    }

    // The refresh flag is ignored; each call loads the same order.
    override fun loadData(refresh: Boolean) {
        presenter.loadData(mOrder_id)
    }

    // The logistics field holds a JSON string, so Gson parses it into LogisticsJsonEntity and its
    // data list feeds the adapter; an empty or non-JSON field (e.g. not yet shipped) shows no steps.
    override fun setData(data: CheckLogisticsEntity?) {
        showContent()
        val gson = Gson()
        // Gson gives null for an empty string, and the catch turns malformed JSON into null, so
        // both cases reach the adapter as null.
        val checkLogistics = try { gson.fromJson<LogisticsJsonEntity>(data!!.logistics, LogisticsJsonEntity::class.java) } catch (e: JsonSyntaxException) { null }
        mAdapter.setNewData(checkLogistics?.data)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_check_logistics
    }
}
