/*
 * Feedback a presenter can request from its screen: toasts, a loading dialog and closing the
 * screen.
 */
package com.xx.baseuilibrary.mvp;

public interface BaseMvpView {

    void showToast(String msg);

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void finishActivity();
}
