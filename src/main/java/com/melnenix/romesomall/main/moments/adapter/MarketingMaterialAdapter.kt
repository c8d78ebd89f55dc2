/*
 * Binds one marketing-material post per row, with the same author, date, share count and optional
 * text as the goods list. Instead of an image grid, it shows a single main image. Child clicks are
 * registered for save, WeChat, moments and that image. This lets the owner's item-child click
 * listener tell a share request from a tap on the video image by view id.
 */
package com.melnenix.romesomall.main.moments.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.moments.entity.MarketingMaterialEntity
import com.melnenix.romesomall.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 营销素材
 */
class MarketingMaterialAdapter(resLayoutId: Int, data: List<MarketingMaterialEntity>?) : BaseQuickAdapter<MarketingMaterialEntity, BaseViewHolder>(resLayoutId,data) {
    override fun convert(helper: BaseViewHolder, item: MarketingMaterialEntity?) {
        val circleIv =  helper.getView<CircleImageView>(R.id.iv_avatar)
        val tv_content =  helper.getView<TextView>(R.id.tv_content)

        helper.setText(R.id.tv_name,item!!.nickname)
        helper.setText(R.id.tv_date,item.add_time+"  |  "+"已分享"+item.share_number+"次")
        // Both branches set visibility because a recycled row may have been hidden for an earlier
        // item.
        if (!TextUtils.isEmpty(item.title)){
            tv_content.visibility = View.VISIBLE
            helper.setText(R.id.tv_content,item.title)
        }else{
            tv_content.visibility = View.GONE
        }

        ImageLoader.loadToUrl(mContext,circleIv,Constants.BASE_URL+item.user_img)
        var ivVideo = helper.getView<ImageView>(R.id.iv_video)
        Log.e("Tag","Constants.BASE_URL+item.main_img"+Constants.BASE_URL+item.main_img)
        // The main image path gets the BASE_URL prefix, the same as the avatar.
        ImageLoader.loadToUrl(mContext,ivVideo,Constants.BASE_URL+item.main_img)

        //一键朋友圈点击事件
        helper.addOnClickListener(R.id.tv_save)
        helper.addOnClickListener(R.id.iv_wx)
        helper.addOnClickListener(R.id.iv_moments)

        //视频点击事件
        helper.addOnClickListener(R.id.iv_video)

    }
}
