/*
 * Starts the local backend and points the app at it through the mall.host property. It then builds
 * the login activity under Robolectric and prints its visible view tree as resource names and
 * texts. The property is set before the activity is built, so the API configuration already reads
 * the local host.
 */
package com.melnenix.romesomall

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnenix.romesomall.backend.MallServer
import com.melnenix.romesomall.main.login.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (see README): the backend replacement on 127.0.0.1, the app pointed at it through
 * mall.host, and the launcher screen under Robolectric, printed as view ids and texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = MallServer.start(0)
        System.setProperty("mall.host", "http://127.0.0.1:${server.port()}")
        println("backend replacement on http://127.0.0.1:${server.port()}")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Runs the tasks queued on the main looper, so posted layout and text updates appear
        // before printing.
        shadowOf(Looper.getMainLooper()).idle()
        println("${activity.javaClass.simpleName} shows:")
        print(activity.window.decorView, "  ")
        server.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Only ids whose top byte is 0x7f, the app's package, are printed by name; other views
        // print as "-" and only when they show text.
        val id = if (view.id > 0 && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.toString()
        if (id != null || !text.isNullOrEmpty()) println("$indent${id ?: "-"} (${view.javaClass.simpleName})${if (text.isNullOrEmpty()) "" else ": $text"}")
        // Children are indented one step further only under a named view, which keeps unnamed
        // wrapper layouts from deepening the tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (id != null) "$indent  " else indent)
    }
}
