/*
 * Binds the user's collected products into swipeable rows showing image, name, prices, sales count
 * and commission. Add-to-cart, share and delete clicks go to the adapter's child-click listener.
 * Whether the commission text and share button appear depends on the logged-in user's gr_id, which
 * is read from Constants.getUserInfo() on every bind. Rows share openList, so opening one row
 * first closes every row recorded as open.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.MyCollectEntity
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.widget.SwipeLayout

class MyCollectAdapter(resLayoutId: Int, data: List<MyCollectEntity>?) : BaseQuickAdapter<MyCollectEntity, BaseViewHolder>(resLayoutId, data) {

    /**
     * Holds open SwipeLayouts across all rows: filled in onOpen, emptied in onStartOpen, trimmed
     * in onClose.
     */
    private val openList = ArrayList<SwipeLayout>()

    override fun convert(helper: BaseViewHolder, item: MyCollectEntity?) {

        val ivCover = helper.getView<ImageView>(R.id.iv_cover)
        ImageLoader.loadToUrl(mContext, ivCover, Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_name, item.pro_name)
        helper.setText(R.id.tv_price, item.pro_shop_price)
        helper.setText(R.id.tv_coupon, "券前价  ￥" + item.pro_market_price)
        helper.setText(R.id.tv_sales, "已售  " + item.pro_sales)

        // The commission text is set before the visibility check, so it is filled even for users
        // whose row hides it.
        helper.setText(R.id.tv_commission_price, "赚  ￥" + item.self_buy_price)

        val tvCommissionPrice = helper.getView<TextView>(R.id.tv_commission_price)
        val btnShare = helper.getView<Button>(R.id.btn_share)

        val userInfo = Constants.getUserInfo()
        val user = userInfo.user

        // gr_id "1" hides both the commission text and the share button with GONE. Every other
        // value, null included, shows them.
        when (user.gr_id) {

            "1" -> {

                tvCommissionPrice.visibility = View.GONE
                btnShare.visibility = View.GONE
            }

            else -> {

                tvCommissionPrice.visibility = View.VISIBLE
                btnShare.visibility = View.VISIBLE
            }
        }

        helper.addOnClickListener(R.id.btn_add_cart)
        helper.addOnClickListener(R.id.btn_share)
        helper.addOnClickListener(R.id.ll_delete)

        val mSwipeLayout = helper.getView<SwipeLayout>(R.id.swipe)
        mSwipeLayout.setSwipeChangeListener(object : SwipeLayout.OnSwipeChangeListener {

            override fun onStartOpen(mSwipeLayout: SwipeLayout) {

                for (swipe in openList) {
                    swipe.close()
                }
                openList.clear()
            }

            override fun onOpen(mSwipeLayout: SwipeLayout) {
                openList.add(mSwipeLayout)
            }

            override fun onStartClose(mSwipeLayout: SwipeLayout) {

            }

            override fun onClose(mSwipeLayout: SwipeLayout) {
                openList.remove(mSwipeLayout)
            }

            override fun onDraging(mSwipeLayout: SwipeLayout) {

            }
        })
    }
}
