/*
 * A base fragment that inflates the layout id its subclass gives. Once the view exists, it runs
 * the subclass's setup hooks in a fixed order: initView, then initData, then initEvent. It also
 * keeps the attached Context for subclasses to use.
 */
package com.xx.baseuilibrary

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context
        protected set

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This throws if the context is null. Because mContext is lateinit, reading it before
        // onAttach also throws.
        mContext = context!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getFragmentLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A clickable root consumes touches, so they do not fall through to views underneath this
        // fragment.
        view.isClickable = true
        initView(view)
        initData()
        initEvent(view)
    }

    /**
     * 获取布局文件
     * @return 布局文件id
     */
    protected abstract fun getFragmentLayoutId(): Int


    /**
     * 初始化组件
     */
    protected abstract fun initView(view: View?)

    /**
     *加载数据
     */
    protected abstract fun initData()

    /**
     * 处理点击事件
     */

    protected abstract fun initEvent(view: View?)
}
