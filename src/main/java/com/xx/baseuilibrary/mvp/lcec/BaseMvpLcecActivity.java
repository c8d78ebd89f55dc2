package com.xx.baseuilibrary.mvp.lcec;

import android.view.View;

import com.xx.baseuilibrary.mvp.BaseMvpActivity;
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;
import com.xx.baseutilslibrary.common.XxResourceUtil;

/**
 * 布局中需有 id 为 view_content(类型 CV), view_loading 和 view_error 的三个 View;
 * 先显示 view_loading, showContent 后显示内容, 首次整页加载失败显示 view_error, 点击后重新整页加载
 */
public abstract class BaseMvpLcecActivity<CV extends View, M, MODEL, V extends BaseMvpLcecView<M>, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseMvpActivity<MODEL, V, P> implements BaseMvpLcecView<M> {

    protected CV myContentView;
    private View mLoadingView;
    private View mErrorView;

    @Override
    protected void initView() {
        super.initView();
        myContentView = findViewById(XxResourceUtil.INSTANCE.getId(this, "view_content"));
        mLoadingView = findViewById(XxResourceUtil.INSTANCE.getId(this, "view_loading"));
        mErrorView = findViewById(XxResourceUtil.INSTANCE.getId(this, "view_error"));
        if (mErrorView != null) {
            mErrorView.setOnClickListener(v -> {
                showViews(false, true, false);
                loadData(true);
            });
        }
        showViews(false, true, false);
    }

    /**
     * @param refresh true 为整页加载, false 为加载更多
     */
    protected abstract void loadData(boolean refresh);

    @Override
    public void showContent() {
        showViews(true, false, false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        onDataFailure();
        // 已显示内容或加载更多失败时保留内容
        if (pullToRefresh && (myContentView == null || myContentView.getVisibility() != View.VISIBLE)) {
            showViews(false, false, true);
        }
    }

    /**
     * 请求失败时调用, 用于停止刷新和加载更多
     */
    public void onDataFailure() {
    }

    private void showViews(boolean content, boolean loading, boolean error) {
        setVisible(myContentView, content);
        setVisible(mLoadingView, loading);
        setVisible(mErrorView, error);
    }

    static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
