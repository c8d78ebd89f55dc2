/*
 * Loads HTML text from the presenter, chosen by the intent's "type" extra, and shows it in a
 * WebView under a toolbar titled by the "title" extra. initData starts loadData, which asks the
 * presenter; setData then stores the returned text in mContent and calls initWebView. initWebView
 * renders that text after getNewContent has rewritten its image sizes with Jsoup.
 */
package com.melnenix.romesomall.main.mine.activity

import android.webkit.WebSettings
import android.widget.LinearLayout
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.mvp.contract.AboutContract
import com.melnenix.romesomall.main.mine.mvp.presenter.AboutPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_about.*
import org.jsoup.Jsoup

/**
 * 关于我们
 */
class AboutActivity : BaseMvpLcecActivity<LinearLayout, String, AboutContract.Model, AboutContract.View, AboutPresenter>(), AboutContract.View {
    
    private var mContent: String = ""

    override fun createPresenter(): AboutPresenter {
        return AboutPresenter()
    }

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra("title")

        //添加toolbar代码片段
        initToolBar(this, title)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initEvent() {

    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    private fun initWebView() {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.loadWithOverviewMode = true
        // A null base URL makes the WebView resolve the page against about:blank.
        webView.loadDataWithBaseURL(null, getNewContent(mContent), "text/html", "utf-8", null)
    }

    //将HTML中图片加自适应
    private fun getNewContent(htmlText: String): String {
        val doc = Jsoup.parse(htmlText)
        val elements = doc.getElementsByTag("img")
        for (element in elements) {
            // Every img is forced to the WebView width with proportional height, e.g. <img src="a"
            // width="800"> becomes width="100%" height="auto"; attributes that are already present
            // are overwritten.
            element.attr("width", "100%").attr("height", "auto")
        }
        return doc.toString()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun loadData(refresh: Boolean) {
        presenter.about(intent.getStringExtra("type"))
    }

    override fun setData(data: String?) {
        showContent()
        // mContent must be set before initWebView, because initWebView reads the field rather than
        // taking a parameter.
        mContent = data!!
        initWebView()
    }
}
