/*
 * Plays one video full screen. initData reads the cover path and the video address from the
 * launching intent and prefixes Constants.BASE_URL where needed. It stores both in the lateinit
 * fields and passes them to initVideoPlayer. That method sets up a native NiceVideoPlayer with a
 * TxVideoPlayerController showing the cover image.
 */
package com.melnenix.romesomall.main.moments.activity

import android.view.WindowManager
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.utils.ImageLoader
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity
import kotlinx.android.synthetic.main.activity_video2.*

class Video2Activity : BaseMvpViewActivity(){
    private lateinit var mVideoUrl:String
    private lateinit var mVideoCover:String
    override fun getActivityLayoutId(): Int { return R.layout.activity_video2  }

    override fun initView() {
        super.initView()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

    }

    override fun initData() {
        // The cover path always gets the BASE_URL prefix, unlike the video address below.
        mVideoCover = Constants.BASE_URL + intent.getStringExtra("videoCover")
        var videoUrl = intent.getStringExtra("videoUrl")
        // An address containing "http" is used as it is. Anything else is treated as a path under
        // BASE_URL, so "a.mp4" becomes BASE_URL + "a.mp4".
        if (videoUrl.contains("http")){
            mVideoUrl = videoUrl
        }else {
            mVideoUrl =  Constants.BASE_URL + videoUrl
        }
        initVideoPlayer("",mVideoUrl,mVideoCover)
    }

    override fun initEvent() {
    }
    private fun initVideoPlayer(title: String, url: String, imgUrl: String) {
        nvp_video.setPlayerType(NiceVideoPlayer.TYPE_NATIVE) //if IjkPlayer or MediaPlayer
        nvp_video.setUp(url, null)
        val controller = TxVideoPlayerController(this)
        controller.setTitle(title)
        //加载视频封面图片
        ImageLoader.loadToUrl(mContext, controller.imageView(), imgUrl)
        nvp_video.setController(controller)
    }

}
