/*
 * Binds saved delivery addresses into swipeable rows and keeps only the most recently opened row
 * open. All rows share openList: a row that starts opening closes every row in the list and
 * empties it. Each row adds itself when it finishes opening and removes itself when it closes.
 * Edit and delete clicks go through addOnClickListener to the adapter's child-click listener.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.widget.SwipeLayout

class MyAddressAdapter(resLayoutId: Int, data: List<MyAddressEntity>?) : BaseQuickAdapter<MyAddressEntity, BaseViewHolder>(resLayoutId, data) {

    /**
     * Shared by every row's swipe listener; it holds the SwipeLayouts that are currently open.
     */
    private val openList = ArrayList<SwipeLayout>()

    override fun convert(helper: BaseViewHolder, item: MyAddressEntity?) {

        val tvDefault = helper.getView<TextView>(R.id.tv_del)

        // re_def "1" shows the tv_del label and "0" hides it. Any other value leaves its
        // visibility unchanged.
        when (item!!.re_def) {

            "0" -> {

                tvDefault.visibility = View.GONE
            }

            "1" -> {

                tvDefault.visibility = View.VISIBLE
            }
        }

        helper.setText(R.id.tv_name, item.re_name)
        helper.setText(R.id.tv_phone, item.re_phone)
        helper.setText(R.id.tv_address, (item.re_provice + item.re_city + item.re_county + item.re_address))

        helper.addOnClickListener(R.id.tv_edit)
        helper.addOnClickListener(R.id.ll_delete)

        val mSwipeLayout = helper.getView<SwipeLayout>(R.id.swipe)
        mSwipeLayout.setSwipeChangeListener(object : SwipeLayout.OnSwipeChangeListener {

            override fun onStartOpen(mSwipeLayout: SwipeLayout) {

                for (swipe in openList) {
                    swipe.close()
                }
                openList.clear()
            }

            override fun onOpen(mSwipeLayout: SwipeLayout) {
                openList.add(mSwipeLayout)
            }

            override fun onStartClose(mSwipeLayout: SwipeLayout) {

            }

            override fun onClose(mSwipeLayout: SwipeLayout) {
                openList.remove(mSwipeLayout)
            }

            override fun onDraging(mSwipeLayout: SwipeLayout) {

            }
        })
    }
}
