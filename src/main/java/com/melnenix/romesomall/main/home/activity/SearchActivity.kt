/*
 * Drives a product search screen with three parts: a flow-laid list of past queries, a paged
 * result list with load-more, and four sort tabs. A query from the search button or a history tap
 * goes to the front of the history and is saved through Constants. It is then sent with the
 * current sort code and page to the presenter, which answers through setData, addData or
 * onDataFailure. The fields page, mDescType and mSearchContent link these steps. changeUI must run
 * before loadData so the sort code is current, and each response advances page for the next
 * load-more.
 */
package com.melnenix.romesomall.main.home.activity

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.adapter.HistorySearchAdapter
import com.melnenix.romesomall.main.home.adapter.SearchGoodsAdapter
import com.melnenix.romesomall.main.home.entity.SearchEntity
import com.melnenix.romesomall.main.home.mvp.contract.SearchContract
import com.melnenix.romesomall.main.home.mvp.presenter.SearchPresenter
import com.melnenix.romesomall.widget.FlowLayoutManager
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity: BaseMvpActivity<SearchContract.Model, SearchContract.View, SearchPresenter>(),
        SearchContract.View,View.OnClickListener{

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    private lateinit var mAdapter: SearchGoodsAdapter
    private lateinit var mHistoryAdapter: HistorySearchAdapter
    // Recent queries, newest first, kept to at most eight by moveItem; the same list object is
    // handed to mHistoryAdapter and written back through Constants.putHistorySearch.
    private var mHistoryList: ArrayList<String>?=null
    // Next page to request; it is reset to 1 for a new query or sort and incremented by setData
    // and addData after each response.
    private var page = 1
    private var mSearchContent = ""
    // Direction flag toggled by changeUI; typeTemp holds the active sort tab (1 to 4), and -1
    // means none, so the next changeUI treats its tab as newly chosen.
    private var isDesc = true
    private var typeTemp = -1
    // Sort code sent to the presenter and set only in changeUI: for tab n it is 2n-1 when isDesc
    // is true and 2n otherwise, e.g. tab 3 gives "5" or "6".
    private var mDescType = ""

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener { finish() }
        rec_history.layoutManager = FlowLayoutManager(mContext)
        mHistoryList = Constants.getHistorySearch()
        mHistoryAdapter= HistorySearchAdapter(R.layout.item_history_serach,mHistoryList)
        rec_history.adapter = mHistoryAdapter

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SearchGoodsAdapter(R.layout.item_home_category,null)
        recyclerView.adapter = mAdapter
        // Load-more reuses the stored query and sort code with the already advanced page and
        // isRefresh false.
        mAdapter.setOnLoadMoreListener {  loadData(false,mDescType,page.toString(),mSearchContent) }
        tv_search.setOnClickListener(this)
        tv_clear.setOnClickListener(this)
        ll_zh.setOnClickListener(this)
        ll_fl.setOnClickListener(this)
        ll_sale.setOnClickListener(this)
        ll_price.setOnClickListener(this)
        // typeTemp starts at -1, so this ends with tab 1 highlighted on its up arrow and mDescType
        // "2".
        changeUI(1)
    }

    override fun initEvent() {
        rec_history.addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Tapping a history entry runs the same steps as the search button, using the
                // stored entry instead of the edit field.
                mSearchContent = mHistoryAdapter.data[position]
                ed_search.setText(mHistoryAdapter.data[position])
                mHistoryList = moveItem(mHistoryAdapter.data[position])

                mHistoryAdapter.setNewData(mHistoryList!!)
                Constants.putHistorySearch(mHistoryList)

                ll_history_search.visibility = View.GONE
                ll_title.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
                page = 1
                // Clearing typeTemp makes changeUI(1) restart from isDesc true, so each new query
                // begins on sort code "2" instead of flipping the previous direction.
                typeTemp = -1
                changeUI(1)
                loadData(true,mDescType,page.toString(),mSearchContent)
                showLoadingDialog()
            }
        })

        ed_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Switches back to the history panel only when the field becomes blank; other typing
            // leaves the current results shown until a search is run.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchContent = ed_search.text.toString()
                if (searchContent.trim().isEmpty()){
                    ll_history_search.visibility = View.VISIBLE
                    ll_title.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                }
            }
        })

        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view!!.id){
                    R.id.btn_add_cart->{
                        // Adds the tapped product to the cart, passing its pro_id and sp_name with
                        // a literal "1".
                        presenter.addCart(mAdapter.data[position].pro_id,"1",mAdapter.data[position].sp_name)
                    }
                }
            }
        })
    }


    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_search->{
                ll_history_search.visibility = View.GONE
                ll_title.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
                // The trimmed text is both the query and the history entry; blank input only shows
                // a toast and leaves page and sort unchanged, although the panels have already
                // switched to results.
                mSearchContent = ed_search.text.toString().trim()
                if (!TextUtils.isEmpty(mSearchContent)) {
                    mHistoryList = moveItem(mSearchContent)
                    mHistoryAdapter.setNewData(mHistoryList!!)
                    Constants.putHistorySearch(mHistoryList)
                    page = 1
                    typeTemp = -1
                    changeUI(1)
                    showLoadingDialog()
                    loadData(true,mDescType,page.toString(),mSearchContent)
                }else{
                    showToast("请输入您要搜索的商品")
                }

            }

            R.id.tv_clear->{
                // A fresh empty list replaces the history both in the adapter and in storage.
                mHistoryList = ArrayList()
                mHistoryAdapter.setNewData(mHistoryList!!)
                Constants.putHistorySearch(mHistoryList)
            }

            //综合 排序状态
            R.id.ll_zh->{
                // Sort tabs leave typeTemp as it is, so pressing the active tab again flips its
                // direction while pressing another tab starts it fresh; the list then reloads from
                // page 1.
                changeUI(1)
                page = 1
                showLoadingDialog()
                loadData(true,mDescType,page.toString(),mSearchContent)
            }
            R.id.ll_fl->{
                changeUI(2)
                page = 1
                showLoadingDialog()
                loadData(true,mDescType,page.toString(),mSearchContent)
            }
            R.id.ll_sale->{
                changeUI(3)
                page = 1
                showLoadingDialog()
                loadData(true,mDescType,page.toString(),mSearchContent)
            }
            R.id.ll_price->{
                changeUI(4)
                page = 1
                showLoadingDialog()
                loadData(true,mDescType,page.toString(),mSearchContent)
            }
        }
    }

    // Rebuilds the sort bar via setDefUI, then highlights one tab. Trace: with typeTemp 1 and
    // isDesc false, changeUI(1) flips isDesc to true, lights iv_zh_down and sets "1"; changeUI(2)
    // instead resets isDesc to true, then flips it to false, lights iv_fl_up and sets "4".
    private fun changeUI(type:Int){
        setDefUI()
        if (typeTemp != type){
            //如果当前点击类型不同即执行默认排序操作
            isDesc = true
            typeTemp = type
        }
        when(type){
            //综合
            1->{
                isDesc = !isDesc
                tv_zh.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                if (isDesc){
                    iv_zh_down.setImageResource(R.mipmap.ic_lowear_s)
                    mDescType = "1"
                }else{
                    iv_zh_up.setImageResource(R.mipmap.ic_uppera_s)
                    mDescType = "2"
                }
            }

            //福利
            2->{
                isDesc = !isDesc
                tv_fl.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                if (isDesc){
                    iv_fl_down.setImageResource(R.mipmap.ic_lowear_s)
                    mDescType = "3"
                }else{
                    iv_fl_up.setImageResource(R.mipmap.ic_uppera_s)
                    mDescType = "4"
                }
            }

            //销量
            3->{
                isDesc = !isDesc
                tv_sale.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                if (isDesc){
                    iv_sale_down.setImageResource(R.mipmap.ic_lowear_s)
                    mDescType = "5"
                }else{
                    iv_sale_up.setImageResource(R.mipmap.ic_uppera_s)
                    mDescType = "6"
                }
            }

            //价格
            4->{
                isDesc = !isDesc
                tv_price_flag.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
                if (isDesc){
                    iv_price_down.setImageResource(R.mipmap.ic_lowear_s)
                    mDescType = "7"
                }else{
                    iv_price_up.setImageResource(R.mipmap.ic_uppera_s)
                    mDescType = "8"
                }
            }
        }
    }

    /**
     * 还原到默认UI
     */
    private fun setDefUI(){
        // Every arrow goes back to its plain icon and every label to colorText, so only the tab
        // that changeUI styles afterwards stays highlighted.
        iv_zh_up.setImageResource(R.mipmap.ic_uppera_n)
        iv_zh_down.setImageResource(R.mipmap.ic_lowear_n)
        iv_fl_up.setImageResource(R.mipmap.ic_uppera_n)
        iv_fl_down.setImageResource(R.mipmap.ic_lowear_n)
        iv_sale_up.setImageResource(R.mipmap.ic_uppera_n)
        iv_sale_down.setImageResource(R.mipmap.ic_lowear_n)
        iv_price_up.setImageResource(R.mipmap.ic_uppera_n)
        iv_price_down.setImageResource(R.mipmap.ic_lowear_n)

        tv_zh.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
        tv_fl.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
        tv_sale.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
        tv_price_flag.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
    }

    // Moves content to the front of mHistoryList, first removing an equal entry so none is
    // duplicated, then trims to eight. Example: [a, b, c] with b becomes [b, a, c]; a new d on a
    // full list of eight drops the last entry. It changes the shared list in place and returns it.
    private fun moveItem(content:String):ArrayList<String>{

        // Creates the list when storage supplied none.
        if (mHistoryList == null){
            mHistoryList = ArrayList()
            mHistoryList!!.add(0,content)
        }else{
            val indexOf = mHistoryList!!.indexOf(content)
            if (indexOf != -1){
                mHistoryList!!.removeAt(indexOf)
                mHistoryList!!.add(0,content)
            }else{
                mHistoryList!!.add(0,content)
            }
        }
        // Each call adds exactly one entry, so removing index 8 drops the oldest entry once the
        // list passes eight.
        if (mHistoryList!!.size > 8){
            mHistoryList!!.removeAt(8)
        }
        return mHistoryList!!
    }

    override fun getActivityLayoutId(): Int  = R.layout.activity_search



    //根据搜索内容获取数据
    private fun loadData(isRefresh:Boolean,descType:String,page:String,content:String){
        // isRefresh is true for new queries and sort changes and false for load-more; the page
        // goes to the presenter as a string.
        presenter.searchGoods(isRefresh,descType,page,content)
    }

    /**
     * 设置数据
     */
    override fun setData(data: SearchEntity?) {
        // Moves past the page just received so the next load-more asks for the following one.
        page++
        if (data!!.product.isNotEmpty()){
            mAdapter.setNewData(data.product)
        }else{
            // An empty result clears the adapter instead of keeping the earlier results on screen.
            mAdapter.setNewData(null)
        }
    }

    /**
     * 加载更多数据
     */
    override fun addData(data: SearchEntity?) {
        // The counter advances even when the response carries no products.
        page++
        if (data!!.product != null && data.product.isNotEmpty()){
            // A non-empty page ends the load-more spinner and appends the items; an empty or null
            // product list marks the end so load-more stops.
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.product)
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // page is not advanced on failure, so a later load-more asks for the same page again.
        mAdapter.loadMoreFail()
    }

    override fun onAddCartSuccess(msg: String?) {
        showToast(msg)
    }
}
