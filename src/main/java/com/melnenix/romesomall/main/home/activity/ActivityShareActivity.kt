/*
 * Shows an activity's cover image and, when either share button is tapped, saves that image to the
 * device and then opens WeChat. initView wires the toolbar and the two share buttons to onClick.
 * initData reads the relative image path from the intent, shows the content and loads the cover
 * from Constants.BASE_URL plus that path. onClick asks for storage permissions first. Once they
 * are granted, it registers a save listener on ImageLoader and starts the download-and-save. Only
 * a successful save calls openWechat. No data comes through the presenter, so loadData and setData
 * stay empty.
 */
package com.melnenix.romesomall.main.home.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.entity.ActivityShareEntity
import com.melnenix.romesomall.main.home.mvp.contract.ActivityShareContract
import com.melnenix.romesomall.main.home.mvp.presenter.ActivitySharePresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.extensions.toast

/**
 * @描述 活动分享
 */
class ActivityShareActivity : BaseMvpLcecActivity<LinearLayout, ActivityShareEntity,
        ActivityShareContract.Model, ActivityShareContract.View, ActivitySharePresenter>(), ActivityShareContract.View, View.OnClickListener {

        /**
         * Relative path assigned in initData; both the cover load and the save in onClick prefix
         * it with Constants.BASE_URL, and reading it before initData runs throws because it is
         * lateinit.
         */
        private lateinit var mImageUrl: String

    override fun createPresenter() = ActivitySharePresenter()

    override fun getActivityLayoutId() = R.layout.activity_activity_share

    override fun initView() {
        super.initView()
        initToolBar(this, "活动分享")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_wx).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_moments).setOnClickListener(this)
    }

    override fun initEvent() {

    }

    override fun initData() {
        super.initData()
        mImageUrl = intent.getStringExtra("imageUrl")
        // Called directly because loadData and setData do nothing here, so no presenter response
        // would ever switch this screen to its content state.
        showContent()
        ImageLoader.loadToUrl(mContext, findViewById<ImageView>(R.id.iv_cover), Constants.BASE_URL + mImageUrl)
    }

    override fun loadData(refresh: Boolean) {
    }

    override fun setData(data: ActivityShareEntity?) {
    }

    /**
     * Both tv_wx and tv_moments use this handler and v is never inspected, so the two buttons
     * behave the same.
     */
    override fun onClick(v: View?) {
        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, PermissionConstants.STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // The listener is registered before loadFileAndSavePhoto starts, so the save
                // outcome reaches this screen; WeChat is opened only on success, and a failure
                // just shows a toast.
                ImageLoader.setOnSavePhotoListener(object : ImageLoader.OnSavePhotoListener {
                    /**
                     * 保存图片成功
                     */
                    override fun onSaveSuccess() {
                        showToast("保存成功")
                        openWechat()
                    }

                    /**
                     * 保存图片失败
                     */
                    override fun onSaveFailure() {
                        showToast("保存失败")
                    }
                })
                ImageLoader.loadFileAndSavePhoto(getMContext(), Constants.BASE_URL + mImageUrl)
            }

            override fun onDenied() {
                toast("拒绝给予权限会导致相关功能不可用")
            }
        })
                .rationale({ _, shouldRequest -> shouldRequest!!.again(true) /* 拒绝后再询问一次 */ })
                .request()
    }

    /**
     * 打开微信
     */
    internal fun openWechat() {
        // The explicit component only resolves when that package and activity exist on the device;
        // otherwise startActivity throws ActivityNotFoundException, which the catch turns into a
        // toast.
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Needed so WeChat starts in its own task rather than being stacked inside this app's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能")
            e.printStackTrace()
        }

    }
}
