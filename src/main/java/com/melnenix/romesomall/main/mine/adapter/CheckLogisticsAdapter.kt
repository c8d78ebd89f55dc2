/*
 * Binds logistics tracking entries as a vertical timeline. Each row shows its time split into two
 * parts plus the entry text. The item's position in the adapter's data decides which connector
 * lines and which dot image appear: the first row hides the upper line, the last row hides the
 * lower line, and middle rows show both.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.entity.LogisticsJsonEntity

class CheckLogisticsAdapter(resLayoutId: Int, data: List<LogisticsJsonEntity.DataBean>?) : BaseQuickAdapter<LogisticsJsonEntity.DataBean, BaseViewHolder>(resLayoutId, data) {

    override fun convert(helper: BaseViewHolder, item: LogisticsJsonEntity.DataBean?) {

        val time = item!!.time
        // time must hold two parts joined by a space. The text before the first space goes to
        // tv_date and the next piece goes to tv_time.
        val list = time.split(" ")

        helper.setText(R.id.tv_time, list[1])
        helper.setText(R.id.tv_date, list[0])
        helper.setText(R.id.tv_content, item.context)

        val view1 = helper.getView<View>(R.id.view_1)
        val view2 = helper.getView<View>(R.id.view_2)
        val ivDot = helper.getView<ImageView>(R.id.iv_dot)

        // The position is found by searching data for the item rather than taken from the holder.
        val position = data.indexOf(item)

        if (position == 0) {
            if (data.size > 1) {
                view1.visibility = View.INVISIBLE
                view2.visibility = View.VISIBLE
                ivDot.setImageResource(R.mipmap.global_btn_roundcheck_n)
            } else {
                view1.visibility = View.INVISIBLE
                view2.visibility = View.INVISIBLE
                ivDot.setImageResource(R.mipmap.global_btn_roundcheck_n)
            }
        } else if (position == data.size - 1) {
            view1.visibility = View.VISIBLE
            view2.visibility = View.INVISIBLE
            ivDot.setImageResource(R.mipmap.global_btn_roundcheck_n)
        } else {
            view1.visibility = View.VISIBLE
            view2.visibility = View.VISIBLE
            ivDot.setImageResource(R.mipmap.global_btn_roundchecka_n)
        }
    }
}
