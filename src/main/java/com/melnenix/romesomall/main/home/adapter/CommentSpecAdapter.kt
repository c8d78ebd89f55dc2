/*
 * Holds GoodsCommentListEntity items in rows inflated from the given layout; convert writes
 * nothing, so each row shows only what the layout itself defines.
 */
package com.melnenix.romesomall.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity

class CommentSpecAdapter(resLayoutId:Int, data: List<GoodsCommentListEntity>?)
    : BaseQuickAdapter<GoodsCommentListEntity, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsCommentListEntity?) {

    }
}
