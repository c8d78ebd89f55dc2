/*
 * Binds each past search string, unchanged, into the tv_history text view of a row built from the
 * layout passed to the constructor.
 */
package com.melnenix.romesomall.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R

class HistorySearchAdapter(resLayoutId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_history,item)
    }
}
