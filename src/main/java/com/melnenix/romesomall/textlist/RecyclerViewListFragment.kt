/*
 * An abstract list screen for any item type: a subclass supplies the item adapter and the data
 * model, and this class inflates the shared list layout. It builds its presenter around that
 * model. The presenter reports results back through the view methods, setData for a refresh and
 * addData for a further page.
 */
package com.melnenix.romesomall.textlist

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

/**
 * The refresh layout is the content view type and List<E> is the data type given to the base
 * fragment.
 */
abstract class RecyclerViewListFragment<E> :
    BaseMvpLcecFragment<SwipeRefreshLayout, List<E>, RecyclerViewListContract.Model<E>,
            RecyclerViewListContract.View<E>, RecyclerViewListPresenter<E, RecyclerViewListContract.Model<E>>>(),
    RecyclerViewListContract.View<E> {
    private var isUIVisible = false
    private var isViewCreated = false

    /**
     * 创建adapter
     */
    abstract fun createAdapter(): BaseQuickAdapter<E, BaseViewHolder>

    override fun initView(view: View?) {
        super.initView(view)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_recyclerview_list
    }

    override fun initData() {

    }

    override fun initEvent(view: View?) {

    }

    /**
     * The presenter is built from createModel(), so a subclass's model must be ready whenever the
     * base class asks for its presenter.
     */
    override fun createPresenter(): RecyclerViewListPresenter<E, RecyclerViewListContract.Model<E>> {
        return RecyclerViewListPresenter(createModel())
    }

    /**
     * The presenter keeps this instance and returns the same one from its own createModel.
     */
    abstract fun createModel(): RecyclerViewListContract.Model<E>

    override fun onDataFailure() {}

    override fun loadData(isRefresh: Boolean) {

    }

    override fun setData(data: List<E>?) {

    }

    override fun addData(data: List<E>?) {}
}
