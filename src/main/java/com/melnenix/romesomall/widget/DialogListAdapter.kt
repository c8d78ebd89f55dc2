/*
 * Binds each DialogListEntity to one item_dialog_list row, showing its content on the row's
 * button.
 */
package com.melnenix.romesomall.widget

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.DialogListEntity

open class DialogListAdapter(data: List<DialogListEntity>?) :
    BaseQuickAdapter<DialogListEntity, BaseViewHolder>(R.layout.item_dialog_list, data) {
    /**
     * Both the holder and the item are force-unwrapped, so a null of either throws.
     */
    override fun convert(helper: BaseViewHolder?, item: DialogListEntity?) {
        val button = helper!!.getView<Button>(R.id.btn_item)
        button.text = item!!.content
    }

}
