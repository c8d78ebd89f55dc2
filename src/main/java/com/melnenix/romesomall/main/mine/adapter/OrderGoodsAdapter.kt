/*
 * Binds one ordered product to a list row: image, name, spec name, an optional next-day label,
 * price and quantity.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.entity.MyOrderEntity
import com.melnenix.romesomall.utils.ImageLoader

class OrderGoodsAdapter(resLayoutId: Int, data: List<MyOrderEntity.OrprodBean>)
    : BaseQuickAdapter<MyOrderEntity.OrprodBean, BaseViewHolder>(resLayoutId, data) {


    /**
     * item is force-unwrapped, so a null entry throws NullPointerException when its row is bound.
     */
    override fun convert(helper: BaseViewHolder, item: MyOrderEntity.OrprodBean?) {
        val view = helper.getView<ImageView>(R.id.item_iv_hot_goods)
        // The image path is appended directly to Constants.BASE_URL with no separator added.
        ImageLoader.loadToUrl(mContext,view,Constants.BASE_URL+item!!.pro_img)
        helper.setText(R.id.item_tv_goods_brandname,item.pro_name)
        helper.setText(R.id.tv_goods_describe,item.sp_name)
        //次日达
        val tv_goods_stat=helper.getView<TextView>(R.id.tv_goods_stat)
        // Only goods_type "2" shows the label; the else branch hides it so a recycled row does not
        // keep a label from an earlier item.
        if(item.goods_type == "2"){
            tv_goods_stat.text="次日达商品"
            tv_goods_stat.visibility=View.VISIBLE
        }else{
            tv_goods_stat.visibility=View.GONE
        }
        helper.setText(R.id.tv_goods_price,"￥"+item.pro_money)
        // A pro_num of 3 shows as "x3".
        helper.setText(R.id.tv_goods_number,"x"+item.pro_num)
    }
}
