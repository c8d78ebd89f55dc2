/*
 * Shows a list of coupons for one status. initView sets up the RecyclerView and adapter, initData
 * reads the "stat" argument and asks the presenter to load, and the presenter hands the results
 * back through setData. setData uses mAdapter, so initView must run before any data arrives.
 */
package com.melnenix.romesomall.main.mine.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.adapter.MyCouponAdapter
import com.melnenix.romesomall.main.mine.entity.MyCouponEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCouponContract
import com.melnenix.romesomall.main.mine.mvp.presenter.MyCouponPresenter
import com.xx.baseuilibrary.mvp.BaseMvpFragment

/**
 *     desc   : 我的优惠券
 */
class MyCouponFragment : BaseMvpFragment<MyCouponContract.Model, MyCouponContract.View, MyCouponPresenter>(),
    MyCouponContract.View {


    override fun createPresenter(): MyCouponPresenter {
        return MyCouponPresenter()
    }

    private lateinit var mStat: String
    private lateinit var mAdapter: MyCouponAdapter


    override fun initView(view: View?) {
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // Starts with no data; rows appear only once setData is called.
        mAdapter = MyCouponAdapter(R.layout.item_my_coupon, null)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initEvent(view: View?) {

    }

    override fun initData() {
        // A missing arguments bundle throws at the !! before any load starts.
        mStat = arguments!!.getString("stat")
        presenter.loadData(true, mStat)
    }

    override fun setData(data: List<MyCouponEntity>?) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewData(data)
    }


    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_my_coupon
    }

}
