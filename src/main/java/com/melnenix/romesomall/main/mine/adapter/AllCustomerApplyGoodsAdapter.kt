/*
 * Binds each ordered product row of a customer application list: the cover image comes from
 * Constants.BASE_URL plus the item's relative pro_img, followed by name, spec text, price and
 * quantity. BaseQuickAdapter calls convert for each bound row, so every view is set again on each
 * bind.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity
import com.melnenix.romesomall.utils.ImageLoader

class AllCustomerApplyGoodsAdapter(resLayoutId: Int, data: List<AllCustomerApplyEntity.OrprodBean>?) : BaseQuickAdapter<AllCustomerApplyEntity.OrprodBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: AllCustomerApplyEntity.OrprodBean?) {

        val ivGoodsCover = helper.getView<ImageView>(R.id.iv_goods_cover)
        ImageLoader.loadToUrl(mContext, ivGoodsCover, Constants.BASE_URL + item!!.pro_img)

        helper.setText(R.id.tv_goods_name, item.pro_name)
        helper.setText(R.id.tv_goods_describe, item.sp_name)
        val tvGoodsStat = helper.getView<TextView>(R.id.tv_goods_stat)
        // The stat label appears only when goods_type is "2". Any other value, null included,
        // hides it with GONE, so the row leaves no space for it.
        if (item.goods_type == "2") {
            tvGoodsStat.text = "次日达商品"
            tvGoodsStat.visibility = View.VISIBLE
        } else {
            tvGoodsStat.visibility = View.GONE
        }
        // Price and count come out as, for example, "￥12.50" and "x3".
        helper.setText(R.id.tv_goods_price, ("￥" + item.pro_money))
        helper.setText(R.id.tv_goods_num, ("x" + item.pro_num))
    }
}
