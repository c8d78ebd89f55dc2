/*
 * Binds one recommended-goods post per row. Each row shows the author's avatar and name, a date
 * line with the share count, an optional text body and a three-column grid of images. Taps on the
 * save, WeChat and moments controls are only registered here. They reach whatever item-child click
 * listener the owner sets on this adapter, which tells them apart by view id.
 */
package com.melnenix.romesomall.main.moments.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.adapter.ImagesAdapter
import com.melnenix.romesomall.main.moments.entity.GoodsRecommendEntity
import com.melnenix.romesomall.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import android.widget.TextView

/**
 * 商品推荐
 */
class GoodsRecommendAdapter(resLayoutId: Int, data: List<GoodsRecommendEntity>?) : BaseQuickAdapter<GoodsRecommendEntity, BaseViewHolder>(resLayoutId,data){
    override fun convert(helper: BaseViewHolder, item: GoodsRecommendEntity?) {
        val circleIv =  helper.getView<CircleImageView>(R.id.iv_avatar)
        val tv_content =  helper.getView<TextView>(R.id.tv_content)

        helper.setText(R.id.tv_name,item!!.nickname)
        helper.setText(R.id.tv_date,item.add_time+"  |  "+"已分享"+item.share_number+"次")
        // An empty or null title hides the body with GONE, so it takes no space. Both branches set
        // visibility because a recycled row may carry the state of an earlier item.
        if (!TextUtils.isEmpty(item.title)){
            tv_content.visibility = View.VISIBLE
            helper.setText(R.id.tv_content,item.title)
        }else{
            tv_content.visibility = View.GONE
        }

        ImageLoader.loadToUrl(mContext,circleIv, Constants.BASE_URL+item.user_img)
        var recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and images adapter are set on each bind, replacing the ones left
        // from the recycled row.
        recyclerView.layoutManager = GridLayoutManager(mContext,3)
        // imgs holds comma-separated paths, so "a.jpg,b.jpg" gives two grid cells.
        var imageUrls = item.imgs.split(",")
        recyclerView.adapter=ImagesAdapter(R.layout.item_img,imageUrls)

        //一键朋友圈点击事件
        helper.addOnClickListener(R.id.tv_save)
        helper.addOnClickListener(R.id.iv_wx)
        helper.addOnClickListener(R.id.iv_moments)

    }
}
