/*
 * Shows one product's detail screen and lets the user buy it now, add it to the cart, collect or
 * uncollect it, or claim a coupon. initData reads the goods id and a flag from the intent and asks
 * the presenter for details, which come back through setData; only then are the spec list, tab
 * fragments and pager built. One lazily created spec dialog serves both buying and adding to the
 * cart, and the stored buyType decides which presenter call its confirm button makes. EventBus
 * string messages link this screen with its fragments and the dialog, so registration in initView
 * must be matched by unregistering in onDestroy.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.home.adapter.GoodsDetailsFragmentAdapter
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity
import com.melnenix.romesomall.main.home.entity.GoodsSpecEntity
import com.melnenix.romesomall.main.home.fragment.GoodsCommentListFragment
import com.melnenix.romesomall.main.home.fragment.GoodsDescribeFragment
import com.melnenix.romesomall.main.home.fragment.GoodsMaterialFragment
import com.melnenix.romesomall.main.home.fragment.GoodsPhotoTextFragment
import com.melnenix.romesomall.main.home.mvp.contract.GoodsDetailsContract
import com.melnenix.romesomall.main.home.mvp.presenter.GoodsDetailsPresneter
import com.melnenix.romesomall.widget.GoodsSpecDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_goods_details.*

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @DES        商品详情页面
 */
class GoodsDetailsActivity :
        BaseMvpLcecActivity<LinearLayout, GoodsDetailsEntity, GoodsDetailsContract.Model, GoodsDetailsContract.View, GoodsDetailsPresneter>(),
        GoodsDetailsContract.View,View.OnClickListener{

    /**
     * Read from the "goods_id" extra in initData and sent to the presenter by loadData; reading it
     * before initData throws, since it is lateinit.
     */
    private lateinit var mGoods_id : String
    /**
     * Read from the "flag" extra; the value "1" makes initFragment open the pager on index 3
     * instead of index 0.
     */
    private lateinit var mFlag : String

    /**
     * Filled by setData; the click, dialog and success handlers all dereference it with !!, so
     * they rely on the details having loaded first.
     */
    private var mGoodsDetailsEntity : GoodsDetailsEntity?= null

    /**
     * "1" means buy now and "2" means add to cart; the dialog's confirm callback reads it when it
     * fires, not when the dialog is built.
     */
    private var buyType = "1"

    /**
     * Created on the first showGoodsSpec call and then reused, so its listener and spec list
     * persist across openings.
     */
    private var goodsSpecDialog : GoodsSpecDialog ?= null

    /**
     * Built in setData from sp_name_arr with the first spec pre-checked, then handed to the spec
     * dialog.
     */
    private val mSpecList : ArrayList<GoodsSpecEntity>  = arrayListOf()

    override fun createPresenter(): GoodsDetailsPresneter  = GoodsDetailsPresneter()

    override fun getActivityLayoutId(): Int  = R.layout.activity_goods_details

    override fun initView() {
        super.initView()
        // Makes receiveCouponSuccess a subscriber for posted String events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)
        iv_back1.setOnClickListener {
            finish()
        }
        iv_back2.setOnClickListener {
            finish()
        }
        ll_buy.setOnClickListener(this)
        tv_add_cart.setOnClickListener(this)
        tv_add.setOnClickListener(this)
        rl_cart.setOnClickListener(this)
        iv_collect.setOnClickListener(this)
        ll_get_price.setOnClickListener(this)

        // Sizes the top spacer to the screen width by the status bar height.
        view_top.setWidthHeight(ScreenUtils.getScreenWidth(), AppApplication.statusBarHeight)
    }

    override fun initData() {
        super.initData()
        mGoods_id = intent.getStringExtra("goods_id")
        mFlag = intent.getStringExtra("flag")

        // The refresh flag is ignored; the presenter's answer arrives through setData.
        loadData(true)
    }

    override fun initEvent() {
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Any page but the first shows the title bar, its divider and a white top strip
                // and hides the alternate title; the first page only hides the divider.
                if(position!=0){
                    rl_title.visibility = View.VISIBLE
                    view_title_line.visibility = View.VISIBLE
                    view_top.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorWhite))
                    rl_title1.visibility = View.GONE
                }else{
                    rl_title.visibility = View.VISIBLE
                    view_title_line.visibility = View.GONE
                }

                // Page 3 exists only in the four-tab layout; users whose gr_id is "1" never see
                // the add-material button there.
                if(position == 3){
                    if(Constants.getUserInfo().user.gr_id == "1"){
                        tv_add.visibility = View.GONE
                    }else{
                        tv_add.visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.ll_buy ->{//立即购买
                this.buyType = "1"
                showGoodsSpec()
            }
            R.id.tv_add_cart ->{//加入购物车
                this.buyType = "2"
                showGoodsSpec()
            }
            R.id.tv_add ->{//加入我的素材
                val intent = Intent(mContext,AddMyMaterialActivity::class.java)
                intent.putExtra("goods_id",mGoodsDetailsEntity!!.pro_id)
                startActivity(intent)
            }
            R.id.rl_cart ->{//购物车
                val intent = Intent(mContext,MainActivity::class.java)
                intent.putExtra("tag","CART")
                startActivity(intent)
            }
            R.id.iv_collect ->{//收藏商品/取消收藏商品
                // pro_collect "0" means not collected, so this toggles; the success callbacks then
                // flip the field and the icon.
                if(mGoodsDetailsEntity!!.pro_collect == "0"){
                    presenter.collect(mGoodsDetailsEntity!!.pro_id,mGoodsDetailsEntity!!.sp_name)
                }else{
                    presenter.cancelCollect(mGoodsDetailsEntity!!.pro_id)
                }
            }
            R.id.ll_get_price ->{//切换到第四页

                viewPager.currentItem = 3
            }
        }
    }


    private fun showGoodsSpec(){
        // Because buyType is read inside the callback, one dialog works for both the buy and the
        // add-to-cart buttons.
        if(null == goodsSpecDialog){
            goodsSpecDialog = GoodsSpecDialog(mContext,mGoodsDetailsEntity!!,mSpecList)
            goodsSpecDialog!!.setOnSpecSelectorListener(object : GoodsSpecDialog.OnSpecSelectorListener{
                override fun onSpecSelector(spec: String?) {
                    // This String also reaches receiveCouponSuccess here, which ignores it unless
                    // it equals one of its three messages.
                    EventBus.getDefault().post(spec)
                    // The reply comes back through onGetGoodsPriceSuccess, which updates the
                    // dialog's price and stock.
                    presenter.getGoodsPrice(mGoodsDetailsEntity!!.pro_id,spec)
                }

                override fun onConfirmClick(num: String?, sp_name: String?) {
                    if(buyType == "1"){
                        // Goods id and spec name go as one comma-joined argument, e.g. id 12 and
                        // spec "Red" give "12,Red".
                        presenter.goBuy("",num,"",
                                "${mGoodsDetailsEntity!!.pro_id},$sp_name","")
                    }else{
                        presenter.addCart(mGoodsDetailsEntity!!.pro_id,num,sp_name)
                    }
                }

                override fun onReceiveCoupon() {
                    presenter.receiveCoupon(mGoodsDetailsEntity!!.pro_id)
                }

            })
        }
        goodsSpecDialog!!.show()
    }

    private fun initFragment(){
        val list = ArrayList<Fragment>()
        val goodsDescribeFragment = GoodsDescribeFragment.newInstance(mGoodsDetailsEntity!!)
        goodsDescribeFragment.setView(rl_title,rl_title1,view_title_line,view_top)

        val tabTitleArr : Array<String>
        // gr_id "1" gets three tabs, anyone else gets a fourth material tab; fragments are added
        // in the same order as their titles.
        if(Constants.getUserInfo().user.gr_id == "1"){
            tv_add.visibility = View.GONE
            tabTitleArr = arrayOf(
                    "简介","详情","评价"
            )
            list.add(goodsDescribeFragment)
            list.add(GoodsPhotoTextFragment.newInstance(mGoodsDetailsEntity!!.pro_text))
            list.add(GoodsCommentListFragment.newInstance(mGoodsDetailsEntity!!.pro_id))
        }else{
            tv_add.visibility = View.VISIBLE
            tabTitleArr = arrayOf(
                    "简介","详情","评价","素材"
            )
            list.add(goodsDescribeFragment)
            list.add(GoodsPhotoTextFragment.newInstance(mGoodsDetailsEntity!!.pro_text))
            list.add(GoodsCommentListFragment.newInstance(mGoodsDetailsEntity!!.pro_id))
            list.add(GoodsMaterialFragment.newInstance(mGoodsDetailsEntity!!.pro_id))
        }

        viewPager.adapter = GoodsDetailsFragmentAdapter(supportFragmentManager,list,tabTitleArr)
        slidingTabLayout.setViewPager(viewPager)
        // With flag "1" the pager opens on the fourth tab; any other value opens the first.
        if(mFlag == "1"){
            viewPager.currentItem = 3
        }else{
            viewPager.currentItem = 0
        }
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
    }


    override fun loadData(refresh: Boolean) {
        presenter.loadData(mGoods_id)
    }

    /**
     * Handles three fixed message strings: mark the coupon claimed, jump to the comment tab at
     * index 2, or reopen the spec dialog; all other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCouponSuccess(msg : String?){
        if(msg == "已领取优惠券"){
            mGoodsDetailsEntity!!.user_coupon = "1"
            goodsSpecDialog?.changeCouponStat("1")
        }else if(msg == "评价列表被点击"){
            viewPager.currentItem = 2
        }else if(msg == "已选被点击"){
            showGoodsSpec()
        }
    }

    override fun setData(data: GoodsDetailsEntity?) {
        showContent()

        mGoodsDetailsEntity = data

        // Rebate and earn labels both show self_buy_price and are hidden for gr_id "1".
        if(Constants.getUserInfo().user.gr_id == "1"){
            tv_rebate.visibility = View.GONE
            ll_get_price.visibility = View.GONE
        }else{
            tv_rebate.visibility = View.VISIBLE
            ll_get_price.visibility = View.VISIBLE
            tv_rebate.text = "返利￥${data!!.self_buy_price}"
            tv_get_price.text = "赚￥${data.self_buy_price}"
        }

        // A cart count of "0" hides the badge; any other value, including an empty string, is
        // shown as is.
        if(data!!.shopp_number !="0"){
            tv_cart_num.visibility = View.VISIBLE
            tv_cart_num.text = data.shopp_number
        }else{
            tv_cart_num.visibility = View.GONE
        }

        if(mGoodsDetailsEntity!!.pro_collect == "0"){//没有收藏
            iv_collect.setImageResource(R.mipmap.global_btn_collect_n)
        }else{
            iv_collect.setImageResource(R.mipmap.global_btn_collect_s)
        }

        // Each spec name becomes a selectable entry; only index 0 starts checked.
        val specCount = data.sp_name_arr.size
        for(i in 0 until specCount){
            val goodsSpecEntity = GoodsSpecEntity()
            goodsSpecEntity.spec = data.sp_name_arr[i]
            if(i == 0){
                goodsSpecEntity.check = true
            }
            mSpecList.add(goodsSpecEntity)
        }
        // Fragments are built only now because they take the loaded entity's fields.
        initFragment()
    }

    /**
     * 领取优惠券成功
     */
    override fun onReceiveCouponSuccess(msg: String?) {
        showToast(msg)
        // Marks the coupon claimed on both the entity and the open dialog, then posts "1" on
        // EventBus.
        mGoodsDetailsEntity!!.user_coupon  = "1"
        goodsSpecDialog!!.changeCouponStat("1")
        EventBus.getDefault().post("1")
    }

    /**
     * 添加购物车成功
     */
    override fun onAddCartSuccess(msg: String?) {
        showToast(msg)
        // The badge goes up by one per successful add whatever quantity was chosen: empty becomes
        // "1", "3" becomes "4".
        if(TextUtils.isEmpty(mGoodsDetailsEntity!!.shopp_number)){
            mGoodsDetailsEntity!!.shopp_number = "1"
        }else{
            mGoodsDetailsEntity!!.shopp_number = "${mGoodsDetailsEntity!!.shopp_number.toInt()+1}"
        }
        tv_cart_num.visibility = View.VISIBLE
        tv_cart_num.text = mGoodsDetailsEntity!!.shopp_number
        // Closes the spec dialog after a successful add to the cart.
        goodsSpecDialog!!.dismiss()
    }

    /**
     * 获取商品价格成功
     */
    override fun onGetGoodsPriceSuccess(data: GoodsPriceEntity?) {
        // Shows the price and stock the presenter returned for the spec picked in the dialog.
        goodsSpecDialog!!.setPrice(data!!.price)
        goodsSpecDialog!!.setStock(data.pro_stock)
    }

    /**
     * 商品立即购买
     */
    override fun onGoBuySuccess(data: ConfirmOrderEntity?) {
        // The order returned by goBuy is passed to the confirm-order screen as the
        // "ConfirmOrderEntity" extra.
        val intent = Intent(mContext,ConfirmOrderActivity::class.java)
        intent.putExtra("ConfirmOrderEntity",data!!)
        startActivity(intent)
    }

    /**
     * 收藏商品成功
     */
    override fun onCollectSuccess(msg: String?) {
        showToast(msg)
        // Keeps the entity in step with the icon so the next tap on iv_collect sends the opposite
        // request.
        mGoodsDetailsEntity!!.pro_collect = "1"
        iv_collect.setImageResource(R.mipmap.global_btn_collect_s)
    }

    /**
     * 取消收藏商品成功
     */
    override fun onCancelCollectSuccess(msg: String?) {
        showToast(msg)
        // Resets the flag to "0" so the next tap on iv_collect collects again.
        mGoodsDetailsEntity!!.pro_collect = "0"
        iv_collect.setImageResource(R.mipmap.global_btn_collect_n)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView so this destroyed screen stops receiving posted
        // events.
        EventBus.getDefault().unregister(this)
    }
}
