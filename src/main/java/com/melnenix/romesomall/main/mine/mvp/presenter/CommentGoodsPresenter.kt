/*
 * Collects a star score, text and picture paths from the view, uploads each picture one at a time
 * as a Base64 string, then posts the comment as a one-element JSON list. submitComment resets the
 * shared fields, checks the input and starts a thread. uploadImg then walks imgPathList by index,
 * collecting returned URLs in imgUrlList. After the last success it hands off to commitToService,
 * which closes the loading dialog when the request finishes.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.google.gson.Gson
import com.melnenix.romesomall.main.mine.entity.CommentGoodsJsonEntity
import com.melnenix.romesomall.main.mine.mvp.contract.CommentGoodsContract
import com.melnenix.romesomall.main.mine.mvp.model.CommentGoodsModel
import com.melnenix.romesomall.utils.ImageLoader
import com.melnenix.romesomall.utils.StringUtil
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

import java.io.File
import java.io.IOException

/**
 * 评价商品
 */
class CommentGoodsPresenter : BaseRxMvpPresenter<CommentGoodsContract.Model, CommentGoodsContract.View>(), CommentGoodsContract.Presenter {

    /**
     * Rebuilt on each submit and filled in two steps: goods id, score and content first, com_pic
     * only once every upload is done.
     */
    var mCommentGoodsJsonEntity: CommentGoodsJsonEntity? = null
    /**
     * Holds upload results in the same order as imgPathList, because each upload starts only after
     * the previous one succeeds.
     */
    val imgUrlList = ArrayList<String>()
    val imgPathList = ArrayList<String>()
    val mCommentGoodsJsonList = ArrayList<CommentGoodsJsonEntity>()

    /**
     * Clearing all three lists first keeps a repeated submit from carrying over paths, URLs or
     * entities from an earlier attempt.
     */
    override fun submitComment() {
        mCommentGoodsJsonEntity = CommentGoodsJsonEntity()
        imgUrlList.clear()
        imgPathList.clear()
        mCommentGoodsJsonList.clear()

        imgPathList.addAll(view?.img!!)
        // Rejected only when both the text and the pictures are empty, so a comment with just text
        // or just pictures goes through.
        if (TextUtils.isEmpty(view?.content) && imgPathList.size == 0) {
            view?.showToast("评价商品内容不能为空")
            return
        }
        mCommentGoodsJsonEntity!!.pro_id = view?.goods_id
        mCommentGoodsJsonEntity!!.pro_score = view?.star
        mCommentGoodsJsonEntity!!.com_content = view?.content
        view?.showLoadingDialog("正在上传")
        // Uploading starts at index 0, with the path count as the stop point; for example, 3 paths
        // upload indices 0, 1 and 2, then submit after the third.
        Thread {
            uploadImg(imgPathList.size, 0)
        }.start()
    }

    private fun commitToService() {
        // The entity is wrapped in a list, so Gson serialises a JSON array holding this single
        // comment.
        mCommentGoodsJsonList.add(mCommentGoodsJsonEntity!!)
        model.commentGoods(view?.or_id, Gson().toJson(mCommentGoodsJsonList))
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

                    // On the submit path, the dialog shown in submitComment is dismissed here.
                    override fun onLoadingFinish() {
                        view?.dismissLoadingDialog()
                    }
                })

    }

    private fun uploadImg(size: Int, pos: Int) {

        // With no pictures, com_pic is set to an empty string and the comment is sent straight
        // away.
        if (imgPathList.size == 0) {
            mCommentGoodsJsonEntity!!.com_pic = ""
            commitToService()
            return
        }
        model.uploadImage(ImageLoader.Bitmap2StrByBase64(imgPathList[pos]))
                .subscribe(object : RxHttpObserver<String>() {
                    override fun onCompleted(msg: String?, entity: String?) {
                        imgUrlList.add(entity!!)

                        // pos + 1 == size marks the last picture; otherwise the next upload starts
                        // only from this success callback, so uploads never overlap.
                        if (pos + 1 == size) {//如果图片传完 开始提交数据
                            mCommentGoodsJsonEntity!!.com_pic = StringUtil.listToString(imgUrlList)
                            commitToService()
                        } else {
                            uploadImg(size, pos + 1)
                        }

                    }

                    // A failed upload ends the chain: no comment is submitted and the dialog is
                    // closed.
                    override fun onError(error: String?) {
                        view?.showToast(error)
                        view?.dismissLoadingDialog()
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    // Left empty so the dialog stays up between chained uploads.
                    override fun onLoadingFinish() {
                    }
                })


    }

    @Throws(IOException::class)
    private fun fileToBitmap(file: File): Bitmap {
        val imageUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(view?.myContext!!, "com.melnenix.romesomall.FileProvider", file)
        } else {
            imageUri = Uri.fromFile(file)
        }
        return MediaStore.Images.Media.getBitmap(view?.myContext!!.getContentResolver(), imageUri)
    }

    override fun createModel(): CommentGoodsContract.Model {
        return CommentGoodsModel()
    }

}
