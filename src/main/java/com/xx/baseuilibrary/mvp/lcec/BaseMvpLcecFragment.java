package com.xx.baseuilibrary.mvp.lcec;

import android.view.View;

import com.xx.baseuilibrary.mvp.BaseMvpFragment;
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter;
import com.xx.baseutilslibrary.common.XxResourceUtil;

/**
 * 同 BaseMvpLcecActivity: 布局中需有 view_content(类型 CV), view_loading 和 view_error
 */
public abstract class BaseMvpLcecFragment<CV extends View, M, MODEL, V extends BaseMvpLcecView<M>, P extends BaseRxMvpPresenter<MODEL, V>>
        extends BaseMvpFragment<MODEL, V, P> implements BaseMvpLcecView<M> {

    private CV contentView;
    private View mLoadingView;
    private View mErrorView;

    @Override
    protected void initView(View view) {
        contentView = view.findViewById(XxResourceUtil.INSTANCE.getId(getMContext(), "view_content"));
        mLoadingView = view.findViewById(XxResourceUtil.INSTANCE.getId(getMContext(), "view_loading"));
        mErrorView = view.findViewById(XxResourceUtil.INSTANCE.getId(getMContext(), "view_error"));
        if (mErrorView != null) {
            mErrorView.setOnClickListener(v -> {
                showViews(false, true, false);
                loadData(true);
            });
        }
        showViews(false, true, false);
    }

    public CV getContentView() {
        return contentView;
    }

    /**
     * 视图创建后才可调用
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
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
        showViews(true, false, false);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        onDataFailure();
        // 已显示内容或加载更多失败时保留内容
        if (pullToRefresh && (contentView == null || contentView.getVisibility() != View.VISIBLE)) {
            showViews(false, false, true);
        }
    }

    /**
     * 请求失败时调用, 用于停止刷新和加载更多
     */
    public void onDataFailure() {
    }

    private void showViews(boolean content, boolean loading, boolean error) {
        BaseMvpLcecActivity.setVisible(contentView, content);
        BaseMvpLcecActivity.setVisible(mLoadingView, loading);
        BaseMvpLcecActivity.setVisible(mErrorView, error);
    }
}
