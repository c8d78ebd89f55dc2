/*
 * Creates a row from the given layout for each MessageListEntity, but convert writes nothing into
 * it, so each row shows the layout's own content.
 */
package com.melnenix.romesomall.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.main.home.entity.MessageListEntity

class MessageListAdapter(resLayoutId: Int, data: List<MessageListEntity>?) : BaseQuickAdapter<MessageListEntity, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: MessageListEntity?) {
    }
}
