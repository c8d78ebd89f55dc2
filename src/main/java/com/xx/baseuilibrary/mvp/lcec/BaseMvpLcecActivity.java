/*
 * Adds the content, loading and error switching of LcecViews to the MVP activity. LcecViews is set
 * up in initView over the whole window, with a retry that calls loadData(true).
 */
package com.xx.baseuilibrary.mvp.lcec;

import android.view.View;

import com.xx.baseuilibrary.mvp.BaseMvpActivity;
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;

/**
 * 布局中需有 id 为 view_content(类型 CV), view_loading 和 view_error 的三个 View (见 LcecViews);
 * showContent 后显示内容
 */
public abstract class BaseMvpLcecActivity<CV extends View, M, MODEL, V extends BaseMvpLcecView<M>, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseMvpActivity<MODEL, V, P> implements BaseMvpLcecView<M> {

    protected CV myContentView;
    private LcecViews views;

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        super.initView();
        // Built after super.initView, so the layout from getActivityLayoutId is already set and
        // the decor view holds all three views.
        views = new LcecViews(getWindow().getDecorView(), () -> loadData(true));
        myContentView = (CV) views.content;
    }

    /**
     * @param refresh true 为整页加载, false 为加载更多
     */
    protected abstract void loadData(boolean refresh);

    @Override
    public void showContent() {
        views.showContent();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Subclass cleanup runs before views.showError switches the screen.
        onDataFailure();
        views.showError(pullToRefresh);
    }

    /**
     * 请求失败时调用, 用于停止刷新和加载更多
     */
    public void onDataFailure() {
    }
}
