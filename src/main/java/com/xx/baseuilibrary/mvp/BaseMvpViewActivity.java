/*
 * Implements BaseMvpView on BaseActivity with one lazily created, non-cancelable ProgressDialog
 * that is reused across calls. Each call is wrapped in runOnUiThread, which runs at once on the
 * main thread and posts from any other thread.
 */
package com.xx.baseuilibrary.mvp;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.xx.baseuilibrary.BaseActivity;

/**
 * 没有 presenter 的页面; 提示和加载框可在任意线程调用, 都在主线程显示
 */
public abstract class BaseMvpViewActivity extends BaseActivity implements BaseMvpView {

    private ProgressDialog mLoadingDialog;

    @Override
    public void showToast(final String msg) {
        // Checked on the caller's thread, so an empty message posts nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show posted from a background thread may arrive after finish(); this check
                // drops it then.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(mContext);
                    mLoadingDialog.setCancelable(false);
                }
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tolerates a dismiss when no dialog was created or none is showing.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed directly, without posting, since onDestroy already runs on the main thread.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
