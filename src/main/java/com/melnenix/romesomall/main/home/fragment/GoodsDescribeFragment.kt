/*
 * Shows one product's detail page from a GoodsDetailsEntity handed in through newInstance
 * arguments: an image banner, prices, a coupon row, the selected spec, a comment preview and a
 * photo-text list. initView wires the lists and click listeners, then initData reads the entity
 * and changeUI fills every view from it. User actions go to the presenter, whose success callbacks
 * update both the entity fields and the views, so later clicks see the new state. Strings on the
 * default EventBus link it with the hosting screen: it posts click notices and listens for coupon
 * and spec updates. The host must pass its header views through setView before the user scrolls.
 */
package com.melnenix.romesomall.main.home.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.adapter.GoodsMiniCommentListAdapter
import com.melnenix.romesomall.main.home.adapter.GoodsPhotoTextAdapter
import com.melnenix.romesomall.main.home.entity.GoodsDescribeEntity
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsDescribeContract
import com.melnenix.romesomall.main.home.mvp.presenter.GoodsDescribePresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * setData and loadData are left empty, and initData shows content at once, because all data
 * arrives in the arguments rather than from a load.
 */
class GoodsDescribeFragment : BaseMvpLcecFragment<LinearLayout, GoodsDescribeEntity, GoodsDescribeContract.Model, GoodsDescribeContract.View, GoodsDescribePresenter>(), GoodsDescribeContract.View, View.OnClickListener {
    //轮播图数据
    private lateinit var mBannerData: ArrayList<String>
    private var mTitle: LinearLayout? = null
    private var mTitle1: RelativeLayout? = null
    private var mView_title_line: View? = null
    private var mView_top: View? = null

    /**
     * Stores the host screen's header views, which the scroll listener toggles; until this is
     * called they are null, and a scroll would throw on the !! dereferences.
     */
    fun setView(title: LinearLayout, title1: RelativeLayout,
                view_title_line: View, view_top: View) {
        mTitle = title
        mTitle1 = title1
        mView_title_line = view_title_line
        mView_top = view_top
    }

    /*
   * 新建Fragment实例的方法
   * */
    companion object {
        /**
         * Stores the entity as a Serializable under "GoodsDetailsEntity", the key initData reads
         * back; a fragment created any other way has null arguments, and initData fails on
         * arguments!!.
         */
        fun newInstance(goodsDetailsEntity: GoodsDetailsEntity): GoodsDescribeFragment {
            val fragment = GoodsDescribeFragment()
            val bundle = Bundle()
            bundle.putSerializable("GoodsDetailsEntity", goodsDetailsEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_goods_describe
    }

    private lateinit var mGoodsDetailsEntity: GoodsDetailsEntity


    override fun createPresenter(): GoodsDescribePresenter {
        return GoodsDescribePresenter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Registration here is paired with unregister in onDestroyView. The subscriber method
        // touches requireView, so events must not arrive after the view is gone.
        EventBus.getDefault().register(this)
        // The comment list starts with a null data list; changeUI fills it later with the entity's
        // comments.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(mContext)
        mAdapter = GoodsMiniCommentListAdapter(R.layout.item_goods_comment_list,null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // All four clicks route to onClick, which switches on the view id.
        requireView().findViewById<ImageView>(R.id.iv_collect).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_comment_num).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_speced).setOnClickListener(this)
        // post defers the resize until the banner is laid out. Setting the height to the screen
        // width makes the banner square, e.g. a 1080 px wide screen gives a 1080 px tall banner,
        // and the scroll threshold in initEvent depends on this height.
        requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).post {
            var layoutParams=requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).layoutParams
            layoutParams.height= ScreenUtils.getScreenWidth()
            requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).layoutParams=layoutParams
        }

    }

    /**
     * Reloads the banner pages each time the fragment becomes visible, so turning restarts; the
     * null check covers calls that arrive before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //因为fragment是懒加载的，所以在创建的时候判空，不报错
        if(view?.findViewById<ConvenientBanner<String>>(R.id.cb_banner)!=null){
            //可见时刷新轮播图
            if (isVisibleToUser){
                setBanner()
            }
        }
    }

    override fun setData(data: GoodsDescribeEntity?) {
    }

    override fun initData() {
        showContent()
        // Needs arguments set by newInstance; changeUI must run after this line because it reads
        // mGoodsDetailsEntity throughout.
        mGoodsDetailsEntity = arguments!!.getSerializable("GoodsDetailsEntity") as GoodsDetailsEntity
        changeUI()
    }

    //评价列表adapter
    private lateinit var mAdapter: GoodsMiniCommentListAdapter

    private lateinit var  mPhotoAdapter: GoodsPhotoTextAdapter

    /**
     * Fills every view from mGoodsDetailsEntity in one pass; every lookup goes through
     * requireView, so it may only run while the view exists.
     */
    private fun changeUI(){
        mBannerData= ArrayList<String>()
        // pro_imgs is a comma-separated list of paths that ImageViewHolder appends to BASE_URL,
        // e.g. "a.jpg,b.jpg" gives two banner pages; an empty string still yields one empty entry.
        for (it in mGoodsDetailsEntity.pro_imgs.split(",")){
            mBannerData.add(it)
        }
        setBanner()

        requireView().findViewById<TextView>(R.id.tv_goods_name).text=mGoodsDetailsEntity.pro_name
        requireView().findViewById<TextView>(R.id.tv_coupon_price).text=mGoodsDetailsEntity.coupon_price
        requireView().findViewById<TextView>(R.id.tv_coupon_time).text="有效期"+mGoodsDetailsEntity.coupon_valid_hour+"小时"
        requireView().findViewById<TextView>(R.id.tv_old_price).text="券前价 ￥"+mGoodsDetailsEntity.pro_market_price
        requireView().findViewById<TextView>(R.id.tv_get_price).text="赚  ￥"+mGoodsDetailsEntity.self_buy_price
        requireView().findViewById<TextView>(R.id.tv_sale).text="已售  "+mGoodsDetailsEntity.pro_sales
        requireView().findViewById<TextView>(R.id.tv_service).text=mGoodsDetailsEntity.activity
        // Shows the first spec name as the default selection, so sp_name_arr must hold at least
        // one entry; changeCouponStat later replaces the label with a chosen spec.
        requireView().findViewById<TextView>(R.id.tv_speced).text=mGoodsDetailsEntity.sp_name_arr[0]
        requireView().findViewById<TextView>(R.id.tv_comment_num).text="商品评价("+mGoodsDetailsEntity.comment_number+")"

        mAdapter.setNewData(mGoodsDetailsEntity.comment)

        requireView().findViewById<RecyclerView>(R.id.rec_photo).layoutManager=LinearLayoutManager(mContext)
        // pro_text is split the same way, giving one list row per comma-separated entry.
        mPhotoAdapter = GoodsPhotoTextAdapter(R.layout.item_goods_photo_text,mGoodsDetailsEntity.pro_text.split(",").toMutableList())
        requireView().findViewById<RecyclerView>(R.id.rec_photo).adapter=mPhotoAdapter


        // A user_coupon of "1" marks the coupon as already taken: the row stops reacting to
        // clicks, the claim area is swapped for the received label and the background changes.
        // onReceiveCouponSuccess applies the same state later.
        if(mGoodsDetailsEntity.user_coupon=="1"){
            requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=false
            requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tv_geted_coupon).visibility=View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setBackgroundResource(R.mipmap.bg_coupona_s)
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=true
            requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_geted_coupon).visibility=View.GONE
        }

        // The earnings line is hidden only when the stored user's gr_id is "1".
        if (Constants.getUserInfo().user.gr_id=="1"){
            requireView().findViewById<TextView>(R.id.tv_get_price).visibility=View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.tv_get_price).visibility=View.VISIBLE
        }
        // A pro_collect of "0" shows the empty icon and any other value the filled one, matching
        // onClick, which treats only "0" as not collected.
        if(mGoodsDetailsEntity.pro_collect=="0"){
            requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.global_btn_collect_n)
        }else{
            requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.global_btn_collect_s)
        }


        // "0" and "2" show the shop price with both flash-sale bars hidden, "1" shows the running
        // sale with an end countdown, and "4" shows the upcoming sale with a start countdown; any
        // other value leaves these views as inflated.
        when(mGoodsDetailsEntity.pro_type){
            //普通
            "0"->{
                requireView().findViewById<RelativeLayout>(R.id.rl_killing).visibility=View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_kill_start).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_price).text=mGoodsDetailsEntity.pro_shop_price
            }
            //秒杀
            "1"->{
                requireView().findViewById<RelativeLayout>(R.id.rl_killing).visibility=View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_kill_start).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_price).text=mGoodsDetailsEntity.pro_seckill_price
                requireView().findViewById<TextView>(R.id.tv_price_flag2).text="秒杀价￥"
                // Appending "000" multiplies the seconds value by 1000 to get milliseconds; e.g.
                // an end time of 500 with the clock at 400000 ms leaves 100000 ms, a 100-second
                // countdown.
                requireView().findViewById<CountdownView>(R.id.cdv_end).start((mGoodsDetailsEntity.seckill_end_time.toString()+"000").toLong()-System.currentTimeMillis())
            }
            "2"->{
                requireView().findViewById<RelativeLayout>(R.id.rl_killing).visibility=View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_kill_start).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_price).text=mGoodsDetailsEntity.pro_shop_price
            }
            //秒杀未开始
            "4"->{
                requireView().findViewById<RelativeLayout>(R.id.rl_killing).visibility=View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_kill_start).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_price).text=mGoodsDetailsEntity.pro_seckill_price
                requireView().findViewById<TextView>(R.id.tv_price_flag2).text="秒杀价￥"
                // Uses the same seconds-to-milliseconds conversion, counting down to the sale's
                // start instead of its end.
                requireView().findViewById<CountdownView>(R.id.cdv_start).start((mGoodsDetailsEntity.seckill_start_time.toString()+"000").toLong()-System.currentTimeMillis())

            }

        }
    }


    override fun initEvent(view: View?) {
        // The check below uses the previous vertical offset.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            Log.e("Tag","oldScrollY=$oldScrollY"+"scrollY=$scrollY"+"cb_banner.y="+requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).height)
            // The threshold is the banner height minus 100 px. With a 1080 px banner, once the
            // previous offset passes 980, the host's solid white title shows and the overlay title
            // hides; at 980 or below, the reverse applies.
            if (oldScrollY>requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).height-100){
                mTitle!!.visibility= View.VISIBLE
                mView_title_line!!.visibility= View.VISIBLE
                mTitle1!!.visibility= View.GONE
                mView_top!!.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorWhite))
            }else{
                mTitle!!.visibility= View.INVISIBLE
                mView_title_line!!.visibility= View.GONE
                mTitle1!!.visibility= View.VISIBLE
                mView_top!!.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorTransparent))
            }
        }
    }

    override fun loadData(refresh: Boolean) {
    }

    override fun onClick(v: View?) {
        // Ids not listed here do nothing.
        when(v!!.id){
            R.id.iv_collect->{
                // The entity's pro_collect decides which request to send. It only flips in a
                // success callback, so a failed request leaves the next click sending the same
                // request.
                if (mGoodsDetailsEntity.pro_collect=="0"){
                    presenter.collect(mGoodsDetailsEntity.pro_id,mGoodsDetailsEntity.sp_name)
                }else{
                    presenter.cancelCollect(mGoodsDetailsEntity.pro_id)
                }

            }
            R.id.rl_coupon->{
                // A received coupon only disables the row again; otherwise the presenter requests
                // it, and onReceiveCouponSuccess updates the UI.
                if(mGoodsDetailsEntity.user_coupon=="1"){
                    requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=false
                }else{
                    presenter.receiveCoupon(mGoodsDetailsEntity.pro_id)
                }
            }
            R.id.tv_speced->{
                // These strings go to every String subscriber, this fragment's own
                // changeCouponStat included; there they change nothing unless one equals "1" or a
                // spec name.
                EventBus.getDefault().post("已选被点击")
            }
            R.id.tv_comment_num->{
                EventBus.getDefault().post("评价列表被点击")
            }
        }
    }

    /**
     * Called by the presenter after a successful collect; updating pro_collect keeps onClick's
     * next choice in step with the icon.
     */
    override fun onCollectSuccess(msg: String?) {
        showToast(msg)
        mGoodsDetailsEntity.pro_collect="1"
        requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.global_btn_collect_s)
    }

    override fun onCancelCollectSuccess(msg: String?) {
        showToast(msg)
        mGoodsDetailsEntity.pro_collect="0"
        requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.global_btn_collect_n)

    }

    /**
     * After the UI switch, the posted string tells other String subscribers that the coupon was
     * received.
     */
    override fun onReceiveCouponSuccess(msg: String?) {
        showToast(msg)
        mGoodsDetailsEntity.user_coupon="1"
        requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=false
        requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.tv_geted_coupon).visibility=View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setBackgroundResource(R.mipmap.bg_coupona_s)
        EventBus.getDefault().post("已领取优惠券")
    }

    /**
     * This receives every String posted on the default EventBus. "1" switches the coupon row to
     * its received state, and one of the goods' spec names becomes the selected-spec label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeCouponStat(msg:String) {
        // Only "1" reaches the coupon branch, so the received state is applied whenever any sender
        // posts "1".
        if(msg=="1"){
            if("1"==msg){
                requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.tv_geted_coupon).visibility=View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=false
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setBackgroundResource(R.mipmap.bg_coupona_s)
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_geted_coupon).visibility=View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).isClickable=true
            }
        }else if(mGoodsDetailsEntity.sp_name_arr.contains(msg)){
            // A string matching one of the goods' spec names becomes the selected-spec label; any
            // other string is ignored.
            requireView().findViewById<TextView>(R.id.tv_speced).text=msg
        }
    }

    /**
     * Gives the banner a fresh page set from mBannerData on each call and starts auto-turning
     * every 2000 ms; mBannerData must already be filled by changeUI.
     */
    private fun setBanner(){
        requireView().findViewById<ConvenientBanner<String>>(R.id.cb_banner).setPages(object :CBViewHolderCreator<ImageViewHolder>{
            override fun createHolder(): ImageViewHolder {
                return ImageViewHolder()
            }
        },mBannerData)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(2000)
                .setPageIndicator(intArrayOf(R.drawable.shape_banner_indicator_uncheck,R.drawable.shape_banner_indicator_check))
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener {
                    Log.e("Tag","it="+it)
                }

    }


    /**
     * Each banner page gets one holder: createView builds a center-cropped ImageView once, and
     * UpdateUI loads the page's path, appended to Constants.BASE_URL, into it.
     */
    class ImageViewHolder : Holder<String> {
        lateinit var mImageView: ImageView
        override fun createView(context: Context?): View {
            mImageView = ImageView(context)
            mImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return mImageView
        }
        override fun UpdateUI(context: Context?, position: Int, data: String?) {
            ImageLoader.loadToUrl(context,mImageView, Constants.BASE_URL+data)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
