/*
 * Fills each row of a category list from one HomeEntity.AreaBean, showing the area's image and
 * name; BaseQuickAdapter calls convert once per row it binds.
 */
package com.melnenix.romesomall.main.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.utils.ImageLoader

class AllCategoryAdapter(resLayoutId:Int, data: List<HomeEntity.AreaBean>?)
    : BaseQuickAdapter<HomeEntity.AreaBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: HomeEntity.AreaBean?) {
        // area_img is a server-relative path, so it is joined to BASE_URL before loading; a null
        // item throws here through the !! assertion.
        ImageLoader.loadToUrl(mContext,helper.getView<ImageView>(R.id.iv_category),Constants.BASE_URL + item!!.area_img)
        helper.setText(R.id.tv_category_title,item.area_name)
    }
}
