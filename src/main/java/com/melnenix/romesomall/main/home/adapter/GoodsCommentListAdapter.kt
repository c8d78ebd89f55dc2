/*
 * Binds one product comment per row: avatar, nickname, star rating, date, text and up to three
 * pictures. convert reads the CommentsBean, turns the numeric score into stars, then splits the
 * comma-joined picture list and sets visibility on the picture row and all three slots on every
 * call. Rows are recycled, so each branch sets every visibility again rather than relying on what
 * the view held before.
 */
package com.melnenix.romesomall.main.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity
import com.melnenix.romesomall.utils.ImageLoader

import de.hdodenhof.circleimageview.CircleImageView

class GoodsCommentListAdapter(resLayoutId:Int, data: List<GoodsCommentListEntity.CommentsBean>?)
    : BaseQuickAdapter<GoodsCommentListEntity.CommentsBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsCommentListEntity.CommentsBean?) {
        // user_img is loaded as given, with no BASE_URL prefix, unlike the comment pictures below.
        ImageLoader.loadToUrl(mContext,helper.getView<CircleImageView>(R.id.iv_avatar),item!!.user_img)
        helper.setText(R.id.tv_mobile,item.nickname)
        // pro_score is parsed as an integer and divided by 20 with integer division before
        // becoming a float, so "100" gives 5 stars, "90" gives 4 and "19" gives 0; a non-numeric
        // score throws NumberFormatException.
        helper.getView<RatingBar>(R.id.rb_grade).rating = Integer.parseInt(item.pro_score).div(20).toFloat()
        helper.setText(R.id.tv_date,item.add_time)
        helper.setText(R.id.tv_content,item.com_content)
        val llCommentImage = helper.getView<LinearLayout>(R.id.ll_comment_image)
        val iv1 = helper.getView<ImageView>(R.id.iv_1)
        val iv2 = helper.getView<ImageView>(R.id.iv_2)
        val iv3 = helper.getView<ImageView>(R.id.iv_3)
        // an empty string means the comment has no pictures
        val pics = if (item.com_pic.isEmpty()) emptyList<String>() else item.com_pic.split(",")
        // With "a.jpg,b.jpg" the split gives two entries, so the second branch shows two slots and
        // hides the third.
        when{
            pics.isEmpty() -> llCommentImage.visibility = View.GONE
            else -> {
                llCommentImage.visibility = View.VISIBLE
                // Unused slots are INVISIBLE, not GONE, so the filled images keep their place in
                // the row. Three or more pictures show the first three.
                if (pics.size == 1){
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.INVISIBLE
                    iv3.visibility = View.INVISIBLE
                    ImageLoader.loadToUrl(mContext,iv1,Constants.BASE_URL + pics[0])
                }else if (pics.size == 2){
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.VISIBLE
                    iv3.visibility = View.INVISIBLE
                    ImageLoader.loadToUrl(mContext,iv1,Constants.BASE_URL + pics[0])
                    ImageLoader.loadToUrl(mContext,iv2,Constants.BASE_URL + pics[1])
                }else{
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.VISIBLE
                    iv3.visibility = View.VISIBLE
                    ImageLoader.loadToUrl(mContext,iv1,Constants.BASE_URL + pics[0])
                    ImageLoader.loadToUrl(mContext,iv2,Constants.BASE_URL + pics[1])
                    ImageLoader.loadToUrl(mContext,iv3,Constants.BASE_URL + pics[2])
                }
            }
        }

    }
}
