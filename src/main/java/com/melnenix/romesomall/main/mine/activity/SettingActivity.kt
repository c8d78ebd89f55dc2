/*
 * Settings screen that opens the about, legal statement and feedback pages, clears the disk cache
 * after a storage permission request, logs out, and checks for updates. initData asks the
 * presenter for the server version. onGetVersionSuccess compares it with the installed version
 * name, keeps the first differing parts in version and newVersion, and shows an update hint. The
 * update row reads those two fields, so until that callback runs both are 0 and it reports the app
 * as current. Cache clearing resolves one cache directory and removes it recursively with
 * deleteDir.
 */
package com.melnenix.romesomall.main.mine.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.login.activity.LoginActivity
import com.melnenix.romesomall.main.mine.entity.SettingEntity
import com.melnenix.romesomall.main.mine.mvp.contract.SettingContract
import com.melnenix.romesomall.main.mine.mvp.presenter.SettingPresenter
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.extensions.toast
import kotlinx.android.synthetic.main.activity_setting.*
import java.io.File

/**
 * @des 设置
 */
class SettingActivity : BaseMvpActivity<SettingContract.Model, SettingContract.View, SettingPresenter>(),
        SettingContract.View, View.OnClickListener {

    /**
     * Hold the first part in which the installed and server versions differ (the last part if
     * none does), so comparing them compares the versions; both stay 0 until onGetVersionSuccess
     * runs.
     */
    private var version: Long = 0
    private var newVersion: Long = 0


    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "设置")
        toolbar.setNavigationOnClickListener { finish() }
        // Shows the installed version name so the user can read it next to the update row.
        tv_version.text = "版本型号(${AppUtils.getAppVersionName()})"
        tv_about.setOnClickListener(this)
        tv_statement.setOnClickListener(this)
        tv_feedback.setOnClickListener(this)
        tv_clear.setOnClickListener(this)
        btn_log_out.setOnClickListener(this)
        rl_update.setOnClickListener(this)

    }

    override fun initEvent() {
    }

    override fun initData() {
        // The answer comes back through onGetVersionSuccess, which fills version and newVersion
        // for the update row.
        presenter.getVersion()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Views whose id is not listed below fall through the when and do nothing.
        when (v!!.id) {
            //  关于我们
            R.id.tv_about -> {
                val intent = Intent(mContext, AboutActivity::class.java)
                intent.putExtra("title", "关于我们")
                // Both entries open the same screen and differ only in the title and type extras:
                // "1" here, "2" for the legal statement.
                intent.putExtra("type", "1")
                startActivity(intent)
            }
            //  法律声明
            R.id.tv_statement -> {
                val intent = Intent(mContext, AboutActivity::class.java)
                intent.putExtra("title", "法律声明")
                intent.putExtra("type", "2")
                startActivity(intent)
            }
            //  意见反馈
            R.id.tv_feedback -> {
                startActivity(Intent(mContext, FeedBackActivity::class.java))
            }
            //  清空缓存
            R.id.tv_clear -> {
                // The storage group and the read and write permissions are requested together; the
                // work happens only in onGranted.
                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        com.blankj.utilcode.constant.PermissionConstants.STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                showLoadingDialog()
                                // Whichever directory getDiskCacheDir picks is removed entirely,
                                // the directory itself included, not just its contents.
                                val diskCacheDir = getDiskCacheDir(mContext)
                                // deleteDir returns true for a directory that does not exist, so
                                // an already empty cache still shows the success toast.
                                if (deleteDir(File(diskCacheDir))) {
                                    dismissLoadingDialog()
                                    ToastUtils.make().show(View.inflate(mContext, R.layout.view_toast_dialog, null))
                                } else {
                                    dismissLoadingDialog()
                                    showToast("清理失败,请稍后重试")
                                }
                            }

                            override fun onDenied() {
                                toast("拒绝给予权限会导致相关功能不可用")
                            }
                        })
                        .rationale { _, request -> request.again(true) }
                        .request()
            }
            //  退出登录
            R.id.btn_log_out -> {
                // The login flag is cleared before the activities close, so the login screen
                // started below does not see a logged-in state.
                Constants.putIsLogin(false)
                ActivityUtils.finishAllActivities()
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
            }
            //  检查更新
            R.id.rl_update -> {
                // Equal values mean every part matched, or the server version has not arrived yet
                // and both are still 0.
                if (version == newVersion){
                    showToast("您的应用为最新版本")
                } else if ( version < newVersion){

                }
            }
        }
    }

    /**
     * 获取缓存路径
     */
    private fun getDiskCacheDir(context: Context): String {
        // External cache is used when storage is mounted or cannot be removed, and is available;
        // otherwise the internal cache directory is used.
        return if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
                !Environment.isExternalStorageRemovable()) && context.externalCacheDir != null)
            context.externalCacheDir.path
        else
            context.cacheDir.path
    }

    /**
     * 清除缓存
     */
    private fun deleteDir(dir: File?): Boolean {
        // Returns false for null or for a plain file, and true when the path is already gone.
        if (dir == null) {
            return false
        }
        if (!dir.exists()) {
            return true
        }
        if (!dir.isDirectory) {
            return false
        }
        val files = dir.listFiles()
        // A null listing is treated like an empty one, so only the final dir.delete decides the
        // result.
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isFile) {
                    // The method stops at the first failure and leaves everything deleted so far
                    // removed.
                    if (!file.delete()) {
                        return false
                    }
                } else if (file.isDirectory) {
                    if (!deleteDir(file)) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }


    override fun onGetVersionSuccess(data: SettingEntity?) {
        val appVersionName: String = AppUtils.getAppVersionName()
        // The parts are compared as numbers one by one, a missing part counting as 0, e.g. 1.2.10
        // is older than 1.3.0 because 2 < 3.
        val versionNameList: List<String> = appVersionName.split(".")
        val newVersionList: List<String> = data!!.andriod.versions.split(".")
        // toLong throws NumberFormatException if either version has a non-digit or empty part.
        for (i in 0 until maxOf(versionNameList.size, newVersionList.size)) {
            // For installed "1.2" and server "1.2.1", indexes 0 and 1 match, and at index 2 the
            // installed side is missing and counts as 0 against 1. The loop breaks with version 0
            // and newVersion 1, so the update hint is shown.
            this.version = versionNameList.getOrNull(i)?.toLong() ?: 0
            this.newVersion = newVersionList.getOrNull(i)?.toLong() ?: 0
            if (this.version != this.newVersion) break
        }

        // An equal or newer installed version clears the hint.
        if (this.version < this.newVersion) {
            tv_update.text = "点击更新"
        } else {
            tv_update.text = ""
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_setting
    }

}
