/*
 * Publishes a post with photos. pushDynamic checks the view's text and image list, then starts a
 * background thread that uploads the images one by one as Base64 strings and collects the returned
 * URLs. After the last upload succeeds, the URLs are joined into the "imgs" field and
 * commitToService sends the whole form map; success closes the screen. imgUrlList, imgPathList and
 * map hold state shared across these steps, and each pushDynamic call resets them before use.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.melnenix.romesomall.main.home.mvp.contract.AddMyMaterialContract
import com.melnenix.romesomall.main.home.mvp.model.AddMyMaterialModel
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.utils.StringUtil
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

import java.io.File

class AddMyMaterialPresenter : BaseRxMvpPresenter<AddMyMaterialContract.Model, AddMyMaterialContract.View>()
        , AddMyMaterialContract.Presenter {
    /**
     * Server URLs returned by each upload, added in upload order so they line up with imgPathList.
     */
    val imgUrlList = ArrayList<String>()
    /**
     * Local image paths copied from the view; uploadImg reads them by index.
     */
    val imgPathList = ArrayList<String>()
    /**
     * Form fields sent by commitToService: pro_id and title here, then imgs once every upload is
     * done.
     */
    val map = HashMap<String, String>()

    override fun pushDynamic() {
        imgUrlList.clear()
        imgPathList.clear()
        map.clear()
        // Paths are copied before validation; view?.img!! throws if the view is detached or its
        // image list is null.
        imgPathList.addAll(view?.img!!)
        // Checks run in order, empty text first and then no images; either one shows a toast and
        // returns before any upload starts.
        if (TextUtils.isEmpty(view?.myTitle)) {
            view?.showToast("请填写发圈的文本")
            return
        }
        if (view?.img!!.size == 0) {
            view?.showToast("请选择照片")
            return
        }

        map["pro_id"] = view?.goods_id!!
        map["title"] = view?.myTitle!!
        // The dialog stays up across all uploads; only an upload error or commitToService's
        // onLoadingFinish dismisses it.
        view?.showLoadingDialog("正在上传")

        // Starts the chain at index 0 with the total count; each later upload is started from the
        // previous upload's success callback, not from this thread.
        Thread(Runnable { uploadImg(imgPathList.size, 0) }).start()

    }

    /**
     * Runs only after every image URL is in the map. On success it shows the server message and
     * closes the screen, and on failure it shows the error; onLoadingFinish closes the dialog that
     * pushDynamic opened.
     */
    private fun commitToService() {
        model.pushDynamic(map)
                .subscribe(object : RxHttpObserver<Any>() {
                    override fun onCompleted(msg: String?, entity: Any?) {
                        view?.showToast(msg)
                        view?.finishActivity()
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })
    }

    /**
     * Uploads the image at pos and, on success, calls itself with pos + 1 until pos + 1 equals
     * size. For example, with size 3 it uploads indices 0, 1 and 2, then commits after the third.
     * A failure stops the chain and dismisses the dialog without committing.
     */
    private fun uploadImg(size: Int, pos: Int) {

        // Guard for an empty list; pushDynamic already rejects zero images, so this only runs if
        // imgPathList is empty at this point.
        if (imgPathList.size == 0) {
            view?.showToast("请选择素材图片")
            view?.dismissLoadingDialog()
            return
        }
        // ImageLoader.Bitmap2StrByBase64 turns the path into a string for upload; the reply entity
        // is taken as the image URL.
        model.uploadImage(ImageLoader.Bitmap2StrByBase64(imgPathList[pos]))
                .subscribe(object : RxHttpObserver<String>() {
                    override fun onCompleted(msg: String?, entity: String?) {
                        // entity!! throws if the server reports success without returning a URL.
                        imgUrlList.add(entity!!)
                        if (pos + 1 == size) {
                            // URLs are joined by StringUtil.listToString only after the last one
                            // arrives, so the form never carries a partial list.
                            map["imgs"] = StringUtil.listToString(imgUrlList)
                            commitToService()
                        } else {
                            uploadImg(size, pos + 1)
                        }
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.dismissLoadingDialog()
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    // Left empty so the loading dialog stays up between uploads.
                    override fun onLoadingFinish() {}
                })
    }


    /**
     * Decodes the file through the content resolver, which needs the view's context; the branch
     * below picks how the Uri is built, with FileProvider using the given authority string.
     */
    private fun fileToBitmap(file: File): Bitmap {
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0及以上获取文件Uri
            uri = FileProvider.getUriForFile(view?.myContext!!, "com.melnenix.romesomall.FileProvider", file)
        } else {
            //Android 7.0以下获取文件Uri
            uri = Uri.fromFile(file)
        }
        return MediaStore.Images.Media.getBitmap(view?.myContext!!.contentResolver, uri)
    }

    override fun createModel(): AddMyMaterialContract.Model {
        return AddMyMaterialModel()
    }
}
