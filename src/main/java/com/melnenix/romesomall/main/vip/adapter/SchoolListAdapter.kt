/*
 * Fills each school article row with a cover image, title, time and a labelled read count.
 */
package com.melnenix.romesomall.main.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.entity.SchoolListEntity
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager

class SchoolListAdapter(resLayoutId: Int, data: List<SchoolListEntity>?) : BaseQuickAdapter<SchoolListEntity, BaseViewHolder>(resLayoutId, data) {
    override fun convert(helper: BaseViewHolder, item: SchoolListEntity?) {
        item!!.run {
            // The image path is appended to the host from the Retrofit2Manager API config. That
            // config is asserted non-null, so it must be set up before any row binds.
            ImageLoader.loadToUrl(mContext, helper.getView(R.id.iv_pic), Retrofit2Manager.getInstance().apiConfigProvider!!.host + message_img)
            helper.setText(R.id.tv_content, message_title)
            helper.setText(R.id.tv_time, add_time)
            helper.setText(R.id.tv_read, "阅读${read_number}")
        }
    }
}
