/*
 * Shows one message's HTML body in a WebView. The id and title come from the launching intent, and
 * initData stores the id and asks the presenter for the details. setData keeps the returned
 * message_content and renders it after rewriting its img tags.
 */
package com.melnenix.romesomall.main.home.activity

import android.webkit.WebSettings
import android.widget.LinearLayout
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.entity.MessageDetailsEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageDetailsContract
import com.melnenix.romesomall.main.home.mvp.presenter.MessageDetailsPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_message_details.*
import org.jsoup.Jsoup

class MessageDetailsActivity : BaseMvpLcecActivity<LinearLayout, MessageDetailsEntity, MessageDetailsContract.Model, MessageDetailsContract.View, MessageDetailsPresenter>(), MessageDetailsContract.View {

    override fun getActivityLayoutId(): Int = R.layout.activity_message_details

    /**
     * Set in initData and read by loadData, so a call to loadData before initData throws because
     * the property is not initialized.
     */
    private lateinit var mId: String
    /**
     * Holds the HTML body and stays empty until setData runs.
     */
    private var mContent: String = ""

    override fun createPresenter(): MessageDetailsPresenter {
        return MessageDetailsPresenter()
    }

    override fun initView() {
        super.initView()

        val title = intent.getStringExtra("title")
        initToolBar(this, title)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initEvent() {

    }

    override fun initData() {
        super.initData()

        mId = intent.getStringExtra("id")
        loadData(true)
    }

    private fun initWebView() {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.loadWithOverviewMode = true
        // A null base URL loads the HTML with no base for relative links, and the content is
        // passed as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, getNewContent(mContent), "text/html", "utf-8", null)
    }

    // Scales every image to the page width
    private fun getNewContent(htmlText: String): String {
        val doc = Jsoup.parse(htmlText)
        val elements = doc.getElementsByTag("img")
        for (element in elements) {
            element.attr("width", "100%").attr("height", "auto")
        }
        // Jsoup wraps a fragment in a full html/head/body document, so the returned string is a
        // complete page.
        return doc.toString()
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(mId)
    }

    override fun setData(data: MessageDetailsEntity?) {
        showContent()
        // This must be assigned before initWebView, which reads mContent instead of taking it as a
        // parameter.
        mContent = data!!.message_content
        initWebView()
    }
}
