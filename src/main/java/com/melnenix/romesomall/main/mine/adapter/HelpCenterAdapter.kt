/*
 * Binds each help-center entry to a row that shows only its message_title. No per-child click
 * listeners are registered here.
 */
package com.melnenix.romesomall.main.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity

class HelpCenterAdapter(resLayoutId: Int, data: List<HelpCenterEntity>?) : BaseQuickAdapter<HelpCenterEntity, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: HelpCenterEntity?) {

        helper.setText(R.id.tv_title, item!!.message_title)
    }
}
