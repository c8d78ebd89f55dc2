/*
 * Fills rows of school business entries from the VIP center entity with a cover image, title, time
 * and read count.
 */
package com.melnenix.romesomall.main.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.VipCenterEntity
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class VipSchoolAdapter(resLayoutId: Int, data: List<VipCenterEntity.SchoolBusinessBean>?) : BaseQuickAdapter<VipCenterEntity.SchoolBusinessBean, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: VipCenterEntity.SchoolBusinessBean?) {
        item!!.run {
            // Image URLs are built as the configured API host followed by message_img. The config
            // provider is asserted non-null, so binding a row before it exists throws.
            ImageLoader.loadToUrl(mContext, helper.getView(R.id.iv_pic),Retrofit2Manager.getInstance().apiConfigProvider!!.host+ message_img)
            helper.setText(R.id.tv_content, message_title)
            helper.setText(R.id.tv_time, add_time)
            helper.setText(R.id.tv_read, "阅读${read_number}")
        }
    }

}
