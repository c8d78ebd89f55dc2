/*
 * Shows a horizontal pager of invite images and saves the image on the current page so it can be
 * shared. initData calls loadData, which asks the presenter for the images. The presenter returns
 * a list of relative paths to setData, which gives the same list to the adapter and to mImageList.
 * Because both use the same list, a page position is also an index into mImageList. The adapter
 * and the save handler both prefix Constants.BASE_URL to build the full URL. The save button
 * expects setData to have run already. It asks for storage permission, saves the image, and on
 * success opens WeChat.
 */
package com.melnenix.romesomall.main.vip.activity

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.mvp.contract.InviteFriendContract
import com.melnenix.romesomall.main.vip.mvp.presenter.InviteFriendPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.widget.CardTransformer
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import com.xx.baseutilslibrary.extensions.toast
import kotlinx.android.synthetic.main.activity_invite_friend.*
import kotlinx.android.synthetic.main.item_invite_friend.view.*

/**
 * 邀请好友页面
 */
class InviteFriendActivity: BaseMvpLcecActivity<NestedScrollView, List<String>, InviteFriendContract.Model, InviteFriendContract.View, InviteFriendPresenter>(),InviteFriendContract.View {

  override fun initView() {
    super.initView()
    initToolBar("邀请好友")
    toolbar.setNavigationOnClickListener {finish()}
    // The adapter exists before any data arrives, so getCount returns 0 and the pager stays empty
    // until setData.
    mAdapter = ViewPagerCardAdapter()
    id_viewpager.adapter = mAdapter
    //设置 ViewPager 切换效果，即实现卡片翻页效果
    id_viewpager.offscreenPageLimit = 2 //用 offscreenLimit 将视图缓存在两边，不然会销毁重建，影响性能
    id_viewpager.pageMargin = 30 //页面间距，单位像素
    id_viewpager.clipChildren = false //是否限制子 View 在其范围内
    // The first argument, true, tells ViewPager to draw the pages from last to first when
    // CardTransformer is applied.
    id_viewpager.setPageTransformer(true, CardTransformer()) //卡片动画
  }

  override fun initData() {
    super.initData()
    loadData(true)
  }

  override fun initEvent() {
    //添加页面切换监听器
    id_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        // index starts at 0, which matches the page shown first, so saving without swiping uses
        // the first image.
        index = position
      }

    })
    btn_save.setOnClickListener {
      // onGranted runs only after the storage group and both listed permissions are granted;
      // otherwise onDenied shows the toast.
      PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE", com.blankj.utilcode.constant.PermissionConstants.STORAGE,
          "android.permission.WRITE_EXTERNAL_STORAGE")
          .callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
              Log.e("Tag", "图片=${Constants.BASE_URL + mImageList!![index]}")
              // The listener is registered again on every granted press, before the save starts,
              // so the callbacks reach this screen. WeChat opens only after a successful save.
              ImageLoader.setOnSavePhotoListener(object : ImageLoader.OnSavePhotoListener {
                override fun onSaveSuccess() {
                  showToast("保存成功")
                  openWechat()
                }
                override fun onSaveFailure() {
                  showToast("保存失败")
                }
              })
              // For a list entry "a.png", this loads and saves BASE_URL + "a.png", the same URL
              // the adapter showed at this index.
              ImageLoader.loadFileAndSavePhoto(getMContext(),Constants.BASE_URL + mImageList!![index])
            }

            override fun onDenied() {
              toast("拒绝给予权限会导致相关功能不可用")
            }
          })
          .rationale(object : PermissionUtils.OnRationaleListener {
            override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
              // After the rationale, the request is always made again.
              shouldRequest!!.again(true)
            }
          })
          .request()
    }
  }

  override fun createPresenter(): InviteFriendPresenter {
    return InviteFriendPresenter()
  }

  override fun getActivityLayoutId(): Int {
    return R.layout.activity_invite_friend
  }

  override fun loadData(pullToRefresh: Boolean) {
    // The pullToRefresh flag is ignored, so every call makes the same presenter request.
    presenter.loadData()
  }

  override fun setData(data: List<String>?) {
    showContent()
    // data must not be null here. Keeping the same list here and in the adapter keeps saved and
    // displayed images at the same positions.
    mImageList = data!!
    mAdapter.setData(data)
    // Without this call, the pager would keep the old count of 0 and show no pages.
    mAdapter.notifyDataSetChanged()
  }

  private var index = 0
  private var mImageList: List<String>? = null

  /**
   * 打开微信
   */
  protected fun openWechat() {
    try {
      // ACTION_MAIN with CATEGORY_LAUNCHER and an explicit component targets that app's launcher
      // screen. NEW_TASK starts it in its own task.
      val intent = Intent(Intent.ACTION_MAIN)
      val cmp = ComponentName("com.tencent.mm",
          "com.tencent.mm.ui.LauncherUI")
      intent.addCategory(Intent.CATEGORY_LAUNCHER)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
      )
      intent.component = cmp
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      // If the app is not installed, startActivity throws ActivityNotFoundException, which is
      // caught here.
      showToast("检查到您手机没有安装微信，请安装后使用该功能")
      e.printStackTrace()
    }

  }

  //-------------------------------------viewpager相关-------------------------------------
  //Adapter
  private lateinit var mAdapter: InviteFriendActivity.ViewPagerCardAdapter

  // It is an inner class so it can use the activity as context and call getMContext.
  inner class ViewPagerCardAdapter : PagerAdapter() {
    private var mData: List<String>? = null
    fun setData(data: List<String>) {
      mData = data
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view = LayoutInflater.from(this@InviteFriendActivity).inflate(R.layout.item_invite_friend, null)
      //设置内容
      ImageLoader.loadToUrl(getMContext(), view.iv_cover, Constants.BASE_URL + mData!![position])
      container.addView(view) //记得添加到 container，并返回 Object
      // The page view itself is the key object, so isViewFromObject compares by equality and
      // destroyItem casts the key back to View.
      return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view == `object`
    }

    override fun getCount(): Int {
      return if (mData == null) {
        0
      } else mData!!.size
    }
  }
}
