/*
 * Form screen for adding or editing a delivery address. The "type" extra "1" means add; in edit
 * mode the screen is prefilled from a MyAddressEntity extra. The region text comes from an
 * AddressBottomDialog that fetches each level asynchronously. The dialog requests a level, the
 * activity stores the dialog's receiver and asks the presenter, and the presenter's matching
 * loadXSuccess callback sends the list back through that stored receiver. Saving passes the
 * trimmed fields, the three region names and the default flag to the presenter, and either success
 * callback closes the screen.
 */
package com.melnenix.romesomall.main.mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import chihane.jdaddressselector.AddressProvider
import chihane.jdaddressselector.OnAddressSelectedListener
import chihane.jdaddressselector.model.City
import chihane.jdaddressselector.model.County
import chihane.jdaddressselector.model.Province
import chihane.jdaddressselector.model.Street
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AddAddressContract
import com.melnenix.romesomall.main.mine.mvp.presenter.AddAddressPresenter
import com.melnenix.romesomall.widget.AddressBottomDialog
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_add_address.*

/**
 * 新增/编辑收货地址
 */
class AddAddressActivity : BaseMvpActivity<AddAddressContract.Model, AddAddressContract.View,
        AddAddressPresenter>(), AddAddressContract.View, View.OnClickListener {
    // Any value other than "1" is treated as edit, which needs both the MyAddressEntity extra and
    // its re_id.
    private lateinit var mType: String
    private var isDefault: Boolean = false
    private var mDialog: AddressBottomDialog? = null

    // 选择地址
    private var mProvince: Province? = null
    private var mCity: City? = null
    private var mCounty: County? = null
    // These three names, not the Province/City/County objects, are what gets saved. A level that
    // was not picked is kept as "".
    private var mProvinceStr: String = ""
    private var mCityStr: String = ""
    private var mCountyStr: String = ""
    // 是否选中默认收货地址
    private var mRe_def: String = "0"

    // 运行时获取省份信息的异步回调
    private var mAddressProvincesReceiver: AddressProvider.AddressReceiver<Province>? = null
    // 运行时获取城市信息的异步回调
    private var mAddressCitysReceiver: AddressProvider.AddressReceiver<City>? = null
    // 运行时获取区县信息的异步回调
    private var mAddressCountiesReceiver: AddressProvider.AddressReceiver<County>? = null

    // 正在编辑的地址
    private var mMyAddressEntity: MyAddressEntity? = null

    override fun createPresenter(): AddAddressPresenter {
        return AddAddressPresenter()
    }

    override fun initView() {
        super.initView()
        mType = intent.getStringExtra("type")
        if (mType == "1") { // 新增
            initToolBar(this, "新增收货地址")
        } else { // 编辑
            initToolBar(this, "编辑收货地址")
            // An edit launch without this extra fails at this cast.
            mMyAddressEntity = intent.getSerializableExtra("MyAddressEntity") as MyAddressEntity
            // 收货人
            ed_name.setText(mMyAddressEntity!!.re_name)
            // 电话号码
            ed_phone.setText(mMyAddressEntity!!.re_phone)
            // 选择地址
            mProvinceStr = mMyAddressEntity!!.re_provice
            mCityStr = mMyAddressEntity!!.re_city
            mCountyStr = mMyAddressEntity!!.re_county
            // Names P, C and D show as "P C D". An empty county still leaves a trailing space.
            tv_area.text = mProvinceStr + " " + mCityStr + " " + mCountyStr
            // 详细地址
            ed_address.setText(mMyAddressEntity!!.re_address)
            // 是否默认收货地址
            if (mMyAddressEntity!!.re_def == "1") {
                isDefault = true
                // Calling changeUI also sets mRe_def, so saving an edit without touching the
                // switch keeps the stored flag.
                changeUI(isDefault)
            } else {
                isDefault = false
                changeUI(isDefault)
            }
        }
        toolbar.setNavigationOnClickListener { finish() }
        iv_del.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        btn_save.setOnClickListener(this)
    }

    override fun initEvent() {
        ed_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("Tag", "length1=" + s.toString().length)
                // The count reads the field's trimmed text rather than s. For example, "  abc "
                // shows "3/200". Above 200 the label keeps its last value, and input is not cut.
                val content = ed_address.text.toString()
                val length = content.trim().length
                if (length <= 200) {
                    tv_num.text = "$length/200"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_del -> {
                isDefault = !isDefault
                changeUI(isDefault)
            }
            R.id.tv_area -> {
                Log.e("Tag", "选择地区")
                // The dialog is built on the first tap and then reused, so its provider and
                // listener are attached only once.
                if (mDialog == null) {
                    showAddressChooseDialog()
                }
                mDialog!!.show()
            }
            R.id.btn_save -> {
                // Values are trimmed before being handed on; the region names come from the fields
                // set by the dialog or by edit prefill.
                val name = ed_name.text.toString().trim()
                val phone = ed_phone.text.toString().trim()
                val address = ed_address.text.toString().trim()
                if (mType == "1") { // 新增
                    presenter.addAddress(mProvinceStr, mCityStr, mCountyStr, address, name, phone, mRe_def)
                } else {
                    // re_id tells the presenter which stored address to update.
                    presenter.editAddress(mProvinceStr, mCityStr, mCountyStr, address, name, phone, mRe_def,
                            mMyAddressEntity!!.re_id)
                }
            }
        }
    }

    private fun showAddressChooseDialog() {
        mDialog = AddressBottomDialog(mContext)
        mDialog!!.setAddressProvider(object : AddressProvider {
            override fun provideProvinces(addressReceiver: AddressProvider.AddressReceiver<Province>) {
                // 异步
                mAddressProvincesReceiver = addressReceiver
                // The reply arrives in loadProvincesSuccess, which hands the list to this stored
                // receiver.
                presenter.loadProvinces()
            }

            override fun provideCitiesWith(provinceId: Int, addressReceiver: AddressProvider.AddressReceiver<City>) {
                // 异步
                mAddressCitysReceiver = addressReceiver
                // Ids are passed to the presenter as strings, e.g. 12 becomes "12".
                presenter.loadCities(provinceId.toString())
            }

            override fun provideCountiesWith(cityId: Int, addressReceiver: AddressProvider.AddressReceiver<County>) {
                // 异步
                mAddressCountiesReceiver = addressReceiver
                presenter.loadCounties(cityId.toString())
            }

            override fun provideStreetsWith(countyId: Int, addressReceiver: AddressProvider.AddressReceiver<Street>) {
                // 异步--不需要
                addressReceiver.send(null)
            }
        })
        mDialog!!.setOnAddressSelectedListener(object : OnAddressSelectedListener {
            override fun onAddressSelected(province: Province?, city: City?, county: County?, street: Street?) {
                this@AddAddressActivity.mProvince = province
                this@AddAddressActivity.mCity = city
                this@AddAddressActivity.mCounty = county
                // 选择地址
                mProvinceStr = if (province != null) province.name else ""
                mCityStr = if (city != null) city.name else ""
                mCountyStr = if (county != null) county.name else ""
                tv_area.text = mProvinceStr + " " + mCityStr + " " + mCountyStr

                // Only dismissed, not cleared, so reopening shows the same dialog instance.
                mDialog!!.dismiss()
            }
        })
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_add_address
    }

    // Keeps mRe_def ("1" default, "0" not) in step with the switch icon, so the saved flag matches
    // what is shown. Callers keep isDefault themselves.
    private fun changeUI(isDefault: Boolean) {
        if (isDefault) {
            mRe_def = "1"
            iv_del.setImageResource(R.mipmap.glaba_btn_switch_s)
        } else {
            mRe_def = "0"
            iv_del.setImageResource(R.mipmap.glaba_btn_switch_n)
        }
    }

    // 运行时获取省份信息
    override fun loadProvincesSuccess(provinces: List<Province>?) {
        // These callbacks complete the pending dialog request for their level; each relies on the
        // matching provide method having stored a receiver first.
        mAddressProvincesReceiver!!.send(provinces)
    }

    // 运行时获取城市信息
    override fun loadCitiesSuccess(cities: List<City>?) {
        mAddressCitysReceiver!!.send(cities)
    }

    // 运行时获取区县信息
    override fun loadCountiesSuccess(counties: List<County>?) {
        mAddressCountiesReceiver!!.send(counties)
    }

    // 新增收货地址
    override fun onAddAddressSuccess() {
        // Both success paths only close the screen; no result is handed back to the caller here.
        finish()
    }

    // 编辑收货地址
    override fun onEditAddressSuccess() {
        finish()
    }
}
