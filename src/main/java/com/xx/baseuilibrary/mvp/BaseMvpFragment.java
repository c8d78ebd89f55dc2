/*
 * Fragment version of the MVP base. It creates and attaches the presenter in onCreate, and in
 * onDestroy it dismisses the loading dialog before detaching the presenter. The BaseMvpView calls
 * run on the calling thread; unlike BaseMvpViewActivity nothing is posted, so callers must already
 * be on the main thread.
 */
package com.xx.baseuilibrary.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.xx.baseuilibrary.BaseFragment;
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;

public abstract class BaseMvpFragment<MODEL, V extends BaseMvpView, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseFragment implements BaseMvpView {

    protected P presenter;
    private ProgressDialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData 会用到 presenter, 所以在创建视图前绑定
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    public void showToast(String msg) {
        // Skips empty messages and a fragment that is no longer attached to an activity.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getMContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // One dialog is created lazily and reused, non-cancelable, with its message updated on
        // each call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getMContext());
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed first so the dialog is not left showing once the fragment goes.
        dismissLoadingDialog();
        presenter.detachView();
        super.onDestroy();
    }
}
