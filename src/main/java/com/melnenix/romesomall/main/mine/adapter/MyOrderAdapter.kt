/*
 * Shows a list of MyOrderEntity orders, choosing each row's layout from the item type table in
 * init (0 to 9). Each row gets status text, a nested goods list, an item count and a total. Unpaid
 * orders (type 0) run a one-second RxJava timer that writes the time left into tv_down_time and
 * keeps its Disposable in that label's tag, so a later binding of the same holder can stop it.
 * When a timer finishes, it calls the OnCountdownEndingListener. Every other type shows the store
 * name in that label, and button taps go to whoever owns the adapter through addOnClickListener.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.entity.MyOrderEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DefaultObserver
import java.util.concurrent.TimeUnit

/**
 * data may be null and is handed to the base adapter as the first list. Each entity's item type
 * must be one of the numbers registered in init, because convert has a branch only for 0 to 9.
 */
class MyOrderAdapter(data: List<MyOrderEntity>?) :
        BaseMultiItemQuickAdapter<MyOrderEntity, BaseViewHolder>(data) {

    /**
     * Set only through setOnCountdownEndingListener. Being lateinit, it must be assigned before
     * any unpaid-order timer reaches onComplete.
     */
    private lateinit var mCountdownEndingListener: OnCountdownEndingListener

    /**
     * Each number here is both the view type the base adapter reports through helper.itemViewType
     * and the branch key in convert, so the two must change together.
     */
    init {
        addItemType(0, R.layout.item_wait_pay_order)            //待付款订单
        addItemType(1, R.layout.item_canceled_order)            //已取消订单
        addItemType(2, R.layout.item_wait_send_order)           //待发货待配送订单
        addItemType(3, R.layout.item_wait_receive_order)        //待收货订单
        addItemType(4, R.layout.item_complete_order)            //已完成订单
        addItemType(5, R.layout.item_refunding_goods_order)     //退货退款订单
        addItemType(6, R.layout.item_refunded_order)            //已退货退款订单
        addItemType(7, R.layout.item_wait_evaluate_order)       //待评价订单
        addItemType(8,R.layout.item_wait_get_order)            //自提订单
        addItemType(9,R.layout.item_wait_dispatching_order)        //待配送订单
    }

    /**
     * Runs for every row the base adapter binds, including a recycled holder being filled with a
     * different order. Every branch dereferences item with !!, so a null entry throws.
     */
    override fun convert(helper: BaseViewHolder, item: MyOrderEntity?) {

        when (helper.itemViewType) {

            0 -> {

                val tvDownTime = helper.getView<TextView>(R.id.tv_down_time)
                // seconds left until the unpaid order expires
                var countdown = (item!!.unpaid_overdue_time + "000").toLong() - System.currentTimeMillis()
                // Integer division truncates. With 90 500 ms left the result is 90, and anything
                // under 1000 ms gives 0, which takes the hidden branch below.
                countdown /= 1000
                // A recycled holder keeps its previous order's timer in the label's tag: stop it.
                (tvDownTime.tag as? Disposable)?.dispose()
                // A timer starts only when at least one whole second remains. Otherwise the label
                // is hidden, and since the old timer was disposed just above, nothing writes to
                // it.
                if (countdown > 0) {
                    // A previous binding of this recycled holder may have left the label GONE, so
                    // visibility is set back here.
                    tvDownTime.visibility = View.VISIBLE

                    // The interval emits 0 at once and then one value every second.
                    // take(countdown + 1) caps it at countdown + 1 values, and the last one maps
                    // to 0.
                    Observable.interval(0, 1, TimeUnit.SECONDS).take(countdown + 1)
                            .map {
                                // it counts 0, 1, 2 and so on, so with countdown = 3 the label
                                // shows 3, 2, 1 and then 0.
                                countdown - it
                            }.doOnSubscribe {
                                // The Disposable is stored before the first tick, so the tag check
                                // at the start of the next binding of this holder can find and
                                // stop this timer.
                                tvDownTime.tag = it
                            }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : DefaultObserver<Long>() {
                                // Runs on the main thread because of observeOn above, so the
                                // TextView can be written to directly.
                                override fun onNext(t: Long) {
                                    Log.e("Tag", "t=$t")

                                    // Hours, minutes and seconds. For example, t = 7265 formats as
                                    // "2:01:05", and below an hour the hours read "00".
                                    if (t >= 3600) {
                                        // The order_canceled string acts as a format template
                                        // whose single argument is the formatted remaining time.
                                        tvDownTime.text = String.format(mContext.getString(R.string.order_canceled), String.format("%d:%02d:%02d", t / 3600, t % 3600 / 60, t % 60))
                                    } else {
                                        // Below an hour t / 60 is at most 59. For example, t = 125
                                        // shows 00:02:05.
                                        tvDownTime.text = String.format(mContext.getString(R.string.order_canceled), String.format("00:%02d:%02d", t / 60, t % 60))
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    // On an error the label is blanked and the listener is not
                                    // told.
                                    tvDownTime.text = ""
                                }

                                // Fires after the value 0 has been shown. A timer disposed by a
                                // rebind never completes, so the listener hears only about
                                // countdowns that ran out undisturbed.
                                override fun onComplete() {
                                    if (mCountdownEndingListener != null) {
                                        mCountdownEndingListener.countdownEnding()
                                    }
                                }
                            })
                } else {
                    tvDownTime.visibility = View.GONE
                }

                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                // A new layout manager and a new OrderGoodsAdapter are made on every bind, so a
                // recycled holder shows this order's orprod and not the previous one's.
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                // The count label is built from or_num, and the total below is or_money with the
                // yuan sign in front.
                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Taps on these buttons reach the adapter's item-child click listener with the
                // button's view id, so cancelling and paying are handled by whoever sets that
                // listener.
                helper.addOnClickListener(R.id.btn_cancel)
                helper.addOnClickListener(R.id.btn_pay)

            }

            //已取消
            1 -> {

                // In every state other than unpaid, tv_down_time holds the store name instead of a
                // countdown.
                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // A cancelled order offers only deletion.
                helper.addOnClickListener(R.id.btn_delete)

            }

            //待发货配送
            2 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Orders waiting to be sent offer a refund request and contact with the seller.
                helper.addOnClickListener(R.id.btn_apply_return_price)
                helper.addOnClickListener(R.id.btn_contact_businesses)

            }

            //待收货
            3 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)

                helper.setText(R.id.tv_order_status, item.or_text)
                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)
                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Orders waiting to be received offer logistics tracking and confirming receipt.
                helper.addOnClickListener(R.id.btn_check_logistics)
                helper.addOnClickListener(R.id.btn_confirm_receipt)

            }

            //已完成
            4 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                helper.addOnClickListener(R.id.btn_delete)
                helper.addOnClickListener(R.id.btn_customer)

                // The after-sales button is registered for clicks above and then shown or hidden
                // here.
                var btnCustomer = helper.getView<Button>(R.id.btn_customer)
                // The button shows only when aftermarket_end_time is exactly the string "1", and
                // any other value hides it. Both branches set visibility because the holder may be
                // reused for another completed order.
                if (item.aftermarket_end_time == "1") {
                    btnCustomer.visibility = View.VISIBLE
                } else {
                    btnCustomer.visibility = View.GONE
                }

            }

            //退货退款
            5 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Orders in return or refund offer only contact with the seller.
                helper.addOnClickListener(R.id.btn_contact_businesses)

            }

            //已退货退款
            6 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                helper.addOnClickListener(R.id.btn_delete)

            }

            //待评价
            7 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Orders waiting for a review offer after-sales and a comment button.
                helper.addOnClickListener(R.id.btn_customer)
                helper.addOnClickListener(R.id.btn_comment)

            }

            //自提
            8-> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Self-pickup orders offer only contact with the seller.
                helper.addOnClickListener(R.id.btn_contact_businesses)

            }

            //待配送订单
            9 -> {

                helper.setText(R.id.tv_down_time, item!!.store_name)
                helper.setText(R.id.tv_order_status, item.or_text)

                val recGoods = helper.getView<RecyclerView>(R.id.rec_wait_pay)
                recGoods.layoutManager = LinearLayoutManager(mContext)

                val goodsAdapter = OrderGoodsAdapter(R.layout.item_order_goods, item.orprod)
                recGoods.adapter = goodsAdapter

                helper.setText(R.id.tv_order_describe, "共" + item.or_num + "件商品 合计: ")
                helper.setText(R.id.tv_order_price, "￥" + item.or_money)
                // Orders waiting for dispatch offer confirming receipt.
                helper.addOnClickListener(R.id.btn_confirm_receipt)

            }
        }
    }

    /**
     * Call this before any unpaid countdown ends. A later call replaces the listener for timers
     * already running, because onComplete reads the field at the moment it fires.
     */
    fun setOnCountdownEndingListener(listener: OnCountdownEndingListener) {
        mCountdownEndingListener = listener
    }

    /**
     * Implemented by the adapter's owner to learn that an unpaid order's countdown reached zero.
     * It is called once for each timer that completes.
     */
    interface OnCountdownEndingListener {

        fun countdownEnding()

    }
}
