/*
 * Fills each fan row with a circular avatar, the nickname, a summary line of commission and order
 * count, and an identity label chosen from the fan's group id.
 */
package com.melnenix.romesomall.main.vip.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.MyFansEntity
import com.melnenix.romesomall.utils.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

class MyFansAdapter(resLayoutId: Int, data: List<MyFansEntity.FansDataBean>?) : BaseQuickAdapter<MyFansEntity.FansDataBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: MyFansEntity.FansDataBean?) {
        item!!.let {
            val cvHeader = helper.getView<CircleImageView>(R.id.iv_header)
            ImageLoader.loadToUrl(mContext, cvHeader, it.user_img)
            helper.setText(R.id.tv_name, it.nickname)
            helper.setText(R.id.tv_describe, "累积贡献返利:  ${it.commission_price}  |  已购买${it.order_number}单")
            val tvIdentity = helper.getView<TextView>(R.id.tv_identity)
            // Only ids "1" to "4" set a label. For any other value, the TextView keeps whatever
            // text it already held from the layout or from an earlier bind of this recycled row.
            when(it.gr_id){
                "1" -> tvIdentity.text = "普通用户"
                "2" -> tvIdentity.text = "会员"
                "3" -> tvIdentity.text = "主管"
                "4" -> tvIdentity.text = "总监"
            }
        }

    }
}
