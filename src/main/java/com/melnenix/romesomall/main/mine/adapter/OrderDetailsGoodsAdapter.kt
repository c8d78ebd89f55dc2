/*
 * Binds each product line of an order's details into the given row layout: image, name, spec text,
 * an optional badge, unit price and quantity. The image address is Constants.BASE_URL joined
 * directly with the item's pro_img path.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity
import com.melnenix.romesomall.utils.ImageLoader

class OrderDetailsGoodsAdapter(resLayoutId: Int, data: List<OrderDetailsEntity.OrprodBean>?) :
    BaseQuickAdapter<OrderDetailsEntity.OrprodBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailsEntity.OrprodBean?) {

        val goodsImg: ImageView = helper.getView(R.id.iv_goods_icon)
        // item is dereferenced with !!, so a null row throws here before anything is drawn.
        ImageLoader.loadToUrl(mContext, goodsImg, Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_goods_name, item.pro_name)
        helper.setText(R.id.tv_goods_describe, item.sp_name)
        val tvGoodsStat = helper.getView<TextView>(R.id.tv_goods_stat)
        // Only goods_type "2" shows the badge, and every other value hides it. Both branches set
        // visibility so a recycled row does not keep the previous item's badge.
        if (item.goods_type == "2") {
            tvGoodsStat.text = "次日达商品"
            tvGoodsStat.visibility = View.VISIBLE
        } else {
            tvGoodsStat.visibility = View.GONE
        }
        helper.setText(R.id.tv_goods_price, "￥" + item.pro_money)
        helper.setText(R.id.tv_goods_count, "x" + item.pro_num)

    }
}
