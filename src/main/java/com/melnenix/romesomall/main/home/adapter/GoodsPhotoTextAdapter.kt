/*
 * Shows one image per row for the goods photo-and-text section, where each item is an image path
 * relative to BASE_URL.
 */
package com.melnenix.romesomall.main.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.utils.ImageLoader

class GoodsPhotoTextAdapter(resLayoutId:Int, data: MutableList<String>?)
    : BaseQuickAdapter<String, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Kotlin string concatenation turns a null item into the text "null" after BASE_URL rather
        // than throwing.
        ImageLoader.loadToUrl(mContext,helper.getView<ImageView>(R.id.iv_goods_photo),Constants.BASE_URL + item)

    }
}
