/*
 * Fills announcement rows: BaseQuickAdapter calls convert for each row shown, and convert writes
 * the title, time and a labelled read count into that row's views.
 */
package com.melnenix.romesomall.main.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity

class AnnouncementListAdapter(resLayoutId: Int, data: List<AnnouncementListEntity>?) : BaseQuickAdapter<AnnouncementListEntity, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: AnnouncementListEntity?) {
        // The item is asserted non-null, so a null entry in the data list throws when its row is
        // bound.
        item!!.run {
            helper.setText(R.id.tv_announcement, message_title)
            helper.setText(R.id.tv_time, add_time)
            helper.setText(R.id.tv_read, "阅读${read_number}")
        }
    }

}
