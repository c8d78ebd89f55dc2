/*
 * Renders seckill session tabs, each showing s_title and tip, with the selected tab coloured red
 * and the rest grey. The selection is held in each bean's isCheck flag, so the owning screen moves
 * the highlight by changing those flags and refreshing the adapter.
 */
package com.melnenix.romesomall.main.home.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.entity.HomeEntity

class SecKillTitleAdapter(resLayoutId: Int, data: List<HomeEntity.SeckillActivityArrBean>?) : BaseQuickAdapter<HomeEntity.SeckillActivityArrBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeEntity.SeckillActivityArrBean?) {
        helper.setText(R.id.tv_kill_time, item!!.s_title)
        helper.setText(R.id.tv_kill_type, item.tip)
        val tvKillTime = helper.getView<TextView>(R.id.tv_kill_time)
        val tvKillType = helper.getView<TextView>(R.id.tv_kill_type)
        // Both colours are set on every bind, so a recycled row never keeps the previous item's
        // highlight.
        if (item.isCheck) {
            tvKillTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
            tvKillType.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed2))
        } else {
            tvKillTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
            tvKillType.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextGray))
        }
    }
}
