/*
 * Binds HomeEntity.RecommendProductBean items to product cards: an image from BASE_URL plus
 * pro_img, the name, shop price, labelled market price, sales count and commission. The stored
 * user's gr_id, fetched on each bind, decides whether the commission text and share button appear.
 * The add-to-cart and share buttons are registered as child-click targets, so the hosting screen
 * handles those taps through the adapter's child-click listener.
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

class HomeChildAdapter(resLayoutId: Int, data: List<HomeEntity.RecommendProductBean>?) : BaseQuickAdapter<HomeEntity.RecommendProductBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeEntity.RecommendProductBean?) {
        val ivGood = helper.getView<ImageView>(R.id.iv_good)
        ImageLoader.loadToUrl(mContext, ivGood, Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_name, item!!.pro_name)
        helper.setText(R.id.tv_price, item!!.pro_shop_price)
        helper.setText(R.id.tv_discount_price, "券前价  ￥${item!!.pro_market_price}")
        helper.setText(R.id.tv_all_save, "已售  ${item!!.pro_sales}")
        helper.setText(R.id.tv_profit_price, "赚  ￥${item!!.self_buy_price}")
        val tvProfitPrice = helper.getView<TextView>(R.id.tv_profit_price)
        val btnShare = helper.getView<Button>(R.id.btn_share)
        val userInfo = Constants.getUserInfo()
        // For gr_id "1", with pro_name "A", the card still shows name and prices but no commission
        // line or share button; any other value shows both.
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
