/*
 * Shows a list built from a comma-separated string passed in when the fragment is created.
 * newInstance stores the string in the arguments under "body", and initData reads it back, splits
 * it at every comma and hands the pieces to the adapter as one item each. No request is made, so
 * initData switches to the content state itself.
 */
package com.melnenix.romesomall.main.home.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.adapter.GoodsPhotoTextAdapter
import com.melnenix.romesomall.main.home.entity.GoodsPhotoTextEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsPhotoTextContract
import com.melnenix.romesomall.main.home.mvp.presenter.GoodsPhotoTextPresenter
import com.xiao.nicevideoplayer.NiceUtil
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

class GoodsPhotoTextFragment : BaseMvpLcecFragment<LinearLayout, GoodsPhotoTextEntity, GoodsPhotoTextContract.Model, GoodsPhotoTextContract.View, GoodsPhotoTextPresenter>(), GoodsPhotoTextContract.View {
    private lateinit var mAdapter: GoodsPhotoTextAdapter
    override fun createPresenter(): GoodsPhotoTextPresenter = GoodsPhotoTextPresenter()

    override fun getFragmentLayoutId(): Int = R.layout.fragment_goods_photo_text

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // Starts with no data. The list is only filled in initData, so initView must run first or
        // the lateinit mAdapter throws.
        mAdapter = GoodsPhotoTextAdapter(R.layout.item_goods_photo_text, null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        val params = requireView().findViewById<LinearLayout>(R.id.view_content).layoutParams as LinearLayout.LayoutParams
        // The top margin is the status bar height plus 30, treated as dp and converted to pixels.
        // This pushes the content below the status bar.
        params.setMargins(0, NiceUtil.dp2px(mContext, (AppApplication.statusBarHeight + 30).toFloat()), 0, 0)
    }

    override fun initData() {
        showContent()
        val body = arguments!!.getString("body")
        // Empty pieces are kept as items. For example, "a,,b" gives three items, one of them
        // empty.
        val split = body.split(",")
        mAdapter.setNewData(split)
    }

    override fun initEvent(view: View?) {
    }

    override fun loadData(refresh: Boolean) {
    }

    override fun setData(data: GoodsPhotoTextEntity?) {
    }

    companion object {
        fun newInstance(content: String?): Fragment {
            val fragment = GoodsPhotoTextFragment()
            val bundle = Bundle()
            bundle.putString("body", content)
            fragment.arguments = bundle
            return fragment
        }
    }

}
