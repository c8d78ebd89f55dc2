/*
 * Fragment counterpart of BaseMvpLcecActivity: LcecViews is built from the fragment's root view in
 * initView, and showContent and showError route to it. getContentView casts the content view to CV
 * on each call, and requireView returns the root or throws.
 */
package com.xx.baseuilibrary.mvp.lcec;

import android.view.View;

import com.xx.baseuilibrary.mvp.BaseMvpFragment;
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;

/**
 * 同 BaseMvpLcecActivity: 布局中需有 view_content(类型 CV), view_loading 和 view_error
 */
public abstract class BaseMvpLcecFragment<CV extends View, M, MODEL, V extends BaseMvpLcecView<M>, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseMvpFragment<MODEL, V, P> implements BaseMvpLcecView<M> {

    private LcecViews views;

    @Override
    protected void initView(View view) {
        // Uses the root passed in rather than the window, with a retry that reloads the whole page
        // through loadData(true).
        views = new LcecViews(view, () -> loadData(true));
    }

    @SuppressWarnings("unchecked")
    public CV getContentView() {
        return (CV) views.content;
    }

    /**
     * 视图创建后才可调用
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            // Thrown with the fragment's toString, so a call before onCreateView or after the view
            // is gone fails at once.
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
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
        onDataFailure();
        views.showError(pullToRefresh);
    }

    /**
     * 请求失败时调用, 用于停止刷新和加载更多
     */
    public void onDataFailure() {
    }
}
