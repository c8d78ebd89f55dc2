/*
 * Lets the user enter text and pick up to nine images for a goods item, then hands them to the
 * presenter on save. The presenter pulls its input through the View getters: text, image list,
 * goods_id extra and context. One list, imgListSelect, is shared by the grid adapter, the preview
 * screen and the image picker. Tapping a picked image opens PhotoPagerActivity to preview it.
 * Tapping past the end of the list requests permissions and opens MultiImageSelector with the
 * current picks preselected. The picker's result (request 1002) replaces the list and refreshes
 * the grid.
 */
package com.melnenix.romesomall.main.home.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.PermissionUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.mvp.contract.AddMyMaterialContract
import com.melnenix.romesomall.main.home.mvp.presenter.AddMyMaterialPresenter
import com.melnenix.romesomall.utils.gridSelected.GridSelectedAdapter
import com.melnenix.romesomall.utils.gridSelected.OnImgClickListener
import com.melnenix.romesomall.utils.gridSelected.PhotoPagerActivity
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import me.nereo.multi_image_selector.MultiImageSelector

/**
 * @描述 添加我的素材
 */
class AddMyMaterialActivity : BaseMvpActivity<AddMyMaterialContract.Model, AddMyMaterialContract.View, AddMyMaterialPresenter>(), AddMyMaterialContract.View {

    private lateinit var gridSelectedAdapter: GridSelectedAdapter
    /**
     * Passed by reference to the adapter, so it is changed in place with clear and addAll rather
     * than reassigned; otherwise the grid would keep showing the old list.
     */
    private val imgListSelect = ArrayList<String>()

    override fun getMyContext(): Context {
        return this
    }

    override fun getImg(): List<String> {
        return imgListSelect
    }

    override fun getMyTitle(): String {
        // Trimmed, so input made only of spaces reaches the presenter as an empty string.
        return findViewById<EditText>(R.id.ed_content).text.toString().trim()
    }

    override fun getGoods_id(): String {
        // Read from the launching intent on every call, not cached.
        return intent.getStringExtra("goods_id")
    }

    override fun createPresenter() = AddMyMaterialPresenter()

    override fun getActivityLayoutId() = R.layout.activity_add_my_material

    override fun initData() {

    }

    override fun initView() {
        super.initView()
        initToolBar(this, "添加我的素材")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        //图片选择
        initImgSelector()
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The presenter collects the title, images and goods_id by calling back into the
            // getters above.
            getPresenter().pushDynamic()
        }
    }

    fun getImgListSelect(): ArrayList<String> {
        return imgListSelect
    }

    /**
     * 初始化图片选择
     */
    private fun initImgSelector() {
        // Must match count(9) in requestImagePermissions so the grid and the picker agree on the limit.
        val maxImgCount = 9
        gridSelectedAdapter = GridSelectedAdapter(mContext, imgListSelect, maxImgCount)
        gridSelectedAdapter.setOnImgClickListener(object : OnImgClickListener {
            override fun onClick(holder: GridSelectedAdapter.ViewHolder, position: Int) {
                // Indices below the list size are picked images; any other index opens the picker,
                // e.g. with three images, index 3 starts the permission request.
                if (position < imgListSelect.size) {
                    val intent = Intent(mContext, PhotoPagerActivity::class.java)
                    intent.putExtra("current_item", position)
                    intent.putExtra("photos", getImgListSelect())
                    intent.putExtra("HIDE_DELETE_BUTTON", true)
                    // onActivityResult reacts only to request 1002, so returning from this preview
                    // leaves the selection as it was.
                    startActivityForResult(intent, 1001)
                } else {
                    requestImagePermissions()
                }
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Four tiles per row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.hasFixedSize()
        recyclerView.adapter = gridSelectedAdapter
        gridSelectedAdapter.setShowSelect(true)

        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code leaves the current selection untouched.
        if (Activity.RESULT_OK == resultCode && requestCode == 1002) {
            val images: ArrayList<String>? = data?.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
            // The picker was given the current picks as origin, so its result is the whole new
            // selection and replaces the list; if it returns no list, the selection ends up empty.
            imgListSelect.clear()
            if (images != null) {
                imgListSelect.addAll(images)
            }
            gridSelectedAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("WrongConstant")
    private fun requestImagePermissions() {
        // Camera access is requested alongside storage because the picker is opened with
        // showCamera(true).
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // origin preselects the images already chosen, so reopening the picker
                        // edits the existing selection instead of starting over.
                        MultiImageSelector.create()
                                .showCamera(true)
                                .count(9)
                                .origin(getImgListSelect())
                                .multi()
                                .start(this@AddMyMaterialActivity, 1002)
                    }

                    override fun onDenied() {
                        showToast("权限被拒绝")
                    }
                })
                .rationale { _, shouldRequest -> shouldRequest!!.again(true) /* 拒绝后再询问一次 */ }
                .request()
    }
}
