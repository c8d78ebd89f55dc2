/*
 * Binds one shared material post per row: poster, date with share count, optional title text, an
 * image grid and action buttons. setType chooses between two modes; mode 1 treats user_img as
 * relative to BASE_URL and hides delete, and any other value loads user_img as given and shows
 * delete. Each bind builds a fresh three-column grid and ImagesAdapter for the post's images, and
 * registers the buttons as child clicks for the owner's OnItemChildClickListener.
 */
package com.melnenix.romesomall.main.home.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity
import com.melnenix.romesomall.utils.ImageLoader

import de.hdodenhof.circleimageview.CircleImageView

class GoodsMaterialAdapter(resLayoutId:Int, data: List<GoodsMaterialEntity>?)
    : BaseQuickAdapter<GoodsMaterialEntity, BaseViewHolder>(resLayoutId, data) {

    /**
     * Starts at 1, so an adapter on which setType is never called binds in mode 1.
     */
    private var type:Int = 1

    /**
     * Only stores the value; rows already bound keep their old look until they are rebound, for
     * example after notifyDataSetChanged.
     */
    fun setType(type:Int){
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: GoodsMaterialEntity?) {
        val ivAvatar = helper.getView<CircleImageView>(R.id.iv_avatar)
        val tvDelete = helper.getView<TextView>(R.id.tv_delete)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        helper.setText(R.id.tv_mobile,item!!.nickname)
        // With add_time "2019-05-01" and share_number 3 the line reads "2019-05-01  |  已分享3次".
        helper.setText(R.id.tv_date,"${item.add_time}  |  已分享${ item.share_number}次")

        // A null or empty title hides the content view so it takes no space.
        if (!TextUtils.isEmpty(item.title)){
            tvContent.visibility = View.VISIBLE
            helper.setText(R.id.tv_content,item.title)
        }else{
            tvContent.visibility = View.GONE
        }
        // type 1 prefixes the avatar with the base URL and hides the delete button
        if (type == 1){
            ImageLoader.loadToUrl(mContext,ivAvatar,Constants.BASE_URL + item.user_img)
            tvDelete.visibility = View.GONE
        }else{
            ImageLoader.loadToUrl(mContext,ivAvatar,item.user_img)
            tvDelete.visibility = View.VISIBLE
        }
        val recImg = helper.getView<RecyclerView>(R.id.rec_img)
        // A new GridLayoutManager with 3 columns is set on every bind, replacing whatever the
        // recycled row held.
        recImg.layoutManager = GridLayoutManager(mContext,3)
        // An empty imgs gives no images.
        val split = if (item.imgs.isEmpty()) emptyList<String>() else item.imgs.split(",")
        // "a.jpg,b.jpg" gives two grid cells.
        val imgAdapter = ImagesAdapter(R.layout.item_img, split)
        recImg.adapter = imgAdapter
        // Registering these ids routes their taps to the adapter's OnItemChildClickListener with
        // the row position; tv_delete is registered in every mode, even when it is hidden.
        helper.addOnClickListener(R.id.tv_save)
        helper.addOnClickListener(R.id.tv_code)
        helper.addOnClickListener(R.id.iv_wx)
        helper.addOnClickListener(R.id.iv_moments)
        helper.addOnClickListener(R.id.tv_delete)
    }
}
