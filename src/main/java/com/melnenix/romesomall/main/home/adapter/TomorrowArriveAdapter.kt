/*
 * Binds each next-day-arrival product row by loading its image, filling its title, price, sales
 * and earnings text, and setting earnings and share visibility from the stored user's group id.
 * Clicks on add-to-cart and share go to the host's child-click listener instead of the row's own
 * click.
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
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity
import com.melnenix.romesomall.utils.ImageLoader

class TomorrowArriveAdapter(resLayoutId: Int, data: List<TomorrowArriveEntity.FirstStationProductBean>?) : BaseQuickAdapter<TomorrowArriveEntity.FirstStationProductBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: TomorrowArriveEntity.FirstStationProductBean?) {
        // The image URL is Constants.BASE_URL joined directly to pro_img, so pro_img must be a
        // path relative to that base.
        ImageLoader.loadToUrl(mContext, helper.getView<ImageView>(R.id.iv_icon), Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_title, item.pro_name)
        helper.setText(R.id.tv_price, item.pro_shop_price)
        helper.setText(R.id.tv_marking_price, "券前价  ￥${item.pro_market_price}")
        helper.setText(R.id.tv_sold, "已售  ${item.pro_sales}")
        helper.setText(R.id.tv_earn, "赚  ￥${item.self_buy_price}")

        val mProfit = helper.getView<TextView>(R.id.tv_earn)
        val mBtnShare = helper.getView<Button>(R.id.btn_share)

        // User info is read on every bind. Both branches set visibility explicitly because
        // recycled rows keep whatever state the previous item left.
        val info = Constants.getUserInfo()
        val user = info.user
        if (user.gr_id == "1") {//普通大众用户
            mProfit.visibility = View.GONE
            mBtnShare.visibility = View.GONE
        } else {
            mProfit.visibility = View.VISIBLE
            mBtnShare.visibility = View.VISIBLE
        }

        // Registering these ids lets the host tell add-to-cart from share by view id in its
        // child-click callback.
        helper.addOnClickListener(R.id.btn_add_cart)
        helper.addOnClickListener(R.id.btn_share)
    }
}
