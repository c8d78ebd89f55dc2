/*
 * Shows the user's collected goods in a paged list inside a swipe-refresh container, with loading
 * handed to MyCollectPresenter. Loads start from initData, pull-to-refresh or reaching the list
 * end, and each passes the shared page counter to the presenter. The presenter answers through
 * setData for a fresh list, addData for appended pages or onDataFailure. Both setData and addData
 * advance page, so the next request asks for the following page. Tapping a row opens
 * GoodsDetailsActivity, while row buttons cancel a collection, which reloads from page 1, or add
 * the item to the cart.
 */
package com.melnenix.romesomall.main.mine.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.mine.adapter.MyCollectAdapter
import com.melnenix.romesomall.main.mine.entity.MyCollectEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyCollectContract
import com.melnenix.romesomall.main.mine.mvp.presenter.MyCollectPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_my_collect.*

class MyCollectActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<MyCollectEntity>,
        MyCollectContract.Model, MyCollectContract.View, MyCollectPresenter>(), MyCollectContract.View {

    // Next page number to request: reset to 1 before any full reload and advanced after every
    // delivered page.
    private var page: Int = 1
    private lateinit var mAdapter: MyCollectAdapter

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this@MyCollectActivity,"我的收藏")
        toolbar.setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyCollectAdapter(R.layout.item_my_collect, null)
        recyclerView.adapter = mAdapter
        // Reaching the list end requests the current page value as an append, with refresh false.
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        })
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.run {
            setOnRefreshListener {
                // A refresh gesture during a running load is ignored and its spinner stopped;
                // isLoading is force-unwrapped, so it must be non-null here.
                if (presenter.isLoading!!.not()) {
                    page = 1
                    loadData(true)
                } else {
                    isRefreshing = false
                }
            }
        }
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                // The click position indexes the adapter's data directly, so each row maps to one
                // entry.
                intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                intent.putExtra("flag","-1")
                startActivity(intent)
            }
        })
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.ll_delete -> {
                        presenter.cancelCollect(mAdapter.data[position].pro_id)
                    }
                    R.id.btn_share -> {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                        //判断用户身份
                        val userInfo = Constants.getUserInfo()
                        // Users whose gr_id is "1" get flag "-1", the same as a plain row tap, and
                        // every other user gets "1".
                        if ("1" == userInfo.user.gr_id) {
                            intent.putExtra("flag","-1")
                        }else{
                            intent.putExtra("flag","1")
                        }
                        startActivity(intent)
                    }
                    R.id.btn_add_cart -> {
                        // Adds a quantity of "1" of the row's product, passing its sp_name along.
                        presenter.addCart(mAdapter.data[position].pro_id,"1",mAdapter.data[position].sp_name)
                    }

                }
            }
        })
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, page.toString())
    }

    // The page counter moves past the page just shown: after the first load it goes from 1 to 2,
    // so the next load-more asks for page 2.
    override fun setData(data: List<MyCollectEntity>?) {
        showContent()
        myContentView!!.isRefreshing = false
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<MyCollectEntity>?) {
        page++
        if (data != null && !data.isEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    // Stops both the load-more footer and the refresh spinner, because the failed request may have
    // been either kind of load.
    override fun onDataFailure() {
        mAdapter.loadMoreFail()
        myContentView!!.isRefreshing = false
    }

    // Reloads from page 1 so the removed item drops out and paging starts over.
    override fun onCancelCollectSuccess() {
        page = 1
        loadData(true)
    }

    override fun onAddCartSuccess(msg: String?) {
        showToast(msg)
    }

}
