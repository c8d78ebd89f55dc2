/*
 * Binds one fan order per list row. convert writes the order number, item count and commission,
 * then rebuilds a container of product sub-rows from the order's product list. Row views are
 * recycled, so the container is cleared before the sub-rows are added. A click listener on the
 * copy view is registered on each bind, so taps on it reach the adapter's item child click
 * handler.
 */
package com.melnenix.romesomall.main.vip.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity
import com.melnenix.romesomall.utils.ImageLoader

class FansDetailsAdapter(resLayoutId: Int, data: List<FansDetailsEntity.OrderDataBean>?) : BaseQuickAdapter<FansDetailsEntity.OrderDataBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: FansDetailsEntity.OrderDataBean?) {
        item!!.let {
            helper.setText(R.id.tv_order_number, it.or_number)
            helper.setText(R.id.tv_order_num, "共" + it.or_num + "件商品")
            helper.setText(R.id.tv_paid_money, "￥" + it.or_commission)
            val container = helper.getView<LinearLayout>(R.id.ll_container)
            // Without this clear, a recycled row would keep the previous order's products and show
            // them above this order's products.
            container.removeAllViews()
            for (bean in it.or_product) {
                val view = View.inflate(mContext, R.layout.item_my_expect_earning_goods, null)
                val ivGoods = view.findViewById<ImageView>(R.id.iv_goods)
                val tvGoodsName = view.findViewById<TextView>(R.id.tv_goods_name)
                val tvNum = view.findViewById<TextView>(R.id.tv_num)
                val tvPrice = view.findViewById<TextView>(R.id.tv_price)
                val tvGetPrice = view.findViewById<TextView>(R.id.tv_get_price)

                // pro_img is appended to Constants.BASE_URL, so it is treated as a path relative
                // to that base.
                ImageLoader.loadToUrl(mContext, ivGoods, Constants.BASE_URL + bean.pro_img)
                tvGoodsName.text = bean.pro_name
                tvNum.text = "X" + bean.pro_num
                tvPrice.text = "实付金额￥" + bean.getPro_money()
                tvGetPrice.text = "预估收入￥" + bean.pro_commission
                container.addView(view)
            }
        }
        helper.addOnClickListener(R.id.tv_copy_content)
    }
}
