/*
 * Binds cart entries, grouped by station, into a BaseQuickAdapter list. Each row shows a shop
 * header with a check icon, plus a container rebuilt with one inflated goods view per product.
 * Tapping a goods check changes the CartEntity flags in place. It limits the selection to one shop
 * through mShopName, recomputes the shop flag, redraws the list and notifies OnGoodsCheckListener.
 * Quantity changes are written back into the product and reported through OnChangeNumberListener,
 * and delete taps report the product's sh_id. All swipe rows share openList, so opening one row
 * closes the others.
 */
package com.melnenix.romesomall.main.cart.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.cart.entity.CartEntity
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.widget.BuyNumberBtn
import com.melnenix.romesomall.widget.SwipeLayout

class CartAdapter (resLayoutId: Int, data: List<CartEntity>?) : BaseQuickAdapter<CartEntity, BaseViewHolder>(resLayoutId, data){

    //保存已经打开的布局
    private val openList = ArrayList<SwipeLayout>()
    /**
     * Station name of the shop whose goods currently hold the selection. While it is empty, the
     * first goods tap clears every flag in the list before checking.
     */
    private var mShopName = ""
    //回调接口
    var mOnGoodsCheckListener: OnGoodsCheckListener? = null
    //数量回调接口
    private var mOnChangeNumberListener: OnChangeNumberListener? = null

    //商品选中回调接口
    interface OnGoodsCheckListener {
        //商品选择回调
        fun onGoodsCheck()
        //删除商品回调
        fun onDeleteCheck(cart_id: String)
    }

    //数量改变回调接口
    interface OnChangeNumberListener{
        fun onChangeNumber(cart_id: String, number: String)
    }


    /**
     * Rebuilds every goods view on each bind, so all per-product state comes from the CartEntity
     * and nothing is kept in the views. A null item throws because of the !! below.
     */
    override fun convert(helper: BaseViewHolder, item: CartEntity?) {
        helper.setText(R.id.tv_shop_name, item!!.station_name)
        //判断商铺选择框状态
        val ivCheckShop = helper.getView<ImageView>(R.id.iv_shop_check)
        if (item.isShopCheck) {
            ivCheckShop.setImageResource(R.mipmap.global_btn_roundcheck_s)
        } else {
            ivCheckShop.setImageResource(R.mipmap.global_btn_roundchecka_n)
        }

        // Emptied first because a recycled holder still contains the previous row's goods views.
        // With an empty product list, only the shop header is shown.
        val llContainer = helper.getView<LinearLayout>(R.id.ll_container)
        //移除原有内容
        llContainer.removeAllViews()
        for (position in 0 until item.product.size) {
            val goodsView = View.inflate(mContext, R.layout.item_cart_goods, null)
            val ivGoodsPic = goodsView.findViewById<ImageView>(R.id.item_goods_pic_img)
            val tvGoodsName = goodsView.findViewById<TextView>(R.id.tv_goods_name)
            val tvGoodsDescribe = goodsView.findViewById<TextView>(R.id.tv_goods_describe)
            val tvGoodsState = goodsView.findViewById<TextView>(R.id.tv_goods_stat)
            val tvGoodsPrice = goodsView.findViewById<TextView>(R.id.tv_goods_price)
            val btnBuyNumber = goodsView.findViewById<BuyNumberBtn>(R.id.buyNumberBtn)
            val ivCheckGoods = goodsView.findViewById<ImageView>(R.id.iv_goods_check)

            // Registers the shop check icon with BaseQuickAdapter's child-click handling, so
            // shop-level taps go to the adapter's child click listener rather than to this class.
            helper.addOnClickListener(R.id.iv_shop_check)

            ImageLoader.loadToUrl(mContext, ivGoodsPic, Constants.BASE_URL+item.product[position].pro_img)
            tvGoodsName.text = item.product[position].pro_name
            tvGoodsDescribe.text = item.product[position].sp_name
            tvGoodsState.text = item.product[position].tip
            tvGoodsPrice.text = "券后价:  ￥"+ item.product[position].pro_shop_price
            // The limit is lifted so the button never caps the quantity.
            btnBuyNumber.setMaxNumber(java.lang.Long.MAX_VALUE)
            btnBuyNumber.setBuyNumber(item.product[position].pro_num)

            // Both tags store the product index, and the listeners read the index back from them.
            ivCheckGoods.tag = position
            btnBuyNumber.tag = position

            if (item.product[position].isGoodsCheck) {
                ivCheckGoods.setImageResource(R.mipmap.global_btn_roundcheck_s)
            } else {
                ivCheckGoods.setImageResource(R.mipmap.global_btn_roundchecka_n)
            }

            //数量改变
            btnBuyNumber.setOnNumberChangeListener(object : BuyNumberBtn.OnNumberChangeListener{
                override fun onNumberChange(s: String) {
                    // The new quantity is stored in the product before the callback, so later
                    // binds show it.
                    item.product[ivCheckGoods.tag as Int].pro_num = s.toString()
                    mOnChangeNumberListener?.onChangeNumber(item.product[btnBuyNumber.tag as Int].sh_id.toString(), s)
                }
            })

            //商品选中
            ivCheckGoods.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Example: goods in shop A are checked and the user taps goods in shop B.
                    // Every shop flag and goods flag in data is cleared, and mShopName becomes B.
                    // The tapped goods then turns on, so only B is selected.
                    if (mShopName != item.station_name) {
                        for (index in 0 until data.size) {
                            data[index].isShopCheck = false
                            for (j in 0 until data[index].product.size) {
                                data[index].product[j].isGoodsCheck = false
                            }
                        }
                        mShopName = item.station_name
                    }

                    if (item.product[ivCheckGoods.tag as Int].isGoodsCheck) {
                        ivCheckGoods.setImageResource(R.mipmap.global_btn_roundchecka_n)
                        item.product[ivCheckGoods.tag as Int].isGoodsCheck = false
                    } else {
                        ivCheckGoods.setImageResource(R.mipmap.global_btn_roundcheck_s)
                        item.product[ivCheckGoods.tag as Int].isGoodsCheck = true
                    }

                    // The shop is checked only when all of its products are checked. For example,
                    // with 2 of 3 checked, isShopCheck becomes false.
                    var check = true
                    for (i in 0 until item.product.size) {
                        if (!item.product[i].isGoodsCheck) {
                            check = false
                        }
                    }
                    item.isShopCheck = check
                    // Rebinds all rows, so flags cleared in other shops also show on screen.
                    notifyDataSetChanged()
                    //回调
                    mOnGoodsCheckListener?.onGoodsCheck()
                }

            })

            //删除
            val tvDelete = goodsView.findViewById<TextView>(R.id.tv_delete)
            tvDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Log.e("Tag", "删除购物车")
                    //通知删除
                    mOnGoodsCheckListener?.onDeleteCheck(item.product[ivCheckGoods.tag as Int].sh_id)
                }

            })

            val swipeLayout = goodsView.findViewById<SwipeLayout>(R.id.swipe)
            swipeLayout.setSwipeChangeListener(object : SwipeLayout.OnSwipeChangeListener {
                // Tracks open rows so the next row that starts opening can close them.
                override fun onOpen(mSwipeLayout: SwipeLayout) {
                    openList.add(mSwipeLayout)
                }

                override fun onClose(mSwipeLayout: SwipeLayout) {
                    openList.remove(mSwipeLayout)
                }

                // Closes every row in openList and empties it, so at most one goods row stays open
                // at a time.
                override fun onStartOpen(mSwipeLayout: SwipeLayout) {
                    for (layout in openList) {
                        layout.close()
                    }
                    //清空
                    openList.clear()
                }

                override fun onDraging(mSwipeLayout: SwipeLayout) {
                }

                override fun onStartClose(mSwipeLayout: SwipeLayout) {
                }

            })

            llContainer.addView(goodsView)
        }
    }

    //更换已选择商店
    fun setSelectShopFlag(shopName: String){
        mShopName = shopName
    }

    /**
     * Same effect as assigning the public mOnGoodsCheckListener directly.
     */
    fun setOnGoodsCheckListener(listener: OnGoodsCheckListener) {
        this.mOnGoodsCheckListener = listener
    }

    /**
     * This listener can only be set here, because its field is private.
     */
    fun setOnChangeNumberListener(listener: OnChangeNumberListener) {
        this.mOnChangeNumberListener = listener
    }
}
