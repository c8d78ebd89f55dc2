/*
 * Supplies tag views for a FlowLayout of goods specs, giving each GoodsSpecEntity a TextView
 * labelled with its spec text.
 */
package com.melnenix.romesomall.main.home.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.entity.GoodsSpecEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class GoodsSpecAdapter(data: List<GoodsSpecEntity>, mContext: Context)
    : TagAdapter<GoodsSpecEntity>(data) {

    var mContext = mContext

    override fun getView(parent: FlowLayout?, position: Int, t: GoodsSpecEntity?): View {
        // Inflates a new TextView with no parent on every call and hands it back for FlowLayout to
        // add; a null t throws at the !! below.
        val tvTag = View.inflate(mContext, R.layout.item_goods_spec_textview, null) as TextView
        tvTag.text = t!!.spec
        return tvTag
    }
}
