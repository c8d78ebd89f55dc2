/*
 * Looks up three child views of a root by resource name and keeps at most one of the found ones
 * visible. The constructor starts on the loading view and makes a tap on the error view switch
 * back to loading and then run the reload callback.
 */
package com.xx.baseuilibrary.mvp.lcec;

import android.view.View;

import com.xx.baseutilslibrary.common.XxResourceUtil;

/**
 * BaseMvpLcecActivity 与 BaseMvpLcecFragment 共用: 布局中 id 为 view_content, view_loading 和 view_error
 * 的三个 View, 先显示 view_loading, 点击 view_error 重新整页加载
 */
final class LcecViews {

    final View content;
    private final View loading;
    private final View error;

    LcecViews(View root, Runnable reload) {
        content = root.findViewById(XxResourceUtil.INSTANCE.getId(root.getContext(), "view_content"));
        loading = root.findViewById(XxResourceUtil.INSTANCE.getId(root.getContext(), "view_loading"));
        error = root.findViewById(XxResourceUtil.INSTANCE.getId(root.getContext(), "view_error"));
        if (error != null) {
            error.setOnClickListener(v -> {
                show(loading);
                reload.run();
            });
        }
        show(loading);
    }

    void showContent() {
        show(content);
    }

    /**
     * 首次整页加载失败显示 view_error; 已显示内容或加载更多失败时保留内容
     */
    void showError(boolean pullToRefresh) {
        // Example: after a first success, content is visible, so a failed refresh or load-more
        // leaves the data on screen.
        if (pullToRefresh && (content == null || content.getVisibility() != View.VISIBLE)) {
            show(error);
        }
    }

    private void show(View shown) {
        for (View view : new View[]{content, loading, error}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
