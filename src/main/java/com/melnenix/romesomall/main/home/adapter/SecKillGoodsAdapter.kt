/*
 * Binds HomeEntity.SeckillProductBean items to flash-sale cards. Each card shows the image
 * (BASE_URL plus pro_img), the name, pro_seckill_price in place of the shop price, the commission,
 * market price, sales, and a limited-quantity label built from pro_stock. Visibility of the
 * commission text and share button follows the stored user's gr_id, checked per row. The
 * add-to-cart and share buttons are forwarded as child clicks to whatever listener the host screen
 * installs.
 */
package com.melnenix.romesomall.main.home.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.utils.ImageLoader

class SecKillGoodsAdapter(resLayoutId: Int, data: List<HomeEntity.SeckillProductBean>?) : BaseQuickAdapter<HomeEntity.SeckillProductBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeEntity.SeckillProductBean?) {
        val ivGood = helper.getView<ImageView>(R.id.iv_kill_goods)
        ImageLoader.loadToUrl(mContext, ivGood, Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_kill_goods_name, item!!.pro_name)
        helper.setText(R.id.tv_kill_goods_price, item!!.pro_seckill_price)
        val tvProfitPrice = helper.getView<TextView>(R.id.tv_profit_price)
        // The commission text is set through the fetched view rather than helper.setText, because
        // the same reference is reused for the visibility toggle below.
        tvProfitPrice.text = "赚  ￥${item!!.self_buy_price}"
        helper.setText(R.id.tv_discount_price, "券前价  ￥${item!!.pro_market_price}")
        helper.setText(R.id.tv_all_save, "已售  ${item!!.pro_sales}")
        helper.setText(R.id.tv_all_num, "限量${item!!.pro_stock}份")
        val btnShare = helper.getView<Button>(R.id.btn_share)
        val userInfo = Constants.getUserInfo()
        // A gr_id of "1" hides commission and sharing; every other value shows them, and setting
        // both states keeps recycled cards consistent.
        if (userInfo.user.gr_id == "1") {
            tvProfitPrice.visibility = View.GONE
            btnShare.visibility = View.GONE
        } else {
            tvProfitPrice.visibility = View.VISIBLE
            btnShare.visibility = View.VISIBLE
        }
        helper.addOnClickListener(R.id.btn_add_cart)
        helper.addOnClickListener(R.id.btn_share)
    }
}
