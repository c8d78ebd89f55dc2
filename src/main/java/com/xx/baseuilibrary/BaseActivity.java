/*
 * Template activity whose onCreate fixes the setup order: mContext, then the layout from
 * getActivityLayoutId, then the initView, initData and initEvent hooks.
 */
package com.xx.baseuilibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initView and the later steps can already use it.
        mContext = this;
        // Inflated before initView so its views can be looked up there.
        setContentView(getActivityLayoutId());
        // 与 BaseFragment 相同的顺序: 组件, 数据, 点击事件
        initView();
        initData();
        initEvent();
    }

    public Context getMContext() {
        return mContext;
    }

    /**
     * 获取布局文件
     * @return 布局文件id
     */
    protected abstract int getActivityLayoutId();

    /**
     * 初始化组件
     */
    protected void initView() {
    }

    /**
     * 加载数据
     */
    protected void initData() {
    }

    /**
     * 处理点击事件
     */
    protected abstract void initEvent();
}
