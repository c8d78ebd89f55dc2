/*
 * Collects an after-sales application for one order: it lists the order's goods, lets the user
 * pick a reason, type instructions and an amount, and attach photos, then hands submission to the
 * presenter through submitApplication. The contract getters expose the current order id, reason,
 * trimmed instructions, amount and photo paths, so the activity mainly keeps state for the
 * presenter. initData has to read order_id and flag before loadData runs, since both loading and
 * setData depend on them. Reasons are fetched once and cached. Photo paths live in one shared list
 * used by the grid, the preview and the picker.
 */
package com.melnenix.romesomall.main.mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout

import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.entity.TimeListEntity
import com.melnenix.romesomall.main.mine.adapter.AllCustomerApplyGoodsAdapter
import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity
import com.melnenix.romesomall.main.mine.entity.ReturnExplainEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AllCustomerApplyContract
import com.melnenix.romesomall.main.mine.mvp.presenter.AllCustomerApplyPresenter
import com.melnenix.romesomall.utils.gridSelected.GridSelectedAdapter
import com.melnenix.romesomall.utils.gridSelected.OnImgClickListener
import com.melnenix.romesomall.utils.gridSelected.PhotoPagerActivity
import com.melnenix.romesomall.widget.SelectTimeDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

import kotlinx.android.synthetic.main.activity_all_customer_apply.*

import me.nereo.multi_image_selector.MultiImageSelector

class AllCustomerApplyActivity : BaseMvpLcecActivity<LinearLayout,AllCustomerApplyEntity,AllCustomerApplyContract.Model,AllCustomerApplyContract.View,AllCustomerApplyPresenter>(),AllCustomerApplyContract.View {

    private lateinit var mAdapter: AllCustomerApplyGoodsAdapter
    private lateinit var mOrder_id: String
    /**
     * Stays null until the first reason fetch succeeds; after that, taps reuse this list instead
     * of calling getExplain again.
     */
    private var mReasonListData: ArrayList<TimeListEntity>? = null
    //申请理由
    private var mExplain: String = ""
    //上传的图片
    val imgListSelect: ArrayList<String> = ArrayList()

    /**
     * Built over imgListSelect itself, so edits to that list only show on screen after
     * notifyDataSetChanged.
     */
    private lateinit var gridSelectedAdapter: GridSelectedAdapter
    /**
     * When it is "1", setData fills the amount from the order and locks the field.
     */
    private lateinit var mFlag: String

    override fun getMyContext(): Context {
        return this
    }

    override fun getImg(): MutableList<String> {
        return imgListSelect
    }

    override fun getOr_id(): String {
        return mOrder_id
    }

    override fun getRe_why(): String {
        return mExplain
    }

    /**
     * Trimmed, so input made only of spaces comes back as an empty string.
     */
    override fun getRe_instructions(): String {
        return ed_instructions.text.toString().trim()
    }

    override fun getRe_price(): String {
        return ed_money.text.toString().trim()
    }

    override fun createPresenter(): AllCustomerApplyPresenter {
       return AllCustomerApplyPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, intent.getStringExtra("title"))
        toolbar.setNavigationOnClickListener({
            finish()
        })

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = AllCustomerApplyGoodsAdapter(R.layout.item_order_goods,null)
        recyclerView.adapter = mAdapter

        //图片选择
        initImgSelector()

    }

    override fun initData() {
        super.initData()
        // Both extras are read here, before loadData, which passes mOrder_id to the presenter.
        mOrder_id = intent.getStringExtra("order_id")
        mFlag = intent.getStringExtra("flag")
        loadData(true)
    }

    override fun initEvent() {
        tv_return_explain.setOnClickListener {
            if (mReasonListData != null) {
                showSelectReasonDialog()
            } else {
                presenter.getExplain()
            }
        }
        btn_submit.setOnClickListener {
            presenter.submitApplication()
        }

    }

    /**
     * The refresh flag is not used; every call reloads by the same order id.
     */
    override fun loadData(refresh: Boolean) {
        presenter.loadData(mOrder_id)
    }

    override fun setData(data: AllCustomerApplyEntity?) {
        showContent()
        mAdapter.setNewData(data!!.orprod)
        // With flag "1" the amount is taken from or_money, and the field is made non-focusable and
        // non-clickable so the user cannot change it.
        if (mFlag == "1") {
            ed_money.setText(data.or_money)
            ed_money.isFocusable = false
            ed_money.isClickable = false
        }
    }

    /**
     * Each ReturnExplainEntity is copied into a TimeListEntity, keeping its id and putting title
     * into time_str, because SelectTimeDialog takes that type; the dialog opens as soon as the
     * cache is filled.
     */
    override fun onGetExplainSuccess(data: MutableList<ReturnExplainEntity>?) {
        mReasonListData = ArrayList()
        data!!.run {
            forEach {
                val timeListEntity = TimeListEntity()
                timeListEntity.id = it.id
                timeListEntity.time_str = it.title
                mReasonListData!!.add(timeListEntity)
            }
        }
        showSelectReasonDialog()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_all_customer_apply
    }

    private fun showSelectReasonDialog() {
        val dialog = SelectTimeDialog(mContext)
        dialog.setListData(mReasonListData)
        // The chosen text is both stored as the reason returned by getRe_why and shown on the
        // label.
        dialog.setOnSelectListClickListener {
            mExplain = it
            tv_return_explain.text = it
        }
        dialog.show()
    }

    /**
     * 初始化图片选择器
     */
    private fun initImgSelector() {
        gridSelectedAdapter = GridSelectedAdapter(mContext, imgListSelect, 3)
        gridSelectedAdapter.setOnImgClickListener(object : OnImgClickListener {
            override fun onClick(holder: GridSelectedAdapter.ViewHolder, position: Int) {
                // Positions inside imgListSelect are existing photos and open the pager preview;
                // any later position goes to the album picker.
                if (position < imgListSelect.size) { //预览图片照片
                    val intent = Intent(mContext, PhotoPagerActivity::class.java)
                    intent.putExtra("current_item", position)
                    intent.putExtra("photos", imgListSelect)
                    intent.putExtra("HIDE_DELETE_BUTTON", true)
                    // onActivityResult only acts on 1002, so coming back from the preview leaves
                    // the photo list as it was.
                    startActivityForResult(intent, 1001)
                } else { //打开相册选择图片
                    requestImagePermissions()
                }
            }
        })
        // Photos are laid out four per row.
        rec_img.layoutManager = GridLayoutManager(mContext, 4)
        rec_img.hasFixedSize()
        rec_img.adapter = gridSelectedAdapter
        gridSelectedAdapter.showSelect = true
        rec_img.itemAnimator = DefaultItemAnimator() //设置动画
    }

    /**
     * 结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the picker under 1002 is applied; a cancel keeps the current
        // photos.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            var pathImgSelect: ArrayList<String>? = null
            if (data != null) {
                pathImgSelect = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
            }
            // The picker was given the current list as origin, so its result is taken as the whole
            // selection: the list is cleared and refilled, and a missing result leaves it empty.
            imgListSelect.clear()
            if (pathImgSelect != null) {
                imgListSelect.addAll(pathImgSelect)
            }
            gridSelectedAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 请求动态权限
     */
    @SuppressLint("WrongConstant")
    private fun requestImagePermissions() {
        // On grant, opens a multi-select picker with a camera option, up to 9 images,
        // pre-selecting the current photos, and returns under 1002; on denial only a toast is
        // shown.
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        val selector = MultiImageSelector.create()
                        selector.showCamera(true)
                        selector.count(9)
                        selector.origin(imgListSelect)
                        selector.multi()
                        selector.start(this@AllCustomerApplyActivity, 1002)
                    }

                    override fun onDenied() {
                        showToast("权限被拒绝")
                    }
                }).rationale({ _, request -> request!!.again(true) }).request()
    }
}
