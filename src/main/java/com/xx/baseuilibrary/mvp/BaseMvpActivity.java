/*
 * Pairs the activity with a presenter from createPresenter, attached with this activity as its
 * view and detached in onDestroy.
 */
package com.xx.baseuilibrary.mvp;

import android.os.Bundle;

import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;

public abstract class BaseMvpActivity<MODEL, V extends BaseMvpView, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseMvpViewActivity {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData 常会用到 presenter, 所以先于 super.onCreate 创建并绑定
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, which ends the binding made in onCreate.
        presenter.detachView();
        super.onDestroy();
    }
}
