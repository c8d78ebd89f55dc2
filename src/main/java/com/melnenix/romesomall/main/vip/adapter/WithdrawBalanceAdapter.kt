/*
 * Fills each withdrawal record row with its amount, time and tip text.
 */
package com.melnenix.romesomall.main.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity

class WithdrawBalanceAdapter(resLayoutId: Int, data: List<WithdrawBalanceEntity.ListBean>?) : BaseQuickAdapter<WithdrawBalanceEntity.ListBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: WithdrawBalanceEntity.ListBean?) {
        item!!.let {
            // A minus sign is put in front of the raw price text, so a price of "50" shows as
            // "-50".
            helper.setText(R.id.tv_price, "-" + it.price)
            helper.setText(R.id.tv_time, it.add_time)
            helper.setText(R.id.tv_content, it.tip)
        }
    }
}
