/*
 * Loads one help answer by id and renders its HTML body in a WebView. initData reads the id extra
 * and asks the presenter to load it. setData receives the result, switches the base screen to its
 * content view, stores the HTML and builds the WebView from it. Before rendering, every img tag is
 * rewritten to full width with automatic height so images fit the screen width.
 */
package com.melnenix.romesomall.main.mine.activity

import android.webkit.WebSettings
import android.widget.RelativeLayout

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.entity.HelpAnswerEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpAnswerContract
import com.melnenix.romesomall.main.mine.mvp.presenter.HelpAnswerPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

import kotlinx.android.synthetic.main.activity_help_answer.*

import org.jsoup.Jsoup

/**
 * desc: 帮助解答
 */
class HelpAnswerActivity : BaseMvpLcecActivity<RelativeLayout,
        HelpAnswerEntity, HelpAnswerContract.Model, HelpAnswerContract.View,
        HelpAnswerPresenter>(), HelpAnswerContract.View {

    private lateinit var mId: String
    /**
     * This stays empty until setData runs, and initWebView is only called after it has been
     * filled.
     */
    private var mContent: String = ""

    override fun createPresenter(): HelpAnswerPresenter {
        return HelpAnswerPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_help_answer
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "问题解答")
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        mId = intent.getStringExtra("id")
        loadData(true)
    }

    private fun initWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        webView.getSettings().setLoadWithOverviewMode(true)
        val newContent = getNewContent(mContent)
        // The HTML is loaded from a string rather than a URL and is declared as text/html in
        // UTF-8.
        webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null)
    }

    /**
     * 将html文本内容中图片宽度设为100%，高度自适应
     */
    private fun getNewContent(htmlText: String): String {
        // Jsoup wraps a fragment in a full html/head/body document, so the returned string is a
        // complete page even when the message holds only a fragment.
        val doc = Jsoup.parse(htmlText)
        val elements = doc.getElementsByTag("img")
        for (element in elements) {
            // Any existing size attributes are overwritten, so an image with width="640" ends up
            // at 100%.
            element.attr("width", "100%").attr("height", "auto")
        }
        return doc.toString()
    }

    /**
     * The refresh flag is ignored, and every call reloads the same id.
     */
    override fun loadData(refresh: Boolean) {
        getPresenter().loadData(mId)
    }

    override fun setData(data: HelpAnswerEntity?) {
        showContent()
        // data is taken as non-null, so a null result throws here before the WebView is built.
        mContent = data!!.message_content
        initWebView()
    }

    override fun initEvent() {

    }
}
