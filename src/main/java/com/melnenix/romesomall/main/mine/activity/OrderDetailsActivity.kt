/*
 * Shows one order's full details on a single screen and lets the user act on that order. The order
 * id comes from the launching intent, the presenter loads the order, and setData fills every view
 * and chooses the two action buttons' labels from the order status. onClick then reads those same
 * labels to decide what each button does: a presenter call, a navigation to another screen, or
 * payment. The loaded entity is kept in a field that the copy, pay and navigation actions need. An
 * unpaid order runs a countdown, which onDestroy disposes.
 */
package com.melnenix.romesomall.main.mine.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.AppUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.mine.adapter.OrderDetailsGoodsAdapter
import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderDetailsContract
import com.melnenix.romesomall.main.mine.mvp.presenter.OrderDetailsPresenter
import com.melnenix.romesomall.main.vip.entity.DialogListEntity
import com.melnenix.romesomall.widget.ListDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DefaultObserver

import kotlinx.android.synthetic.main.activity_order_details.*

import java.util.concurrent.TimeUnit

class OrderDetailsActivity : BaseMvpLcecActivity<LinearLayout, OrderDetailsEntity, OrderDetailsContract.Model,
        OrderDetailsContract.View, OrderDetailsPresenter>(), OrderDetailsContract.View, View.OnClickListener {

    private lateinit var mAdapter: OrderDetailsGoodsAdapter
    /**
     * Set from the "order_id" intent extra in initData; every presenter call and every outgoing
     * intent on this screen reuses it.
     */
    private lateinit var mOrder_id: String
    /**
     * Null until setData runs. The pay, copy and navigation branches of onClick dereference it
     * with !!, so tapping them before the details arrive throws.
     */
    private var mOrderDetailsEntity: OrderDetailsEntity? = null
    /**
     * The unpaid countdown, disposed when the screen ends.
     */
    private var mDisposable: Disposable? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_order_details
    }

    override fun createPresenter(): OrderDetailsPresenter = OrderDetailsPresenter()


    /**
     * Registers this activity as the click listener for the navigation, copy and service labels
     * and both action buttons, so onClick is the single dispatcher for all of them.
     */
    override fun initView() {
        super.initView()
        initToolBar("订单详情")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no items; setData fills it later with setNewData.
        mAdapter = OrderDetailsGoodsAdapter(R.layout.item_order_goods,null)
        recyclerView.adapter = mAdapter
        tv_navigation.setOnClickListener(this)
        tv_copy.setOnClickListener(this)
        tv_service.setOnClickListener(this)
        btn_1.setOnClickListener(this)
        btn_2.setOnClickListener(this)

    }
    /**
     * mOrder_id must be assigned before loadData, because loadData reads it. A missing extra fails
     * the non-null assignment right here, before any request is sent.
     */
    override fun initData() {
        super.initData()
        mOrder_id = intent.getStringExtra("order_id")
        loadData(true)
    }

    override fun onClick(v: View?) {
        // Dispatches first by view id, then by the button's current label. The labels assigned in
        // setData therefore act as action selectors, and any label changed there must be changed
        // identically in these comparisons.
        when (v!!.id) {
            R.id.btn_1 -> {
                val text = btn_1.text
                if (text=="取消订单"){
                    presenter.cancelOrder(mOrder_id)
                } else if (text=="删除订单"){
                    presenter.deleteOrder(mOrder_id)
                } else if (text=="申请退款"){
                    // Refund and after-sales both open the same screen; only the title extra and
                    // the flag ("1" for refund, "2" for after-sales at the branch below) tell them
                    // apart.
                    val intent = Intent(mContext, AllCustomerApplyActivity::class.java)
                    intent.putExtra("title","退款申请")
                    intent.putExtra("order_id",mOrder_id)
                    intent.putExtra("flag","1")
                    startActivity(intent)
                } else if (text=="查看物流"){
                    val intent = Intent(mContext, CheckLogisticsActivity::class.java)
                    intent.putExtra("order_id",mOrder_id)
                    startActivity(intent)
                } else if (text=="申请售后"){
                    val intent = Intent(mContext, AllCustomerApplyActivity::class.java)
                    intent.putExtra("title","售后申请")
                    intent.putExtra("order_id",mOrder_id)
                    intent.putExtra("flag","2")
                    startActivity(intent)
                }
            }
            R.id.btn_2 -> {
                val text = btn_2.text
                // Pays the amount shown as the order total: or_money goes into the
                // PayConfirmEntity together with the order id.
                if (text=="去付款"){
                    val intent = Intent(mContext,PayConfirmActivity::class.java)
                    val entity = PayConfirmEntity()
                    entity.or_id = mOrder_id
                    entity.price = mOrderDetailsEntity!!.or_money
                    intent.putExtra("PayConfirmEntity",entity)
                    startActivity(intent)
                } else if (text=="删除订单"){
                    presenter.deleteOrder(mOrder_id)
                } else if (text=="确认收货"){
                    presenter.confirmReceive(mOrder_id)
                } else if (text=="去评价"){
                    val intent = Intent(mContext, WaitCommentListActivity::class.java)
                    intent.putExtra("order_id",mOrder_id)
                    startActivity(intent)
                }
            }
            R.id.tv_copy -> {
                CopyToClipboard(this, mContext, mOrderDetailsEntity!!.or_number)
                showToast("复制成功")
            }
            R.id.tv_navigation -> {
                // lat_lng is split on the comma; the part before it is passed as longitude and the
                // part after it as latitude. "116.4,39.9" gives longitude "116.4" and latitude
                // "39.9". A value without a comma throws on index 1.
                showSelectMapAppDialog(mOrderDetailsEntity!!.station.lat_lng.split(",")[0], mOrderDetailsEntity!!.station.lat_lng.split(",")[1])
            }
        }
    }


    /**
     * The refresh flag is ignored; every load requests the same order by mOrder_id.
     */
    override fun loadData(refresh: Boolean) {
        presenter.loadData(mOrder_id)
    }

    override fun initEvent() {

    }

    /**
     * showContent runs before the null check, so a null result switches the screen to its content
     * state and then throws.
     */
    override fun setData(data: OrderDetailsEntity?) {
        showContent()
        if (data == null) {
            throw NullPointerException()
        }
        mOrderDetailsEntity = data
        tv_title.text = data.or_text
        tv_name.text = data.rece_name
        tv_phone.text = data.rece_phone
        tv_address.text = data.or_address
        tv_shop_name.text = data.station.store_name
        // The refund labels are filled for every order, but ll_return, which holds them, is only
        // shown for statuses "5" and "6".
        tv_shop_time.text = "(营业时间${data.station.business_hours})"
        tv_shop_address.text = data.station.station_address
        tv_shop_phone.text = "联系电话:  ${data.station.station_phone}"
        tv_shop_nickname.text = "联系人: ${data.station.station_contact}"
        tv_return_reason.text = "退款原因:  ${data.refund.re_why}"
        tv_return_price.text = "退款金额:  ￥${data.refund.re_price}"
        tv_return_explain.text = "退款说明:  ${data.refund.re_instructions}"
        tv_apply_time.text = "申请时间:  ${data.refund.add_time}"
        tv_return_code.text = "退款单号:  ${data.refund.re_number}"

        // Replaces the adapter's whole goods list with this order's items.
        mAdapter.setNewData(data.orprod)
        tv_goods_total_price.text = "￥${data.or_moneys}"
        tv_discount_price.text = "-￥${data.or_disc}"
        tv_freight_price.text = "￥${data.or_weight}"
        tv_order_price.text = "￥${data.or_money}"
        tv_order_code.text = "订单编号:  ${data.or_number}"
        tv_create_time.text = "创建时间:  ${data.or_addtime}"
        // "1" shows the delivery address and hides the store block; "2" does the reverse. Any
        // other type leaves both views as the layout set them.
        when (data.or_type) {
            "1" -> {//物流
                rl_address.visibility = View.VISIBLE
                ll_shop_address.visibility = View.GONE
            }
            "2" -> {//自提
                rl_address.visibility = View.GONE
                ll_shop_address.visibility = View.VISIBLE
            }
        }
        // Picks the subtitle, cover icon, refund block and both button labels from the status
        // code. A code outside "0"–"9" leaves the buttons with whatever labels they already had.
        when (data.or_stat) {
            "0" -> {//待付款
                // Only unpaid orders get the countdown; the subtitle text for this status is
                // written entirely by countDown.
                countDown(data.unpaid_overdue_time)
                iv_cover.setImageResource(R.mipmap.ic_payment_n)
                ll_return.visibility = View.GONE
                btn_1.text = "取消订单"
                btn_2.text = "去付款"
                // Statuses "0", "3" and "9" style btn_2 as the primary action, with white text on
                // a red background.
                btn_2.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                btn_2.setBackgroundResource(R.drawable.shape_red_bg_r5)
            }
            "1" -> {//已取消
                tv_child_title.text = "买家已取消订单"
                iv_cover.setImageResource(R.mipmap.ic_cancela_n)
                ll_return.visibility = View.GONE
                btn_1.text = "删除订单"
                btn_2.visibility = View.GONE
            }
            "2" -> {//待发货
                tv_child_title.text = "买家已付款"
                iv_cover.setImageResource(R.mipmap.ic_goodsa_n)
                ll_return.visibility = View.GONE
                btn_1.text = "申请退款"
                btn_2.visibility = View.GONE
            }
            "3" -> {//待收货
                tv_child_title.text = "卖家已发货"
                iv_cover.setImageResource(R.mipmap.ic_truckaaa_n)
                ll_return.visibility = View.GONE
                btn_1.text = "查看物流"
                btn_2.text = "确认收货"
                btn_2.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                btn_2.setBackgroundResource(R.drawable.shape_red_bg_r5)
            }
            "4" -> {//已评价
                tv_child_title.text = "买家已评价"
                iv_cover.setImageResource(R.mipmap.ic_completa_n)
                ll_return.visibility = View.GONE
                btn_1.text = "申请售后"
                btn_2.text = "删除订单"
                // The after-sales button is shown only when aftermarket_end_time is exactly "1";
                // any other value hides it.
                if (data.aftermarket_end_time=="1"){
                    btn_1.visibility = View.VISIBLE
                } else {
                    btn_1.visibility = View.GONE
                }
            }
            "5" -> {//待平台审核
                tv_child_title.text = "等待平台审核"
                iv_cover.setImageResource(R.mipmap.ic_returneda_n1)
                ll_return.visibility = View.VISIBLE
                btn_1.visibility = View.GONE
                btn_2.visibility = View.GONE
            }
            "6" -> {//已退款
                tv_child_title.text = "您申请的退款已退还至微信余额"
                iv_cover.setImageResource(R.mipmap.ic_returneda_n1)
                ll_return.visibility = View.VISIBLE
                btn_1.text = "删除订单"
                btn_2.visibility = View.GONE
            }
            "7" -> {//已收货
                tv_child_title.text = "买家已收货"
                iv_cover.setImageResource(R.mipmap.comment_filla_n)
                ll_return.visibility = View.GONE
                btn_1.text = "申请售后"
                btn_2.text = "去评价"
            }
            "8" -> {//待自提
                tv_child_title.text = "次日达自提订单"
                iv_cover.setImageResource(R.mipmap.ic_goodsa_n)
                ll_return.visibility = View.GONE
                btn_1.visibility = View.GONE
                btn_2.visibility = View.GONE
            }
            "9" -> {//发货
                // Unlike the other statuses, the subtitle here repeats the server's or_text
                // instead of a fixed label.
                tv_child_title.text = data.or_text
                iv_cover.setImageResource(R.mipmap.ic_goodsa_n)
                ll_return.visibility = View.GONE
                btn_1.visibility = View.GONE
                btn_2.text = "确认收货"
                btn_2.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                btn_2.setBackgroundResource(R.drawable.shape_red_bg_r5)
            }
        }
    }

    override fun onDestroy() {
        // Disposing before super stops the interval, so no further tick writes to tv_child_title
        // after the activity is gone.
        mDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * A successful cancel, delete or confirm-receipt each closes the screen rather than reloading
     * it.
     */
    override fun onCancelOrderSuccess() {
        finish()
    }

    override fun onDeleteOrderSuccess() {
        finish()
    }

    override fun onConfirmReceiveSuccess() {
        finish()
    }


    /**
     * The deadline arrives in seconds as a string; appending "000" turns it into milliseconds to
     * compare with the clock. For "1000000100" with the clock at 1000000000000 ms, timeCount is
     * (1000000100000 − 1000000000000) / 1000 = 100. The stream then emits 100 down to 0, which is
     * 101 values. A non-numeric string throws NumberFormatException.
     */
    private fun countDown(time:String) {
        var timeCount = ((time + "000").toLong() - System.currentTimeMillis()) / 1000
        // An expired or current deadline (timeCount ≤ 0) hides the subtitle and starts no timer.
        if (timeCount > 0) {
            tv_child_title.visibility = View.VISIBLE
            // Ticks every second starting at once; take(timeCount + 1) bounds the stream, and
            // each value is timeCount minus the tick index.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(timeCount + 1)
                    .map { aLong -> timeCount - aLong }
                    .doOnSubscribe { disposable -> mDisposable = disposable }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<Long>() {
                        // An error clears the label instead of leaving a stale time on screen.
                        override fun onError(e: Throwable) {
                            tv_child_title.text = ""
                        }

                        override fun onComplete() {}


                        override fun onNext(t: Long) {
                            Log.e("Tag", "t=$t")
                            // At 3600 or more the label shows hours, minutes and seconds, e.g. 7265
                            // gives "2:01:05"; below that the hours read "00", e.g. "00:59:59".
                            if (t>=60*60) 
                                // The formatted time is substituted into the order_canceled string
                                // resource, so that resource must contain one string placeholder.
                                tv_child_title.text = String.format(mContext.getString(R.string.order_canceled), String.format("%d:%02d:%02d", t/(60*60), t%(60*60)/60, t%60))
                            else {
                                tv_child_title.text = String.format(mContext.getString(R.string.order_canceled), String.format("00:%02d:%02d", t/60, t%60))
                            }
                        }


                    })
        } else {
            tv_child_title.visibility = View.GONE
        }

    }

    /**
     * The dialog's two entries carry ids "1" and "2". onSelect treats "1" as Amap and any other id
     * as Baidu Maps. Each branch first checks that the target app is installed, because a
     * package-restricted intent with no matching app would fail in startActivity. Both URIs use
     * the destination's latitude and longitude as passed in; Amap gets them as separate dlat and
     * dlon parameters, Baidu as "lat,lng".
     */
    private fun showSelectMapAppDialog(longitude:String,latitude:String) {
        ListDialog(mContext, arrayListOf(DialogListEntity("高德地图","1") , DialogListEntity("百度地图","2")) ,
        object :ListDialog.OnSelectListener{
            override fun onSelect(entity: DialogListEntity) {
                if (TextUtils.equals(entity.id,"1")){
                    if (isAppInstalled("com.autonavi.minimap")){
                        val intent =  Intent(Intent.ACTION_VIEW,
                                android.net.Uri.parse("amapuri://route/plan/?dlat=$latitude&dlon=$longitude&dev=0&t=0"))
                        intent.`package` = "com.autonavi.minimap"
                        startActivity(intent)
                    } else {
                        showToast("请先安装高德地图APP")
                    }
                } else {
                    if (isAppInstalled("com.baidu.BaiduMap")){
                        val intent = Intent(Intent.ACTION_VIEW,
                                android.net.Uri.parse("baidumap://map/direction?destination=$latitude,$longitude&mode=driving"))
                        intent.`package` = "com.baidu.BaiduMap"//包名
                        startActivity(intent)
                    } else {
                        showToast("请先安装百度地图APP")
                    }
                }
            }

        }).setTitle("请选择导航方式")

    }
    /**
     * Delegates to the utilcode library's installed-package lookup.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return AppUtils.isAppInstalled(packageName)
    }
}
