/*
 * Hosts the main screen: a bottom navigation bar that swaps five tab fragments in one container,
 * plus a red badge with the cart's product count. The count is fetched in initData and again on
 * every onResume, summing products across all returned cart entries. showFragment keeps one
 * fragment per tag, adds it to the manager once, hides all attached fragments and shows the chosen
 * one. Back must be pressed twice within two seconds to leave.
 */
package com.melnenix.romesomall

import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.melnenix.romesomall.main.cart.CartFragment
import com.melnenix.romesomall.main.cart.entity.CartEntity
import com.melnenix.romesomall.main.home.HomeFragment
import com.melnenix.romesomall.main.mine.MineFragment
import com.melnenix.romesomall.main.moments.OneKeyMomentsFragment
import com.melnenix.romesomall.main.vip.VipCenterFragment
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import com.xx.baseutilslibrary.network.rx.RxHelper
import com.xx.baseutilslibrary.network.rx.RxHttpObserver
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseMvpViewActivity() {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        initCartNum()
    }
    override fun onResume() {
        super.onResume()
        initCartNum()
    }
    private fun initCartNum() {
        AppApi.Api().cart
                .compose(RxHelper.io_main())
                .subscribe(object : RxHttpObserver<List<CartEntity>?>() {
                    override fun onCompleted(msg: String?, entity: List<CartEntity>?) {
                        // A null or empty list hides the badge; otherwise it shows the total, e.g.
                        // two entries with 3 and 1 products show 4.
                        if (entity!=null&& entity.isNotEmpty()){
                            var nums=0
                            entity.forEach {
                                nums+=it.product.size
                            }
                            tv_red_cart.visibility= View.VISIBLE
                            tv_red_cart.text="$nums"
                        }else{
                            tv_red_cart.visibility= View.GONE
                        }
                    }
                    // Errors and loading states are ignored, so the badge keeps whatever it last
                    // showed.
                    override fun onError(error: String?) {

                    }
                    override fun onLoadingStart() {

                    }

                    override fun onLoadingFinish() {

                    }

                })
    }

    private var exitTime: Long = 0

    private val INDEX_HOME = "HOME"
    private val INDEX_VIP = "VIP"
    private val INDEX_MOMENTS = "MOMENTS"
    private val INDEX_CART = "CART"
    private val INDEX_MINE = "MINE"
    // One fragment per tab tag, created on first use and then reused rather than recreated.
    private val fragments: HashMap<String, Fragment> = HashMap()
    private var mTag = INDEX_HOME

    override fun initView() {
        bottomNavigationView.apply {
            //禁止图标的颜色
            itemIconTintList = null
            showFragment(INDEX_HOME)
        }
        // Posted so the badge's layout params are read after the view has been laid out.
        tv_red_cart.post {
            var layoutParams=tv_red_cart.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0,0,180,0)
        }
    }

    override fun initEvent() {
        bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> showFragment(INDEX_HOME)
            R.id.navigation_vip -> showFragment(INDEX_VIP)
                R.id.navigation_moments -> showFragment(INDEX_MOMENTS)
                R.id.navigation_cart -> showFragment(INDEX_CART)
                R.id.navigation_my -> showFragment(INDEX_MINE)
            }
            // Returning true marks the tapped item as selected.
            true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val tag = intent!!.getStringExtra("tag")
        if (!TextUtils.isEmpty(tag)) {
            mTag = tag
            // Setting the selected item fires the listener above, which shows the cart tab
            // whatever tag was passed.
            bottomNavigationView.selectedItemId = R.id.navigation_cart
        }
    }

    /**
     * 选择显示Fragment
     */
    private fun showFragment(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        var fragment: Fragment? = fragments[tag]

        if (fragment == null) {
            if (tag == INDEX_HOME) {
                fragment = HomeFragment.newInstance()
            } else if (tag == INDEX_VIP) {
                fragment = VipCenterFragment.newInstance()
            } else if (tag == INDEX_MOMENTS) {
                fragment = OneKeyMomentsFragment.newInstance()
            } else if (tag == INDEX_CART) {
                fragment = CartFragment.newInstance()
            } else if (tag == INDEX_MINE) {
                fragment = MineFragment.newInstance()
            }
            // The tag must be one of the five constants; any other leaves fragment null and this
            // !! throws.
            fragments[tag] = fragment!!
        }

        // Adds the fragment only when the manager doesn't hold it yet, so a tab selected again is
        // not added twice.
        if (!supportFragmentManager.fragments.contains(fragment))
            try {
                transaction.add(R.id.fl_content, fragment!!, tag)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        // Hides every attached fragment, including the one about to be shown; the show call later
        // in the same transaction makes it visible again.
        if (supportFragmentManager.fragments.size != 0)
            for (index in 0 until supportFragmentManager.fragments.size) {
                transaction.hide(supportFragmentManager.fragments[index])
            }

        // commitAllowingStateLoss lets this run even after the activity's state was saved, e.g.
        // from onNewIntent, at the cost of the change possibly not surviving a restore.
        transaction.show(fragment!!)
                .commitAllowingStateLoss()

    }

    override fun onBackPressed() {
        val curTime = System.currentTimeMillis()

        // exitTime starts at 0, so the first press only toasts. Presses at 10,000 ms and 11,500 ms
        // are 1,500 apart, so the second exits; a gap over 2,000 ms toasts again and restarts the
        // window.
        if (curTime - exitTime <= 2000) {
            super.onBackPressed()
        } else {
            showToast("再按一次退出应用")
            exitTime = curTime
        }
    }

}
