package com.xx.baseuilibrary.mvp.lcec;

import com.xx.baseuilibrary.mvp.BaseMvpView;

/**
 * 加载 / 内容 / 出错 三种状态的页面
 */
public interface BaseMvpLcecView<M> extends BaseMvpView {

    void showContent();

    /**
     * @param pullToRefresh true 为整页加载, false 为加载更多
     */
    void showError(Throwable e, boolean pullToRefresh);

    void setData(M data);
}
