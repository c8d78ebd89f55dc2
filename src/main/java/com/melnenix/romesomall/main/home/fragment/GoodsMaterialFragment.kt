/*
 * Shows a paged list of material entries for one goods id, with a header that switches between two
 * tabs: index 1 for tv_official and index 2 for tv_my. initView reads the goods id, builds the
 * list and its header, and starts a lazy first load once the view exists and the fragment is
 * visible. onResume also reloads. Requests go through the presenter. The view callbacks setData,
 * addData, onDataFailure, onDeleteMyMaterial and onGetCodeSuccess apply the results. The shared
 * fields page and index decide what each request asks for. Every tab switch, deletion or resume
 * sets page back to 1 before a refresh.
 */
package com.melnenix.romesomall.main.home.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.main.home.adapter.GoodsMaterialAdapter
import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsMaterialContract
import com.melnenix.romesomall.main.home.mvp.presenter.GoodsMaterialPresenter
import com.melnenix.romesomall.main.moments.entity.SelectImageShareEntity
import com.melnenix.romesomall.widget.ImageCodeShareDialog
import com.melnenix.romesomall.widget.SelectImageShareDialog
import com.xiao.nicevideoplayer.NiceUtil
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

class GoodsMaterialFragment : BaseMvpLcecFragment<LinearLayout, List<GoodsMaterialEntity>,
        GoodsMaterialContract.Model, GoodsMaterialContract.View, GoodsMaterialPresenter>(), GoodsMaterialContract.View, View.OnClickListener {

    /**
     * Set from setUserVisibleHint. The lazy load needs both this flag and isViewCreated to be
     * true.
     */
    private var isUIVisible = false
    /**
     * Set at the end of initView and cleared again after the lazy load fires.
     */
    private var isViewCreated = false
    private lateinit var mAdapter: GoodsMaterialAdapter
    private lateinit var mHeadView: View
    /**
     * Assigned in initView, so loadData must not run before initView.
     */
    private lateinit var mGoods_id: String
    /**
     * Sent to the presenter as a string, for example "1" on a refresh.
     */
    private var page: Int = 1
    /**
     * The selected tab. It is passed to the presenter's loadData and getCode calls and to the
     * adapter's setType.
     */
    private var index: Int = 1
    private var isFirst = true

    companion object {
        fun newInstance(content: String?): Fragment {
            val fragment = GoodsMaterialFragment()
            val bundle = Bundle()
            // initView reads this value back under the same key.
            bundle.putString("goods_id", content)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_goods_material
    }

    override fun createPresenter(): GoodsMaterialPresenter {
        return GoodsMaterialPresenter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The fragment must have arguments, as newInstance provides.
        mGoods_id = arguments!!.getString("goods_id")
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(mContext)
            // The adapter starts with no rows, and setData fills it.
            mAdapter = GoodsMaterialAdapter(R.layout.item_goods_material, null)
            mAdapter.addHeaderView(getHeaderView())
            adapter = mAdapter
            // A load-more request uses the current page, which setData and addData keep pointing
            // at the next page.
            mAdapter.setOnLoadMoreListener {
                loadData(false)
            }
        }
        getView()!!.findViewById<LinearLayout>(R.id.view_content).run {
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            // The sum of statusBarHeight and 30 is treated as dp by dp2px and turned into pixels
            // for the top margin.
            layoutParams.setMargins(0, NiceUtil.dp2px(mContext, (AppApplication.statusBarHeight + 30).toFloat()), 0, 0)
        }
        isViewCreated = true
        // If the fragment was already marked visible, the first load happens here rather than in
        // setUserVisibleHint.
        startLazyLoad()
    }

    private fun getHeaderView(): View {
        // The header is kept in a field so that changeUI can restyle its two tabs later. Because
        // of this, changeUI must not run before initView.
        mHeadView = View.inflate(mContext, R.layout.view_goods_material_head, null)
        mHeadView.findViewById<TextView>(R.id.tv_official).setOnClickListener(this)
        mHeadView.findViewById<TextView>(R.id.tv_my).setOnClickListener(this)
        return mHeadView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        // If the view does not exist yet, only the flag is stored, and the load waits for
        // initView.
        startLazyLoad()
    }

    // Loads the first page once the view exists and the page is visible to the user.
    private fun startLazyLoad() {
        if (isViewCreated && isUIVisible) {
            page = 1
            index = 1
            changeUI(index)
            loadData(true)
            // Clearing both flags makes the lazy load fire once. A later visibility change does
            // not fire it again, because isViewCreated stays false.
            isViewCreated = false
            isUIVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        // Each resume re-fetches the first page of whichever tab is selected.
        loadData(true)
    }

    override fun initData() {

    }

    override fun initEvent(view: View?) {
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
                .addOnItemTouchListener(object : OnItemChildClickListener() {
                    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        // Every action reads mAdapter.data at the given position. Every action
                        // except delete first copies the entry's title to the clipboard.
                        when (view!!.id) {
                            R.id.iv_moments -> {
                                CopyToClipboard(this@GoodsMaterialFragment, mContext, mAdapter.data[position].title)
                                // The type number is handed unchanged to the dialog's setType. It
                                // is 3 here, 2 for iv_wx and 1 for tv_save.
                                showSelectImageShareDialog(position, 3)
                            }
                            R.id.iv_wx -> {
                                CopyToClipboard(this@GoodsMaterialFragment, mContext, mAdapter.data[position].title)
                                showSelectImageShareDialog(position, 2)
                            }
                            R.id.tv_code -> {
                                CopyToClipboard(this@GoodsMaterialFragment, mContext, mAdapter.data[position].title)
                                // The current tab index is sent along with the entry's rec_id and
                                // pro_id. The result arrives in onGetCodeSuccess.
                                presenter.getCode(index, mAdapter.data[position].rec_id,
                                        mAdapter.data[position].pro_id)
                            }
                            R.id.tv_save -> {
                                CopyToClipboard(this@GoodsMaterialFragment, mContext, mAdapter.data[position].title)
                                showSelectImageShareDialog(position, 1)
                            }
                            R.id.tv_delete -> {
                                // After a deletion, onDeleteMyMaterial reloads the list from page
                                // 1.
                                presenter.deleteMyMaterial(mAdapter.data[position].rec_id)
                            }
                        }
                    }
                })
    }

    private fun showSelectImageShareDialog(position: Int, type: Int) {
        val imgs = mAdapter.data[position].imgs
        // Each comma-separated entry becomes one image. An empty string yields none.
        val split = if (imgs.isEmpty()) emptyList<String>() else imgs.split(",")
        val selectImageShareEntityList = ArrayList<SelectImageShareEntity>()
        // For example, "a.jpg,b.jpg" gives two entities. A trailing comma, as in "a.jpg,", also
        // gives an empty URL entry.
        for (s in split) {
            val selectImageShareEntity = SelectImageShareEntity()
            selectImageShareEntity.imageUrl = s
            selectImageShareEntityList.add(selectImageShareEntity)
        }
        // A new dialog is built on each tap and is given the list and the type before it is shown.
        val selectImageShareDialog = SelectImageShareDialog(mContext)
        selectImageShareDialog.setType(type)
        selectImageShareDialog.setListData(selectImageShareEntityList)
        selectImageShareDialog.show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_official -> {
                index = 1
                // Switching tabs restyles the header, then reloads the first page of the new tab.
                changeUI(index)
                page = 1
                loadData(true)
            }
            R.id.tv_my -> {
                index = 2
                changeUI(index)
                page = 1
                loadData(true)
            }
        }
    }

    private fun changeUI(index: Int) {
        // Any index other than 1 or 2 leaves the header styles unchanged.
        when (index) {
            1 -> {
                mHeadView.findViewById<TextView>(R.id.tv_official).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                mHeadView.findViewById<TextView>(R.id.tv_official).isSelected = true
                mHeadView.findViewById<TextView>(R.id.tv_my).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
                mHeadView.findViewById<TextView>(R.id.tv_my).isSelected = false
            }
            2 -> {
                mHeadView.findViewById<TextView>(R.id.tv_official).setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
                mHeadView.findViewById<TextView>(R.id.tv_official).isSelected = false
                mHeadView.findViewById<TextView>(R.id.tv_my).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                mHeadView.findViewById<TextView>(R.id.tv_my).isSelected = true
            }
        }
    }

    override fun loadData(refresh: Boolean) {
        if (index == 1) {
            // The page number is passed as a string.
            presenter.loadData(refresh, index, mGoods_id, page.toString())
        } else {
            presenter.loadData(refresh, index, mGoods_id, page.toString())
        }
    }

    override fun setData(data: List<GoodsMaterialEntity>?) {
        showContent()
        // page always holds the next page to request. A refresh of page 1 sets it to 2, even when
        // two refreshes answer, so the first load-more asks for "2" and then leaves it at 3.
        page = 2
        // The tab is set on the adapter before the new rows arrive, so the rows are bound for the
        // current tab.
        mAdapter.setType(index)
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<GoodsMaterialEntity>?) {
        // The page counter moves forward before the result is checked, so it moves even when a
        // page comes back empty.
        page++
        if (data == null || data.isEmpty()) {
            // A null or empty page ends load-more, and the adapter stops asking for more.
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    override fun onDataFailure() {
        // Only the load-more footer is marked as failed. Since page is unchanged, a retry asks for
        // the same page.
        mAdapter.loadMoreFail()
    }

    override fun onDeleteMyMaterial(msg: String?) {
        // The message is ignored. The list is simply reloaded from page 1 of the current tab.
        page = 1
        loadData(true)
    }

    override fun onGetCodeSuccess(imageUrl: String?) {
        // A new dialog showing the returned image is created on each success.
        ImageCodeShareDialog(mContext).run {
            setImageUrl(imageUrl)
            show()
        }
    }
}
