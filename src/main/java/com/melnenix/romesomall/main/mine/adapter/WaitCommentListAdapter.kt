/*
 * Binds each product waiting for review to a row showing its image and name, and routes taps on
 * the row's comment button to the adapter's item-child click listener.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity
import com.melnenix.romesomall.utils.ImageLoader

/**
 * data may be null; the base adapter then starts with an empty list.
 */
class WaitCommentListAdapter(resLayout:Int,data:List<WaitCommentListEntity>?) :
        BaseQuickAdapter<WaitCommentListEntity,BaseViewHolder>(resLayout, data) {
    override fun convert(helper: BaseViewHolder, item: WaitCommentListEntity?) {
        val view = helper.getView<ImageView>(R.id.item_iv_hot_goods)
        // A null item throws NullPointerException here, before any view is filled.
        ImageLoader.loadToUrl(mContext,view,Constants.BASE_URL+item!!.pro_img)
        helper.setText(R.id.item_tv_goods_brandname,item.pro_name)
        helper.addOnClickListener(R.id.btn_comment)
    }
}
