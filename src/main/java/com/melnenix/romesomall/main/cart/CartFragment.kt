/*
 * Shopping-cart screen: the presenter loads the cart as a list of shops, each with its products,
 * and setData hands it to the adapter, then recomputes the totals. Tapping a shop's check box,
 * adapter callbacks and the edit toggle all change the check flags held on those entities, then
 * call calculatePrice to refresh the totals. The bottom button either deletes the checked items or
 * starts checkout, depending on isEditing. Checkout stores comma-joined ids and quantities in
 * cart_ids and cart_nums; onGoBuySuccess reads those fields later, so the button click must run
 * before it.
 */
package com.melnenix.romesomall.main.cart

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.cart.adapter.CartAdapter
import com.melnenix.romesomall.main.cart.entity.CartEntity
import com.melnenix.romesomall.main.cart.mvp.contract.CartContract
import com.melnenix.romesomall.main.cart.mvp.presenter.CartPresenter
import com.melnenix.romesomall.main.home.activity.ConfirmOrderActivity
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import kotlinx.android.synthetic.main.fragment_cart.*
import java.math.BigDecimal

class CartFragment : BaseMvpLcecFragment<SwipeRefreshLayout, List<CartEntity>, CartContract.Model, CartContract.View, CartPresenter>(),
    CartContract.View {

    /**
     * 是否是编辑状态
     */
    private var isEditing = false
    /**
     * Assigned in initView; initEvent and every price or selection helper use it, so initView must
     * run first.
     */
    private lateinit var mAdapter: CartAdapter

    /**
     * Holds checked sh_id values, each followed by a comma, for example "5,9,"; both the buy click
     * and onGoBuySuccess use it.
     */
    private var cart_ids = ""
    /**
     * Holds the pro_num values matching cart_ids, in the same order and with the same trailing
     * comma.
     */
    private var cart_nums = ""

    companion object {
        /**
         * Supplies an empty arguments bundle; the fragment reads no arguments.
         */
        fun newInstance() = CartFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getFragmentLayoutId() = R.layout.fragment_cart

    override fun createPresenter() = CartPresenter()

    override fun initView(view: View?) {
        super.initView(view)
        // Sizes the top spacer view with the status bar height stored on AppApplication.
        view_top.setWidthHeight(0,AppApplication.statusBarHeight)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = CartAdapter(R.layout.item_cart, null)
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.view_cart_empty, null))
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        loadData(true)
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, as well as from initData.
        loadData(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Reloads when the fragment is shown again after being hidden.
        if (!hidden){
            loadData(true)
        }
    }

    override fun initEvent(view: View?) {
        /*-------------刷新控件监听-------------*/
        getContentView()!!.setOnRefreshListener {
            // Skips the pull-to-refresh request when the presenter reports that a load is already
            // running.
            if (!presenter.isLoading!!) {
                loadData(true)
            }
        }
        /*-------------RecyclerView监听-------------*/
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    // Clears every shop and product, then checks only the tapped shop and all of
                    // its products, so only one shop is ever selected at a time.
                    R.id.iv_shop_check -> {
                        mAdapter.setSelectShopFlag(mAdapter.data[position].station_name)
                        val data = mAdapter.data
                        for (shop in data) {
                            shop.setShopCheck(false)
                            val products = shop.product
                            for (bean in products) {
                                bean.isGoodsCheck = false
                            }
                        }
                        data[position].setShopCheck(true)
                        val products = data[position].product
                        for (bean in products) {
                            bean.isGoodsCheck = true
                        }
                        // Resets the adapter with the same list so the changed flags are redrawn.
                        mAdapter.setNewData(data)
                        calculatePrice()
                    }
                }
            }
        })
        mAdapter.setOnGoodsCheckListener(object : CartAdapter.OnGoodsCheckListener {
            override fun onGoodsCheck() {
                calculatePrice()
            }

            override fun onDeleteCheck(cart_id: String) {
                // Deletes a single item by its cart id; onDeleteCartSuccess then reloads the list.
                presenter.deleteCart(cart_id)
            }
        })
        mAdapter.setOnChangeNumberListener(object : CartAdapter.OnChangeNumberListener {
            override fun onChangeNumber(cart_id: String, number: String) {
                Log.e("Tag","number="+number)
                presenter.changeCartNumber(cart_id,number)
            }
        })

        btn_buy.setOnClickListener {
            if (checkGoods()) {
                // In edit mode the checked sh_id values are joined with a trailing comma, for
                // example "5,9,", and the whole string, trailing comma included, is passed to
                // deleteCart.
                if (isEditing) {
                    val sb = StringBuffer()
                    val data = mAdapter.data
                    for (i in data.indices) {
                        val shop = data[i]
                        val products = shop.product
                        for (j in products.indices) {
                            if (products[j].isGoodsCheck){
                                sb.append(products[j].sh_id)
                                sb.append(",")
                            }
                        }
                    }
                    cart_ids = sb.toString()
                    presenter.deleteCart(cart_ids)
                }else{
                    // Builds parallel id and quantity strings. checkGoods has already confirmed at
                    // least one product is checked, so both strings are non-empty and the
                    // substring that drops the last comma cannot fail: "5,9," becomes "5,9".
                    val sb = StringBuffer()
                    val numSb = StringBuffer()
                    val data = mAdapter.data
                    for (i in data.indices) {
                        val shop = data[i]
                        val products = shop.product
                        for (j in products.indices) {
                            if (products[j].isGoodsCheck){
                                sb.append(products[j].sh_id)
                                sb.append(",")
                                numSb.append(products[j].pro_num)
                                numSb.append(",")
                            }
                        }
                    }
                    cart_ids = sb.toString()     //购物车ID
                    cart_nums = numSb.toString()   //商品数量
                    Log.e("Tag", "cart_ids=$cart_ids" + "cart_nums=$cart_nums")
                    presenter.goBuy(cart_ids.substring(0, cart_ids.length - 1), cart_nums.substring(0, cart_nums.length - 1),"","","")
                }


            }else{
                showToast("请选择商品")

            }
        }
        // Entering or leaving edit mode first unchecks everything, so no selection carries over
        // between deleting and buying.
        tv_compile.setOnClickListener {
            val data = mAdapter.data
            for (shop in data) {
                shop.setShopCheck(false)
                val products = shop.product
                for (bean in products) {
                    bean.isGoodsCheck = false
                }
            }
            mAdapter.setNewData(data)
            changeUI()
        }

    }

    private fun changeUI() {
        // Runs after every flag has been cleared, so the totals show zero.
        calculatePrice()
        isEditing = !isEditing
        if (isEditing) { //编辑
            tv_compile.text = "完成"
            btn_buy.text = "删除"
            // INVISIBLE hides the total row but keeps its space in the layout.
            rl_total.visibility = View.INVISIBLE
        } else {
            tv_compile.text = "编辑"
            btn_buy.text = "结算"
            rl_total.visibility = View.VISIBLE
        }
    }

    /**
     * 计算价格
     */
    private fun calculatePrice() {
        var market_price = 0.00 //总金额
        var mall_price = 0.00  //商城价格
        val data = mAdapter.data
        for (i in data.indices) {
            val shop = data[i]
            val products = shop.product
            for (j in products.indices) {
                if (products[j].isGoodsCheck) {
                    // Each line total is price times quantity in double, then rounded half-up to 2
                    // decimals before it is added. For example 19.99 × 3 gives 59.97. A null price
                    // or quantity throws NullPointerException, and a non-integer pro_num throws
                    // NumberFormatException.
                    val shopLinePrice = BigDecimal(products[j].pro_shop_price!!.toDouble() * products[j].pro_num!!.toInt())
                    val marketLinePrice = BigDecimal(products[j].pro_market_price!!.toDouble() * products[j].pro_num!!.toInt())
                    mall_price += shopLinePrice.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                    market_price += marketLinePrice.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
            }
        }
        tv_total_price.text = "￥${String.format("%.2f", mall_price)}"
        // The discount is the market total minus the mall total. For example a market price of
        // 25.00 × 3 = 75.00 against 59.97 shows 15.03.
        tv_discount_price.text = "已优惠￥${String.format("%.2f", market_price - mall_price)}"
    }

    /**
     * 检查是否选择了商品
     */
    private fun checkGoods(): Boolean {
        var isCheck = false
        val data = mAdapter.data
        // A null or empty list counts as nothing selected.
        if (data == null || data.isEmpty()) {
            return false
        }
        for (i in data.indices) {
            val shop = data[i]
            val products = shop.product
            for (j in products.indices) {
                if (products[j].isGoodsCheck) {
                    isCheck = true
                }
            }
        }
        return isCheck
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData()
    }

    override fun setData(data: List<CartEntity>?) {
        // Shows the content, stops the refresh spinner, replaces the adapter data and recalculates
        // the totals from the check flags on the new entities.
        showContent()
        getContentView()!!.isRefreshing = false
        mAdapter.setNewData(data)
        /*设置默认价格总和*/
        calculatePrice()
    }

    override fun onChangeCartNumber(msg: String?) {
        // Only the local totals are recalculated after a quantity change; the list is not
        // reloaded.
        calculatePrice()
    }

    override fun onDeleteCartSuccess(msg: String?) {
        showToast(msg)
        //更新数据
        loadData(true)
    }
    /**
     * 确认订单
     */
    override fun onGoBuySuccess(data: ConfirmOrderEntity?) {
        val intent = Intent(mContext, ConfirmOrderActivity::class.java)
        // A null result throws here.
        intent.putExtra("ConfirmOrderEntity",data!!)
        intent.putExtra("flag","1")
        // Drops the trailing comma from the strings stored by the buy click.
        intent.putExtra("cart_ids",cart_ids.substring(0,cart_ids.length-1))
        intent.putExtra("cart_nums",cart_nums.substring(0,cart_nums.length-1))
        startActivity(intent)
    }
}
