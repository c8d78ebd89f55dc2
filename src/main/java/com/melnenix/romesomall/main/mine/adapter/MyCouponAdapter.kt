/*
 * Binds coupon rows: face value, minimum spend, expiry text, and a background image chosen by the
 * coupon's stat. For example, meet_price "100" renders as "满100可用".
 */
package com.melnenix.romesomall.main.mine.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.entity.MyCouponEntity

class MyCouponAdapter(resLayoutId: Int, data: List<MyCouponEntity>?) : BaseQuickAdapter<MyCouponEntity, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: MyCouponEntity?) {

        helper.setText(R.id.tv_price, item!!.coupon_price)
        helper.setText(R.id.tv_content, "满" + item.meet_price + "可用")
        helper.setText(R.id.tv_time, "有效期至  " + item.expire)

        val llCouponBg = helper.getView<LinearLayout>(R.id.ll_coupon_bg)

        // stat "1", "2" and "3" each select their own background. Any other value sets none, so
        // the row keeps whatever background the view already had.
        when (item.stat) {

            "1" -> {
                llCouponBg.setBackgroundResource(R.mipmap.bg_coupona_n1)
            }

            "2" -> {
                llCouponBg.setBackgroundResource(R.mipmap.bg_couponba_n2)
            }

            "3" -> {
                llCouponBg.setBackgroundResource(R.mipmap.bg_coupona_n)
            }
        }
    }
}
