/*
 * Fills each product row of the order confirmation list from one
 * ConfirmOrderEntity.OrprodDataBean, showing the image, name, spec name, price and quantity;
 * BaseQuickAdapter calls convert for every row it binds.
 */
package com.melnenix.romesomall.main.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.utils.ImageLoader

class ConfirmOrderAdapter(resLayoutId:Int, data: List<ConfirmOrderEntity.OrprodDataBean>?)
    : BaseQuickAdapter<ConfirmOrderEntity.OrprodDataBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: ConfirmOrderEntity.OrprodDataBean?) {
        // pro_img is relative and gets BASE_URL in front; the !! makes a null item throw before
        // any view is touched.
        ImageLoader.loadToUrl(mContext, helper.getView<ImageView>(R.id.iv_goods_image),Constants.BASE_URL + item!!.pro_img)
        helper.setText(R.id.tv_goods_name,item.pro_name)
        helper.setText(R.id.tv_goods_describe,item.sp_name)
        // Price and count are plain string concatenation with no number formatting, e.g. pro_money
        // "59.00" shows "￥59.00" and pro_num 2 shows "x2".
        helper.setText(R.id.tv_goods_price,"￥"+item.pro_money)
        helper.setText(R.id.tv_goods_num,"x"+item.pro_num)
    }
}
