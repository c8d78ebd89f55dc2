/*
 * Collects a refund request from the view, uploads each evidence image one at a time as a Base64
 * string, then posts the form together with the returned image addresses. submitApplication checks
 * the reason and amount, fills map and starts a background thread that calls uploadImg at index 0.
 * Each successful upload calls uploadImg for the next index, and the last one joins the addresses
 * into map under "imgs" and calls commitToService. The three shared collections are emptied at the
 * start of every submission. getExplain and loadData load the explanation list and order details
 * separately.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity
import com.melnenix.romesomall.main.mine.entity.ReturnExplainEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AllCustomerApplyContract
import com.melnenix.romesomall.main.mine.mvp.model.AllCustomerApplyModel
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.utils.StringUtil
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver
import java.io.File

/**
 * Describe: 售后表单
 */

class AllCustomerApplyPresenter :BaseRxMvpPresenter<AllCustomerApplyContract.Model,
        AllCustomerApplyContract.View>(),AllCustomerApplyContract.Presenter{

    /**
     * Filled in upload order from server replies; it is joined into the "imgs" entry once the last
     * image is done.
     */
    val imgUrlList = arrayListOf<String>()//图片地址
    /**
     * Snapshot of the view's local image paths, indexed by uploadImg's pos.
     */
    val imgPathList = arrayListOf<String>()//图片路径
    val map = hashMapOf<String, String>()

    override fun submitApplication() {
        imgUrlList.clear()
        imgPathList.clear()
        map.clear()
        // Paths are copied before the checks, so a failed check still leaves them here until the
        // next call clears them.
        imgPathList.addAll(view?.img!!)
        if (TextUtils.isEmpty(view?.re_why)) {
            view?.showToast("请选择退款原因")
            return
        }
        if (TextUtils.isEmpty(view?.re_price)) {
            view?.showToast("请输入退款金额")
            return
        }
        // Only reason and amount are checked, so the view must also supply non-null or_id and
        // re_instructions or these lines throw.
        map["or_id"] = view!!.or_id!!
        map["re_why"] = view!!.re_why!!
        map["re_instructions"] = view!!.re_instructions!!
        map["re_price"] = view!!.re_price!!
        view?.showLoadingDialog("正在上传")
        // The loading dialog is shown before this point, so an empty image list is reported, and
        // the dialog dismissed, inside uploadImg.
        Thread(Runnable {
            uploadImg(imgPathList.size, 0)
        }).start()
    }

    /**
     * Called only after the last image succeeds; success shows the server message and closes the
     * screen.
     */
    private fun commitToService() = with(model) {
        applyRefund(map).subscribe( object :RxHttpObserver<Any>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }
            override fun onCompleted(msg: String?, entity: Any?) {
                view?.showToast(msg)
                view?.finishActivity()
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

        })
        Unit
    }

    /**
     * size is the path count fixed at the start and pos is the index to upload now; with three
     * paths the calls run (3,0), (3,1), (3,2).
     */
    private fun uploadImg(size: Int, pos: Int): Unit = with(model) {
        if (imgPathList.size == 0) {
            view?.showToast("请上传凭证")
            view?.dismissLoadingDialog()
            return@with
        }
        uploadImage(ImageLoader.Bitmap2StrByBase64(imgPathList[pos])).subscribe( object :
            RxHttpObserver<String>() {
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: String?) {
                imgUrlList.add(entity!!)
                // At pos 2 of size 3, pos + 1 equals size, so the form is sent instead of
                // recursing.
                if (pos + 1 == size) {
                    map["imgs"] = StringUtil.listToString(imgUrlList)
                    commitToService()
                } else {
                    uploadImg(size,pos + 1)
                }
            }

            // A failed upload ends the chain. The form is not submitted, and collected URLs stay
            // until the next submitApplication clears them.
            override fun onError(error: String?) {
                view?.showToast(error)
                view?.dismissLoadingDialog()
            }

        })
        Unit
    }

    /**
     * On API 24 and above the Uri comes from the FileProvider authority, otherwise from a plain
     * file Uri; either way the view's context must be non-null.
     */
    private fun fileToBitmap(file: File): Bitmap {
        val imageUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(view?.myContext!!, "com.melnenix.romesomall.FileProvider", file)  // 通过FileProvider创建一个content类型的Uri
        } else {
            imageUri = Uri.fromFile(file)
        }
        return MediaStore.Images.Media.getBitmap(view?.myContext!!.contentResolver, imageUri)
    }

    /**
     * Shows the loading dialog for the request and passes the explanation list, which may be null,
     * to the view.
     */
    override fun getExplain() = with(model){
        getExplain().subscribe( object : RxHttpObserver<List<ReturnExplainEntity>>(){
            override fun onLoadingStart() {
                view?.showLoadingDialog()
            }
            override fun onCompleted(msg: String?, entity: List<ReturnExplainEntity>?) {
                view?.onGetExplainSuccess(entity)
            }
            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }
            override fun onError(error: String?) {
                view?.showToast(error)
            }

        })
    Unit
}
    /**
     * A failure is reported twice, as a toast and through showError.
     */
    override fun loadData(order_id: String?)= with(model){
        loadData(order_id).subscribe( object :RxHttpObserver<AllCustomerApplyEntity>(){
            override fun onLoadingStart() {
                attachObserver(this)
            }

            override fun onLoadingFinish() {
            }

            override fun onCompleted(msg: String?, entity: AllCustomerApplyEntity?) {
                view?.setData(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
                view?.showError(Throwable(error),true)
            }
        })
        Unit
    }

    override fun createModel(): AllCustomerApplyContract.Model  = AllCustomerApplyModel()
}
