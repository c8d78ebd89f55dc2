/*
 * Puts each order notice's new_text and add_time into the row's content and time text views.
 */
package com.melnenix.romesomall.main.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity

class OrderNotifyAdapter(resLayoutId: Int, data: List<OrderNotifyListEntity>?) : BaseQuickAdapter<OrderNotifyListEntity, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: OrderNotifyListEntity?) {
        // The !! makes a null item throw here, and the smart cast it creates lets the next line
        // read item without another check.
        helper.setText(R.id.tv_notify_content, item!!.new_text)
        helper.setText(R.id.tv_notify_order_time, item.add_time)
    }
}
