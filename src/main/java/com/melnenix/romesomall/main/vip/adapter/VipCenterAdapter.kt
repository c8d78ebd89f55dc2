/*
 * Fills rows of system notices from the VIP center entity with title, time and read count, using
 * the same view ids as the announcement rows.
 */
package com.melnenix.romesomall.main.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.VipCenterEntity

class VipCenterAdapter(resLayoutId: Int, data: List<VipCenterEntity.SystemInformsBean>?) :
    BaseQuickAdapter<VipCenterEntity.SystemInformsBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: VipCenterEntity.SystemInformsBean?) {
        // Binding a null item throws at this assertion.
        item!!.run {
            helper.setText(R.id.tv_announcement, message_title)
            helper.setText(R.id.tv_time, add_time)
            helper.setText(R.id.tv_read, "阅读${read_number}")
        }

    }
}
