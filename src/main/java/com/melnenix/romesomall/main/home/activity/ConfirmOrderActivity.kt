/*
 * Shows an order confirmation screen built from a ConfirmOrderEntity passed in the launching
 * Intent. The user picks a delivery mode, address, delivery time and coupon, and the order is
 * submitted through ConfirmOrderPresenter. initView wires the list and click targets, initData
 * reads the extras and renders them through changeUI, and initEvent attaches the submit handler.
 * Choosing an address or coupon calls RefreshStat, whose success replaces mConfirmOrderEntity and
 * re-runs changeUI. mFlag "1" selects the cart form of every request (cart_ids, cart_nums); any
 * other value sends the first adapter row's product instead.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.AppUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.adapter.ConfirmOrderAdapter
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.home.entity.TimeListEntity
import com.melnenix.romesomall.main.home.mvp.contract.ConfirmOrderContract
import com.melnenix.romesomall.main.home.mvp.presenter.ConfirmOrderPresenter
import com.melnenix.romesomall.main.mine.activity.MyAddressActivity
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.main.vip.entity.DialogListEntity
import com.melnenix.romesomall.widget.ListDialog
import com.melnenix.romesomall.widget.SelectCouponDialog
import com.melnenix.romesomall.widget.SelectTimeDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_confirm_order.*

class ConfirmOrderActivity : BaseMvpLcecActivity<LinearLayout, ConfirmOrderEntity,
        ConfirmOrderContract.Model, ConfirmOrderContract.View, ConfirmOrderPresenter>(),
        ConfirmOrderContract.View, View.OnClickListener {


    // Empty until changeUI copies re_id from an entity that has an address, or the address picker
    // returns one; both submit paths check it for emptiness.
    private var mAddress_id = ""
    // Set only by the time dialog; the home delivery path refuses to submit while it is empty.
    private var mTimeStr = ""
    // Compared with "1" to choose the cart request shape; null from a missing extra counts as not
    // "1".
    private var mFlag: String? = ""
    private var cart_ids: String? = ""//购物车id
    private var cart_nums: String? = ""//购物车数量

    // Null until the first onGetTimeListSuccess; the delivery time row uses null to decide between
    // fetching and showing the dialog.
    private var mTimeListData: List<TimeListEntity>? = null
    // Empty until a coupon is picked; sent unchanged to both submitOrder and RefreshStat.
    private var mCoupon_id = ""
    // Stays "0" when exist_station is "0", because changeAddressUI is never called then, so "0" is
    // what gets submitted.
    private var mRec_Model = "0"//1送货上门 2货店自提

    // Assigned in initData before changeUI reads it, then replaced on each RefreshStat success.
    private lateinit var mConfirmOrderEntity: ConfirmOrderEntity

    private lateinit var mAdapter: ConfirmOrderAdapter

    // Created on first open and reused, so setListData runs once, with the coupon_list of the
    // entity current at that moment.
    private var mSelectCouponDialog: SelectCouponDialog? = null

    override fun createPresenter(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "确认订单")
        toolbar.setNavigationOnClickListener {
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Starts with no data; rows arrive through setNewData in changeUI.
        mAdapter = ConfirmOrderAdapter(R.layout.item_confirm_order, null)
        recyclerView.adapter = mAdapter
        ll_home.setOnClickListener(this)
        ll_shop.setOnClickListener(this)
        rl_address.setOnClickListener(this)
        tv_navigation.setOnClickListener(this)
        rl_use_coupon.setOnClickListener(this)
        ll_reach_time.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // The entity extra is required under key "ConfirmOrderEntity"; the three string extras
        // below come back null when absent.
        mConfirmOrderEntity = intent.getSerializableExtra("ConfirmOrderEntity") as ConfirmOrderEntity
        mFlag = intent.getStringExtra("flag")
        cart_ids = intent.getStringExtra("cart_ids")
        cart_nums = intent.getStringExtra("cart_nums")
        showContent()
        changeUI()

    }

    // Redraws every label from mConfirmOrderEntity, both at start and after each refresh. When
    // or_address is empty or null, the select-address prompt shows and mAddress_id and the name
    // fields keep their earlier values.
    private fun changeUI() {
        if (TextUtils.isEmpty(mConfirmOrderEntity.or_address)) {
            tv_select_address.visibility = View.VISIBLE
        } else {
            tv_select_address.visibility = View.GONE
            // Overwrites any address id picked earlier with the one the entity carries.
            mAddress_id = mConfirmOrderEntity.re_id
            tv_name.text = mConfirmOrderEntity.rece_name
            tv_phone.text = mConfirmOrderEntity.rece_phone
            tv_address.text = mConfirmOrderEntity.or_address
        }
        tv_shop_name.text = mConfirmOrderEntity.station_data.store_name
        tv_shop_time.text = "(营业时间" + mConfirmOrderEntity.station_data.business_hours + ")"
        tv_shop_address.text = "地址:  " + mConfirmOrderEntity.station_data.station_address
        tv_shop_phone.text = "联系电话:  " + mConfirmOrderEntity.station_data.station_phone
        tv_shop_nickname.text = "联系人: " + mConfirmOrderEntity.station_data.station_contact
        // For example, or_num 3 and discounts_price "5" give "共3件商品,已优惠5,小计:  ".
        tv_buy_num.text = "共" + mConfirmOrderEntity.or_num + "件商品,已优惠" +
                mConfirmOrderEntity.discounts_price + ",小计:  "
        tv_mine_total_price.text = "￥" + mConfirmOrderEntity.or_moneys
        tv_freight.text = "￥" + mConfirmOrderEntity.or_weight
        tv_rebate.text = "￥" + mConfirmOrderEntity.discounts_price
        tv_total_price.text = "￥" + mConfirmOrderEntity.or_money
        mAdapter.setNewData(mConfirmOrderEntity.orprod_data)
        // "0" hides the mode, shop and time rows. "1" shows the mode row and then defaults to home
        // delivery, which reveals the time row again. Any other value leaves visibility as it was.
        when (mConfirmOrderEntity.exist_station) {
            "0" -> {//三个都不显示
                rl_model.visibility = View.GONE
                ll_shop_address.visibility = View.GONE
                ll_reach_time.visibility = View.GONE
            }
            "1" -> {
                rl_model.visibility = View.VISIBLE
                ll_shop_address.visibility = View.GONE
                ll_reach_time.visibility = View.GONE
                // Runs on every changeUI, so a refresh after choosing self pickup switches the
                // mode back to home delivery.
                changeAddressUI(1);
            }
        }

        // Users whose gr_id is "1" never see the rebate row.
        if (Constants.getUserInfo().user.gr_id == "1") {
            rl_rebate.visibility = View.GONE
        } else {
            rl_rebate.visibility = View.VISIBLE
        }
    }

    // Submit validates according to exist_station and then sends one of two request shapes. With
    // "0", only an address is required. With "1", address and time are required only for home
    // delivery (mRec_Model "1"), and self pickup submits without either. Other exist_station
    // values do nothing on tap.
    override fun initEvent() {
        tv_submit.setOnClickListener {
            when (mConfirmOrderEntity.exist_station) {
                "0" -> {
                    if (TextUtils.isEmpty(mAddress_id)) {
                        showToast("请选择收货地址")
                    } else {
                        if (mFlag != "1") { //立即购买或刷新
                            // Direct-buy shape: empty cart ids, quantity from the first adapter
                            // row, and the product as "pro_id,sp_name", e.g. "12" and "red" give
                            // "12,red". This needs at least one row, since data[0] throws on an
                            // empty list.
                            presenter.submitOrder(
                                    "",
                                    mAdapter.data[0].pro_num,
                                    mAddress_id,
                                    mAdapter.data[0].pro_id + "," + mAdapter.data[0].sp_name,
                                    mCoupon_id,
                                    ed_remark.text.toString().trim(),
                                    mTimeStr, mRec_Model);
                        } else { //加入购物车
                            Log.e("Tag", "cart_ids=" + cart_ids + "cart_nums=" + cart_nums + "mAddress_id=" + mAddress_id + "mCoupon_id=" + mCoupon_id
                                    + "ed_remark.text.toString().trim()=" + ed_remark.text.toString().trim() + "mTimeStr=" + mTimeStr + "mRec_Model=" + mRec_Model
                            )
                            // Cart shape: ids and quantities come from the Intent, and the product
                            // string is empty.
                            presenter.submitOrder(cart_ids, cart_nums, mAddress_id, "",
                                    mCoupon_id, ed_remark.text.toString().trim(),
                                    mTimeStr, mRec_Model)
                        }

                    }
                }
                "1" -> {
                    if (mRec_Model == "1") {//送货上门
                        if (TextUtils.isEmpty(mAddress_id)) {
                            showToast("请选择收货地址")
                            return@setOnClickListener
                        }
                        if (TextUtils.isEmpty(mTimeStr)) {
                            showToast("请选择配送时间")
                            return@setOnClickListener
                        }
                    }
                    if (mFlag != "1") { //立即购买或刷新
                        presenter.submitOrder("",
                                mAdapter.data[0].pro_num, mAddress_id,
                                mAdapter.data[0].pro_id + "," + mAdapter.data[0].sp_name,
                                mCoupon_id, ed_remark.text.toString().trim(),
                                mTimeStr, mRec_Model);
                    } else { //加入购物车
                        presenter.submitOrder(cart_ids, cart_nums, mAddress_id, "",
                                mCoupon_id, ed_remark.text.toString().trim(),
                                mTimeStr, mRec_Model)
                    }

                }

            }

        }

    }

    override fun onClick(v: View?) {
        // Dispatches by view id; only the six views registered in initView route here.
        when (v!!.id) {
            R.id.ll_home -> {//送货上门
                changeAddressUI(1)
            }
            R.id.ll_shop -> {//货店自提
                changeAddressUI(2)
            }
            R.id.rl_address -> {//收货地址
                val intent = Intent(mContext, MyAddressActivity::class.java)
                intent.putExtra("flag", "1");
                // Request code 0 is matched in onActivityResult together with
                // MY_ADDRESS_RESULT_CODE.
                startActivityForResult(intent, 0)
            }
            R.id.ll_reach_time -> {//配送时间
                // The first tap fetches the list, and onGetTimeListSuccess caches it and opens the
                // dialog; later taps open straight from the cache.
                if (mTimeListData != null) {
                    showSelectTimeDialog()
                } else {
                    presenter.getTimeList()
                }
            }
            R.id.tv_navigation -> {//导航
                // The first comma-separated value is passed as longitude and the second as
                // latitude, so "lng,lat" order is expected. A value without a comma opens nothing.
                val locationList = mConfirmOrderEntity.station_data.lat_lng.split(",")
                if (locationList.size > 1) showSelectMapAppDialog(locationList[0],locationList[1])
            }
            R.id.rl_use_coupon -> {//使用优惠券
                showSelectCouponDialog()
            }

        }
    }

    // Builds a new dialog on each call from the cached list; a pick updates only mTimeStr and its
    // label, with no price refresh.
    private fun showSelectTimeDialog() {
        val selectDialog = SelectTimeDialog(mContext)
        selectDialog.setListData(mTimeListData)
        selectDialog.setOnSelectListClickListener(object : SelectTimeDialog.OnSelectListClickListener {
            override fun onSelectListClick(times: String) {
                mTimeStr = times
                tv_reach_time.text = times
            }
        })
        selectDialog.show()
    }

    private fun showSelectCouponDialog() {
        if (mSelectCouponDialog == null) {
            mSelectCouponDialog = SelectCouponDialog(mContext)
            mSelectCouponDialog?.setListData(mConfirmOrderEntity.coupon_list)
        }
        // The listener is replaced on every open. A pick stores the coupon id and asks the
        // presenter to recalculate with the current address and request shape.
        mSelectCouponDialog?.setOnSelectListClickListener(object : SelectCouponDialog.OnSelectListClickListener {
            override fun onSelectListClick(id: String, position: Int, coupon_name: String) {
                mCoupon_id = id
                tv_use_coupon.text = coupon_name
                if (mFlag != "1") { //立即购买或刷新
                    presenter.RefreshStat("", mAdapter.data[0].pro_num, mAddress_id,
                            mAdapter.data[0].pro_id + "," + mAdapter.data[0].sp_name,
                            mCoupon_id)
                } else { //加入购物车
                    presenter.RefreshStat(cart_ids, cart_nums, mAddress_id, "", mCoupon_id)
                }
            }
        })
        mSelectCouponDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than the address picker's are ignored. The new id is kept, and the labels
        // change only if the refreshed entity carries or_address.
        if (requestCode == 0 && resultCode == MyAddressActivity.MY_ADDRESS_RESULT_CODE) {
            val entity: MyAddressEntity = data!!.getSerializableExtra("AddressEntity") as MyAddressEntity
            mAddress_id = entity.re_id
            if (mFlag != "1") { //立即购买或刷新
                presenter.RefreshStat("", mAdapter.data[0].pro_num, mAddress_id,
                        mAdapter.data[0].pro_id + "," + mAdapter.data[0].sp_name,
                        mCoupon_id)
            } else { //加入购物车
                presenter.RefreshStat(cart_ids, cart_nums, mAddress_id, "", mCoupon_id)
            }
        }
    }

    // 1 means home delivery and 2 means self pickup. The two icons swap between selected and
    // unselected images, and other indexes change nothing.
    private fun changeAddressUI(index: Int) {
        when (index) {
            1 -> {
                mRec_Model = "1";
                iv_home.setImageResource(R.mipmap.glabal_btn_radioa_s)
                iv_shop.setImageResource(R.mipmap.global_btn_roundchecka_n)
                rl_address.visibility = View.VISIBLE
                ll_reach_time.visibility = View.VISIBLE
                ll_shop_address.visibility = View.GONE

            }
            2 -> {
                mRec_Model = "2";
                iv_home.setImageResource(R.mipmap.global_btn_roundchecka_n)
                iv_shop.setImageResource(R.mipmap.glabal_btn_radioa_s)
                rl_address.visibility = View.GONE
                ll_reach_time.visibility = View.GONE
                ll_shop_address.visibility = View.VISIBLE

            }
        }
    }

    override fun onRefreshStatSuccess(data: ConfirmOrderEntity?) {
        // Replaces the whole entity, including coupon_list, though an already created coupon
        // dialog keeps its earlier list.
        mConfirmOrderEntity = data!!
        changeUI()
    }

    override fun onGetTimeListSuccess(data: MutableList<TimeListEntity>?) {
        // Caching here means getTimeList is requested only until the first success.
        mTimeListData = data
        showSelectTimeDialog()
    }

    override fun onSubmitOrderSuccess(data: PayConfirmEntity?) {
        // Opens the payment confirmation screen with the returned entity without finishing this
        // one.
        val intent = Intent(mContext, PayConfirmActivity::class.java)
        intent.putExtra("PayConfirmEntity", data!!)
        startActivity(intent)
    }

    // Entry id "1" picks the first app, and every other id picks the second. Each branch builds
    // that app's route deep link to the station coordinates and pins the Intent to its package, so
    // no other app can take it. A missing app gives a toast instead. The second URI lists latitude
    // before longitude.
    private fun showSelectMapAppDialog(longitude: String, latitude: String) {
        val dialog = ListDialog(mContext, arrayListOf(
                DialogListEntity("高德地图", "1"),
                DialogListEntity("百度地图", "2")
        ), object : ListDialog.OnSelectListener {
            override fun onSelect(entity: DialogListEntity) {
                if (TextUtils.equals(entity.id, "1")) {
                    if (isAppInstalled("com.autonavi.minimap")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=$latitude&dlon=$longitude&dev=0&t=0"))
                        intent.`package` = "com.autonavi.minimap"
                        startActivity(intent)
                    } else {
                        showToast("请先安装高德地图APP")
                    }
                } else {
                    if (isAppInstalled("com.baidu.BaiduMap")) {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("baidumap://map/direction?destination=$latitude,$longitude&mode=driving"))
                        intent.`package` = "com.baidu.BaiduMap"
                        startActivity(intent)
                    } else {
                        showToast("请先安装百度地图APP")
                    }
                }
            }
        })
        dialog.setTitle("请选择导航方式")
    }

    private fun isAppInstalled(packageName: String): Boolean {
        // Delegates to the utility library's package lookup.
        return AppUtils.isAppInstalled(packageName)
    }

    override fun getActivityLayoutId() = R.layout.activity_confirm_order

    // Left empty: this screen's data comes from the Intent and RefreshStat, not from a load.
    override fun loadData(isRefresh: Boolean) {

    }

    // Left empty; rendering goes through changeUI rather than the base class's data hook.
    override fun setData(data: ConfirmOrderEntity?) {

    }


}
