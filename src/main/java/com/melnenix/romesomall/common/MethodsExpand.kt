/*
 * Kotlin extension helpers used by activities and fragments: one sets up the toolbar with a back
 * arrow and a custom centered title, one resizes a view, and two copy plain text to the system
 * clipboard.
 */
package com.melnenix.romesomall.common

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView

import com.melnenix.romesomall.R
import com.xx.baseuilibrary.BaseActivity
import com.xx.baseuilibrary.BaseFragment

/**
 * 初始化ToolBar
 */
fun BaseActivity.initToolBar(text: String){
    this.setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.apply {
        this.setDisplayHomeAsUpEnabled(true)
        this.setHomeButtonEnabled(true)
        this.setHomeAsUpIndicator(R.mipmap.global_btn_left)
        // The built-in title is hidden, so the visible text comes only from the toolbar_title
        // TextView set below.
        this.setDisplayShowTitleEnabled(false)
        this.title = text
    }

    val toolbar_title = findViewById<TextView>(R.id.toolbar_title)
    toolbar_title.text = text

}

//宽高设置的简便方法
fun View.setWidthHeight(w:Int,h:Int){
    // Requires the view to already have layout params; setLayoutParams reapplies them so the new
    // size triggers a relayout.
    var layoutParams=layoutParams
    layoutParams.height=h
    layoutParams.width=w
    setLayoutParams(layoutParams)
}


/**
 *  复制到剪贴板
 */
fun BaseActivity.CopyToClipboard(context: Context, text: String) {
    val mClipboardManager = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    mClipboardManager.setText(text)
}

/**
 * Uses the passed context rather than the fragment's own.
 */
fun BaseFragment.CopyToClipboard(context: Context, text: String) {
    val mClipboardManager = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    mClipboardManager.setText(text)
}
