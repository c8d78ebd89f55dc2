package com.melnenix.romesomall

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.backend.MallServer
import com.melnenix.romesomall.main.login.activity.LoginActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * For the tests: the backend replacement, fresh from its seed for each test, on the one port the
 * app is pointed at (AppApi keeps its first base URL), and the sign-in a user goes through.
 */
object Mall {
    const val OPEN_ID = "wx-openid-1"
    private var server: MallServer? = null
    private var port = 0

    fun freshServer(): MallServer {
        server?.stop()
        val started = MallServer.start(port)
        port = started.port()
        server = started
        System.setProperty("mall.host", "http://127.0.0.1:$port")
        return started
    }

    /** Sets the backend's setting [name], e.g. the version it serves or the minutes an order may stay unpaid. */
    fun setting(name: String, value: Any) {
        var state: Any = server!!
        for (field in listOf("db", "settings")) state = state.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(state)
        state.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(state, value)
    }

    /** Taps [id] on [main]'s Mine tab; answers the screen it opens. */
    fun <A : Activity> fromMine(main: MainActivity, id: Int, screen: Class<A>): A {
        main.findViewById<View>(R.id.navigation_my).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("MINE")?.view }.findViewById<View>(id).performClick()
        return opened(main, screen)
    }

    /** Signs in through LoginActivity and the WeChat stand-in; answers the MainActivity it opens. */
    fun signIn(openId: String = OPEN_ID): MainActivity {
        freshServer()
        System.setProperty("wechat.openid", openId)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_wx_login).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val main = waitFor { shadowOf(login).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    /** Idles the main looper until [probe] answers (the Rx results arrive there). */
    fun <T> waitFor(timeoutMillis: Long = 30_000, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Waits until no call to the backend is running and the answers have reached the main looper. */
    fun settle() {
        val calls = Retrofit2Manager.getInstance().okHttpClient!!.dispatcher()
        waitFor { (calls.runningCallsCount() == 0).takeIf { it } }
        Thread.sleep(50)
        waitFor { (calls.runningCallsCount() == 0).takeIf { it } }
    }

    /** The activity [from] started last, built and shown as Android would. */
    fun <A : Activity> opened(from: Activity, type: Class<A>): A {
        val intent: Intent = waitFor { shadowOf(from).nextStartedActivity }
        check(intent.component?.className == type.name) { "opened ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The row at adapter position [position] of [list], scrolled into view (again, if the list reloads meanwhile). */
    fun row(list: RecyclerView, position: Int): View =
        waitFor { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position)?.itemView }

    /**
     * Taps data row [position] of [list] (or its child view [childId]) with a finger's down and up:
     * the adapters' item and child click listeners read touches, not performClick.
     */
    fun tapRow(list: RecyclerView, position: Int, childId: Int = 0) {
        val adapterPosition = position + ((list.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0)
        val row = row(list, adapterPosition)
        val target = if (childId == 0) row else row.findViewById(childId)
        var x = target.width / 2f
        var y = target.height / 2f
        var view = target
        while (view !== list) {
            val parent = view.parent as View
            x += view.left + view.translationX - parent.scrollX
            y += view.top + view.translationY - parent.scrollY
            view = parent
        }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
