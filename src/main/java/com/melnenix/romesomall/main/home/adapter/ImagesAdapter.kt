/*
 * Shows one image per string. Each string is a path appended to Constants.BASE_URL and loaded into
 * iv_img; a null item is joined as the text "null".
 */
package com.melnenix.romesomall.main.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.utils.ImageLoader

class ImagesAdapter(resLayoutId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        ImageLoader.loadToUrl(mContext, ivImg, Constants.BASE_URL + item)
    }
}
