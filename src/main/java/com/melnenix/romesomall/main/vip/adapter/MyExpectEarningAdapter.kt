/*
 * Binds one expected-earnings order per row: the order header, one inflated sub-row for each
 * product in the order, then the buyer's avatar, nickname and time. The product container is
 * emptied first because holders are recycled and sub-rows are added afresh on every bind. Product
 * images load from BASE_URL plus their path, while the avatar URL is used as given. Taps on the
 * copy view go to the adapter's item child click listener.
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
import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity
import com.melnenix.romesomall.utils.ImageLoader

class MyExpectEarningAdapter(resLayoutId: Int, data: List<MyExpectEarningEntity.ListBean>?) : BaseQuickAdapter<MyExpectEarningEntity.ListBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: MyExpectEarningEntity.ListBean?) {
        item!!.let {
            helper.setText(R.id.tv_order_number, "订单号:  " + it.or_number)
            helper.setText(R.id.tv_order_num, "共" + it.or_num + "件商品")
            helper.setText(R.id.tv_paid_money, "￥" + it.or_commission)
            //动态创建订单的商品信息
            val container = helper.getView<LinearLayout>(R.id.ll_container)
            // Clears the sub-rows left by whichever order this recycled row showed before; a
            // two-product order followed by a one-product order would otherwise show three
            // products.
            container.removeAllViews()
            for (bean in it.or_product) {
                val view = View.inflate(mContext, R.layout.item_my_expect_earning_goods, null)
                val ivGoods = view.findViewById<ImageView>(R.id.iv_goods)
                val tvGoodsName = view.findViewById<TextView>(R.id.tv_goods_name)
                val tvNum = view.findViewById<TextView>(R.id.tv_num)
                val tvPrice = view.findViewById<TextView>(R.id.tv_price)
                val tvGetPrice = view.findViewById<TextView>(R.id.tv_get_price)

                ImageLoader.loadToUrl(mContext, ivGoods, Constants.BASE_URL + bean.pro_img)
                tvGoodsName.text = bean.pro_name
                tvNum.text = "X" + bean.pro_num
                tvPrice.text = "实付金额￥" + bean.getPro_money()
                tvGetPrice.text = "预估收入￥" + bean.pro_commission
                container.addView(view)
            }
            //用户信息
            val ivUserHeader = helper.getView<ImageView>(R.id.iv_header)
            // Unlike the product image, user_img is passed without the base URL prefix.
            ImageLoader.loadToUrl(mContext, ivUserHeader, item.user_img)
            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_time, item.add_time)
        }

        helper.addOnClickListener(R.id.tv_copy_content)
    }
}
