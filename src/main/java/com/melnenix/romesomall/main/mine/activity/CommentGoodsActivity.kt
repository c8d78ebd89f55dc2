/*
 * Collects a star rating, text and up to nine photos for one ordered goods item and hands them to
 * the presenter for submission. The launching intent supplies the goods and order ids, name and
 * image path. The presenter reads those, the text, the star score and the selected image paths
 * back through the contract getters when the title-bar button is pressed. Photos live in one list
 * shared by the grid adapter, the photo pager and the multi-image selector, and each selector
 * result replaces that list and refreshes the grid. The lateinit ids are set only in initData, so
 * their getters throw if read before it runs.
 */
package com.melnenix.romesomall.main.mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.mine.mvp.contract.CommentGoodsContract
import com.melnenix.romesomall.main.mine.mvp.presenter.CommentGoodsPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.utils.gridSelected.GridSelectedAdapter
import com.melnenix.romesomall.utils.gridSelected.OnImgClickListener
import com.melnenix.romesomall.utils.gridSelected.PhotoPagerActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity

import kotlinx.android.synthetic.main.activity_comment_goods.*

import me.nereo.multi_image_selector.MultiImageSelector

class CommentGoodsActivity : BaseMvpActivity<CommentGoodsContract.Model,
        CommentGoodsContract.View, CommentGoodsPresenter>(), CommentGoodsContract.View {

    /**
     * The rating is sent as a string score and starts at 100, which is what five whole stars give
     * under the times-20 rule in initEvent.
     */
    private var mStar: String = "100"
    private lateinit var mOrder_id: String
    private lateinit var mGoods_id: String
    private lateinit var mGoods_name: String
    private lateinit var mGoods_img: String
    private lateinit var gridSelectedAdapter: GridSelectedAdapter
    /**
     * The same list object goes to the grid adapter, the photo pager and the selector's origin, so
     * it is changed in place rather than replaced.
     */
    val imgListSelect: ArrayList<String> = arrayListOf()

    override fun getMyContext(): Context {
        return this
    }

    override fun getImg(): List<String> {
        return imgListSelect
    }

    override fun getOr_id(): String {
        return mOrder_id
    }

    override fun getGoods_id(): String {
        return mGoods_id
    }

    /**
     * The text is trimmed when read, so leading and trailing whitespace never reaches the
     * presenter.
     */
    override fun getContent(): String {
        return ed_content.text.toString().trim()
    }

    override fun getStar(): String {
        return mStar
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_comment_goods
    }

    override fun createPresenter(): CommentGoodsPresenter {
        return CommentGoodsPresenter()
    }

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener {
            finish()
        }
        tv_tab_title.text = "评价商品"
        tv_right.text = "发表"
        tv_right.visibility = View.VISIBLE
        initImgSelector()
    }

    override fun initData() {
        // All four extras are read without checks, so the launching intent is expected to carry
        // goods_id, order_id, goods_name and goods_img.
        mGoods_id = intent.getStringExtra("goods_id")
        mOrder_id = intent.getStringExtra("order_id")
        mGoods_name = intent.getStringExtra("goods_name")
        mGoods_img = intent.getStringExtra("goods_img")
        // The image extra is treated as a path relative to Constants.BASE_URL.
        ImageLoader.loadToUrl(mContext, iv_goods, Constants.BASE_URL + mGoods_img)
        tv_goods_name.text = mGoods_name
    }

    override fun initEvent() {
        // The bar's float rating becomes a 0-100 score; the fraction is dropped before scaling, so
        // 3.5 becomes 3 and then 60.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            mStar = (rating.toInt() * 20).toString()
        }
        tv_right.setOnClickListener {
            // The presenter pulls every field back through the getters above.
            getPresenter().submitComment()
        }
    }

    /**
     * 初始化图片选择器
     */
    private fun initImgSelector() {
        // The adapter holds imgListSelect itself, so refilling that list and calling
        // notifyDataSetChanged is enough to update the grid.
        gridSelectedAdapter = GridSelectedAdapter(mContext, imgListSelect, 3)
        gridSelectedAdapter.setOnImgClickListener(object : OnImgClickListener {
            override fun onClick(holder: GridSelectedAdapter.ViewHolder?, position: Int) {
                // Positions inside the list are existing photos and open the pager preview with
                // deletion hidden; any position at or past the list size starts the permission
                // check and picker.
                if (position < imgListSelect.size) {
                    val intent = Intent(mContext, PhotoPagerActivity::class.java)
                    intent.putExtra("current_item", position)
                    intent.putExtra("photos", imgListSelect)
                    intent.putExtra("HIDE_DELETE_BUTTON", true)
                    startActivityForResult(intent, 1001)
                } else {
                    requestImagePermissions()
                }
            }
        })
        // The grid shows four columns per row.
        rec_img.layoutManager = GridLayoutManager(mContext, 4)
        rec_img.hasFixedSize()
        rec_img.adapter = gridSelectedAdapter
        gridSelectedAdapter.setShowSelect(true)
        rec_img.itemAnimator = DefaultItemAnimator()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK combined with request code 1002 changes state; everything else is ignored
        // here.
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    1002 -> {
                        val list: MutableList<String>?
                        list = data?.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
                        // The selector got the current list as its origin, so its result is the
                        // whole new selection; the list is replaced, not appended to, and stays
                        // empty when no extra comes back.
                        imgListSelect.clear()
                        if (list != null) {
                            imgListSelect.addAll(list)
                        }
                        gridSelectedAdapter.notifyDataSetChanged()
                    }
                }
        }
    }

    @SuppressLint("WrongConstant")
    private fun requestImagePermissions() {
        // Camera and storage permissions are requested together because the picker can both take
        // photos and read the gallery.
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {

                    override fun onGranted() {
                        // Once granted, the picker allows up to 9 images, starts with the current
                        // selection checked and reports back under request code 1002, which
                        // onActivityResult handles.
                        val selector = MultiImageSelector.create()
                        selector.showCamera(true) // 显示拍照
                        selector.count(9) // 最大选择图片数量
                        selector.origin(imgListSelect)
                        selector.multi() // 多选
                        selector.start(this@CommentGoodsActivity, 1002)
                    }

                    override fun onDenied() {
                        showToast("权限被拒绝")
                    }
                })
                .rationale { _, request ->
                    request!!.again(true)
                }
                .request()
    }
}
