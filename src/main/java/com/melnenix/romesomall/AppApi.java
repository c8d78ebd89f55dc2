/*
 * Sets up, once per process, the HTTP client used to talk to the shop's backend, and exposes each
 * backend call as a method that returns an RxJava Observable. Api() takes the OkHttpClient held by
 * the shared Retrofit2Manager and adds request interceptors to it. It then writes the new client,
 * and a Retrofit built on that client, back into the manager, asks the manager for an
 * implementation of the Api interface and caches it in a static field. The Api interface maps each
 * Java method to a relative POST path and to form fields, and the response body comes back wrapped
 * in BaseResponseEntity. Callers reach each endpoint through AppApi.Api(), and a request is sent
 * only once they subscribe.
 */
package com.melnenix.romesomall;

import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.melnenix.easypass_library_base.interceptor.EpSignInterceptor;
import com.melnenix.easypass_library_base.interceptor.TokenInterceptor;
import com.melnenix.romesomall.main.cart.entity.CartEntity;
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;
import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity;
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity;
import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity;
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity;
import com.melnenix.romesomall.main.home.entity.HomeCategoryEntity;
import com.melnenix.romesomall.main.home.entity.HomeEntity;
import com.melnenix.romesomall.main.home.entity.MessageDetailsEntity;
import com.melnenix.romesomall.main.home.entity.MessageEntity;
import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity;
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity;
import com.melnenix.romesomall.main.home.entity.PaymentEntity;
import com.melnenix.romesomall.main.home.entity.SearchEntity;
import com.melnenix.romesomall.main.home.entity.TimeListEntity;
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity;
import com.melnenix.romesomall.main.login.entity.LoginEntity;
import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity;
import com.melnenix.romesomall.main.mine.entity.AreaEntity;
import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity;
import com.melnenix.romesomall.main.mine.entity.HelpAnswerEntity;
import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity;
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity;
import com.melnenix.romesomall.main.mine.entity.MyCollectEntity;
import com.melnenix.romesomall.main.mine.entity.MyCouponEntity;
import com.melnenix.romesomall.main.mine.entity.MyOrderEntity;
import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity;
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity;
import com.melnenix.romesomall.main.mine.entity.ReturnExplainEntity;
import com.melnenix.romesomall.main.mine.entity.SettingEntity;
import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity;
import com.melnenix.romesomall.main.moments.entity.GoodsRecommendEntity;
import com.melnenix.romesomall.main.moments.entity.MarketingMaterialEntity;
import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity;
import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity;
import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity;
import com.melnenix.romesomall.main.vip.entity.MyFansEntity;
import com.melnenix.romesomall.main.vip.entity.SchoolListEntity;
import com.melnenix.romesomall.main.vip.entity.VipCenterEntity;
import com.melnenix.romesomall.main.vip.entity.WithdrawBalanceEntity;
import com.melnenix.romesomall.utils.MyConverterFactory;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Acts only as a static holder: it has no instance fields, and all of its state is the cached
 * proxy below plus what Api() writes into the shared Retrofit2Manager. Because that state is
 * static, it lives as long as the class is loaded. Every caller of an endpoint therefore shares
 * the same client, interceptors, connection pool and dispatcher rather than building its own. The
 * nested interface is declared here, so its type is referenced as AppApi.Api and reached through
 * the static accessor of the same name.
 */
public class AppApi {

    /**
     * Holds the generated implementation of Api. It starts as null and is assigned in one place
     * only, inside Api() while it is still null, and this class never resets it, so once set the
     * same object is handed to every caller. A null value is the only signal that setup has not
     * happened yet. The manager's client and Retrofit are not checked to decide this, so the field
     * and the manager stay in step only because both are written during the same first call.
     */
    private static Api api;

    /**
     * Returns the shared endpoint proxy and builds it on first use. The first call has side
     * effects beyond its return value: it replaces the manager's OkHttpClient and Retrofit, which
     * affects any other code that later reads them from Retrofit2Manager. Later calls only read
     * the field. The method takes no arguments, so the base URL, the interceptors and the log
     * level are fixed by the state of the manager and the app at the moment of that first call.
     * This method rebuilds nothing if the manager's configured base URL changes afterwards.
     */
    public static Api Api() {
        // The null check keeps the setup from repeating. newBuilder() copies the interceptors
        // already on the manager's client, and that client is replaced with the result a few lines
        // below. If this block ran a second time, it would copy a client that already carries
        // signing, token and logging, then add those three again. That would give six added
        // interceptors instead of three, and each request would pass through each of them twice.
        if (api == null) {
            // newBuilder() derives the client from the manager's current one. It keeps that
            // client's connection pool, dispatcher and existing interceptors, and appends these
            // three after them. Application interceptors see the request in the order they were
            // added: signing first, then the token, then logging. The logger therefore prints the
            // request after the first two have changed it, and sees the response before they do.
            // Only a debuggable app logs (Level.BODY: the headers and the full body of every
            // request and response); a release build logs nothing.
            OkHttpClient okHttpClient = Retrofit2Manager.Companion.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new EpSignInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(AppUtils.isAppDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                    .build();
            // Storing the decorated client on the manager makes it the client that
            // Retrofit2Manager hands out from now on. Other code that reads getOkHttpClient() then
            // gets signing, token and logging too, and shares this client's connection pool and
            // dispatcher. This write happens before the Retrofit below is stored. Because of it,
            // any later newBuilder() on the manager's client starts from this decorated client
            // rather than from the one it replaced.
            Retrofit2Manager.Companion.getInstance().setOkHttpClient(okHttpClient);
            // The Retrofit is built on the same client object just stored, so requests made
            // through it pass through the three added interceptors. The base URL comes from the
            // manager's configuration provider and is read once, here. Retrofit rejects a base URL
            // that does not end with a slash. Each path in Api has no leading slash, so it is
            // appended to the base path rather than replacing it: a base ending in "/api/" plus
            // "Order/get_order" requests ".../api/Order/get_order". MyConverterFactory is the only
            // converter added, so it alone must turn every response body into the declared
            // BaseResponseEntity types.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Retrofit2Manager.Companion.getInstance().getApiConfigProvider().getApiBaseUrl())
                    .client(okHttpClient)
                    .addConverterFactory(MyConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The RxJava2 call adapter added above is what lets Api methods return Observable.
            // Each call builds a cold Observable that sends its request only when subscribed, and
            // sends it again for each new subscription. Because create() makes synchronous calls,
            // the request runs on the subscribing thread, so callers must subscribe on a
            // background scheduler to keep network work off Android's main thread. Storing the
            // Retrofit after the client keeps the manager's two objects consistent: the Retrofit
            // wraps the client that getOkHttpClient() now returns.
            Retrofit2Manager.Companion.getInstance().setRetrofit(retrofit);
            // The interface implementation is obtained from the manager rather than from the local
            // retrofit variable, after that Retrofit has been stored on it. Assigning the field is
            // the last step, so the field becomes non-null only once both the client and the
            // Retrofit have been installed. If an exception is thrown earlier, for instance by
            // Retrofit's base URL check, the field stays null and the next call runs the setup
            // again.
            api = Retrofit2Manager.Companion.getInstance().createApi(Api.class);
        }
        // Every caller receives the same proxy object, and that object keeps no per-call state.
        // Each method call on it returns a new Observable that describes a single request, and
        // nothing is sent until that Observable is subscribed to. Because of the null check, the
        // value returned is the one stored by the first successful call, for as long as the class
        // stays loaded.
        return api;
    }

    public interface Api {

        /**
         * 退款原因
         *
         * @return
         */
        @POST("order/refund_reason")
        Observable<BaseResponseEntity<List<ReturnExplainEntity>>> getExplain();

        /**
         * 关于我们
         *
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("User/about_us")
        Observable<BaseResponseEntity<String>> about(
                @Field("type") String type);

        /**
         * 申请退款
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("Refund/apply_refund")
        Observable<BaseResponseEntity<Object>> applyRefund(
                @FieldMap Map<String, String> params);

        /**
         * 添加收货地址
         *
         * @param reProvice
         * @param reCity
         * @param reCounty
         * @param reAddress
         * @param reName
         * @param rePhone
         * @param reDef
         * @return
         */
        @FormUrlEncoded
        @POST("User/add_address")
        Observable<BaseResponseEntity<Object>> addAddress(
                @Field("re_provice") String reProvice,
                @Field("re_city") String reCity,
                @Field("re_county") String reCounty,
                @Field("re_address") String reAddress,
                @Field("re_name") String reName,
                @Field("re_phone") String rePhone,
                @Field("re_def") String reDef);

        /**
         * 添加购物车
         *
         * @param proStoreId
         * @param pro_num
         * @param specName
         * @return
         */
        @FormUrlEncoded
        @POST("Shopp/add_shopp")
        Observable<BaseResponseEntity<Object>> addCart(
                @Field("pro_id") String proStoreId,
                @Field("pro_num") String pro_num,
                @Field("sp_name") String specName);

        /**
         * 取消收藏
         *
         * @param proStoreId
         * @return
         */
        @FormUrlEncoded
        @POST("Collect/collect_del")
        Observable<BaseResponseEntity<Object>> cancelCollect(
                @Field("pro_store_id") String proStoreId);

        /**
         * 关闭订单
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/cancel_order")
        Observable<BaseResponseEntity<Object>> cancelOrder(
                @Field("or_id") String orderId);

        /**
         * 修改购物车商品数量
         *
         * @param cartId
         * @param pro_num
         * @return
         */
        @FormUrlEncoded
        @POST("Shopp/update_pro_number")
        Observable<BaseResponseEntity<Object>> changeCartNumber(
                @Field("sh_id") String cartId,
                @Field("pro_num") String pro_num);

        /**
         * 查看物流
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/express_logistics")
        Observable<BaseResponseEntity<CheckLogisticsEntity>> checkLogistics(
                @Field("or_id") String orderId);

        /**
         * 添加收藏
         *
         * @param proStoreId
         * @param specName
         * @return
         */
        @FormUrlEncoded
        @POST("Collect/collect_add")
        Observable<BaseResponseEntity<Object>> collect(
                @Field("pro_store_id") String proStoreId,
                @Field("sp_name") String specName);

        /**
         * 提交评论
         *
         * @param orderId
         * @param data
         * @return
         */
        @FormUrlEncoded
        @POST("Order/comments")
        Observable<BaseResponseEntity<Object>> commentGoods(
                @Field("or_id") String orderId,
                @Field("data") String data);

        /**
         * 编辑地址
         *
         * @param reProvice
         * @param reCity
         * @param reCounty
         * @param reAddress
         * @param reName
         * @param rePhone
         * @param reDef
         * @param reId
         * @return
         */
        @FormUrlEncoded
        @POST("User/add_address")
        Observable<BaseResponseEntity<Object>> editAddress(
                @Field("re_provice") String reProvice,
                @Field("re_city") String reCity,
                @Field("re_county") String reCounty,
                @Field("re_address") String reAddress,
                @Field("re_name") String reName,
                @Field("re_phone") String rePhone,
                @Field("re_def") String reDef,
                @Field("re_id") String reId);

        /**
         * 确认收货
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/true_goods")
        Observable<BaseResponseEntity<Object>> confirmReceive(
                @Field("or_id") String orderId);

        /**
         * 删除收货地址
         *
         * @param reId
         * @return
         */
        @FormUrlEncoded
        @POST("User/del_address")
        Observable<BaseResponseEntity<Object>> deleteAddress(
                @Field("re_id") String reId);

        /**
         * 删除购物车商品
         *
         * @param cartIds
         * @return
         */
        @FormUrlEncoded
        @POST("Shopp/del_shopp")
        Observable<BaseResponseEntity<Object>> deleteCart(
                @Field("sh_id") String cartIds);

        /**
         * 删除个人素材
         *
         * @param recId
         * @return
         */
        @FormUrlEncoded
        @POST("Product/del_product_matter")
        Observable<BaseResponseEntity<Object>> deleteMyMaterial(
                @Field("rec_id") String recId);

        /**
         * 删除订单
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/update_or_show")
        Observable<BaseResponseEntity<Object>> deleteOrder(
                @Field("or_id") String orderId);

        /**
         * 意见反馈
         *
         * @param content
         * @return
         */
        @FormUrlEncoded
        @POST("User/feedback")
        Observable<BaseResponseEntity<Object>> feedback(
                @Field("content") String content);

        /**
         * 粉丝信息详情
         *
         * @param userId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Center/fans_detail")
        Observable<BaseResponseEntity<FansDetailsEntity>> getFansDetails(
                @Field("user_id") String userId,
                @Field("page") String page);

        /**
         * 商品评论
         *
         * @param proId
         * @param stat
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Product/product_comment")
        Observable<BaseResponseEntity<GoodsCommentListEntity>> getGoodsCommentList(
                @Field("pro_id") String proId,
                @Field("stat") String stat,
                @Field("page") String page);

        /**
         * 获取商品详情
         *
         * @param proId
         * @return
         */
        @FormUrlEncoded
        @POST("Product/product_detail")
        Observable<BaseResponseEntity<GoodsDetailsEntity>> getGoodsDetails(
                @Field("pro_id") String proId);

        /**
         * 素材库
         *
         * @param proId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Product/product_matter")
        Observable<BaseResponseEntity<List<GoodsMaterialEntity>>> getGoodsMaterial(
                @Field("pro_id") String proId,
                @Field("page") String page);

        /**
         * 我的素材
         *
         * @param proId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Product/user_product_matter")
        Observable<BaseResponseEntity<List<GoodsMaterialEntity>>> getMyMaterial(
                @Field("pro_id") String proId,
                @Field("page") String page);

        /**
         * 获取商品价格
         *
         * @param proId
         * @param specName
         * @return
         */
        @FormUrlEncoded
        @POST("Product/get_pro_price")
        Observable<BaseResponseEntity<GoodsPriceEntity>> getGoodsPrice(
                @Field("pro_id") String proId,
                @Field("sp_name") String specName);

        /**
         * 邀请好友
         *
         * @return
         */
        @POST("User/invite_friends")
        Observable<BaseResponseEntity<List<String>>> getInviteFriend();

        /**
         * 购物车列表
         *
         * @return
         */
        @POST("Shopp/shopp_list")
        Observable<BaseResponseEntity<List<CartEntity>>> getCart();

        /**
         * 获取分类商品列表
         *
         * @param areaId
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("area/area_product_list")
        Observable<BaseResponseEntity<HomeCategoryEntity>> getCategoryGoods(
                @Field("area_id") String areaId,
                @Field("page") String page);

        /**
         * 获取消息中心列表
         *
         * @return
         */
        @POST("index/news_one_data")
        Observable<BaseResponseEntity<MessageEntity>> getMessage();

        /**
         * 消息详情
         *
         * @param messageId
         * @return
         */
        @FormUrlEncoded
        @POST("index/system_message_detail")
        Observable<BaseResponseEntity<MessageDetailsEntity>> getMessageDetails(
                @Field("message_id") String messageId);

        /**
         * 小区选择
         *
         * @param lat
         * @param lng
         * @param page
         * @param star_id
         * @return
         */
        @FormUrlEncoded
        @POST("station/site")
        Observable<BaseResponseEntity<TomorrowArriveEntity>> tomorrowArrive(
                @Field("lat") String lat,
                @Field("lng") String lng,
                @Field("page") String page,
                @Field("station_id") String star_id);

        /**
         * 获取我的提现记录
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Withdraw/withdraw_list")
        Observable<BaseResponseEntity<WithdrawBalanceEntity>> getWithdrawRecord(
                @Field("page") String page);

        /**
         * 提现规则
         *
         * @return
         */
        @POST("Withdraw/withdraw_tip")
        Observable<BaseResponseEntity<String>> getWithdrawRule();

        /**
         * 获取个人信息
         *
         * @return
         */
        @POST("User/index")
        Observable<BaseResponseEntity<PersonalInfoEntity>> getPersonalInfo();

        /**
         * 获取学院列表
         *
         * @param type
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("index/system_message")
        Observable<BaseResponseEntity<List<SchoolListEntity>>> getSchoolList(
                @Field("type") String type,
                @Field("page") String page);

        /**
         * 提现
         *
         * @param price
         * @return
         */
        @FormUrlEncoded
        @POST("Withdraw/withdraw_add")
        Observable<BaseResponseEntity<Object>> withdraw(
                @Field("price") String price);

        /**
         * 微信登录
         *
         * @param openId
         * @param type
         * @param unionId
         * @param user_img
         * @param nickname
         * @param pid
         * @return
         */
        @FormUrlEncoded
        @POST("login/login_three")
        Observable<BaseResponseEntity<LoginEntity>> wxLogin(
                @Field("openid") String openId,
                @Field("type") String type,
                @Field("unionid") String unionId,
                @Field("user_img") String user_img,
                @Field("nickname") String nickname,
                @Field("pid") String pid);

        /**
         * 帮助中心列表
         *
         * @param type
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("index/system_message")
        Observable<BaseResponseEntity<List<HelpCenterEntity>>> getHelpCenter(
                @Field("type") String type,
                @Field("page") String page);

        /**
         * 帮助问题详情
         *
         * @param announcementId
         * @return
         */
        @FormUrlEncoded
        @POST("index/system_message_detail")
        Observable<BaseResponseEntity<HelpAnswerEntity>> getHelpAnswer(
                @Field("message_id") String announcementId);

        /**
         * 通告说明列表
         *
         * @param type
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("index/system_message")
        Observable<BaseResponseEntity<List<AnnouncementListEntity>>> getAnnouncementList(
                @Field("type") String type,
                @Field("page") String page);

        /**
         * 获取预估收益
         *
         * @param start_time
         * @param end_time
         * @param stat
         * @param or_number
         * @param page
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("Center/estimated_income")
        Observable<BaseResponseEntity<MyExpectEarningEntity>> getMyExpectEarning(
                @Field("start_time") String start_time,
                @Field("end_time") String end_time,
                @Field("stat") String stat,
                @Field("or_number") String or_number,
                @Field("page") String page,
                @Field("type") String type);

        /**
         * 我的粉丝
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Center/fans_list")
        Observable<BaseResponseEntity<MyFansEntity>> getMyFansList(
                @Field("page") String page);

        /**
         * 营销素材
         *
         * @param type
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Recommended/index")
        Observable<BaseResponseEntity<List<MarketingMaterialEntity>>> getMarketingMaterial(
                @Field("type") String type,
                @Field("page") String page);

        /**
         * 获取省 市 县
         *
         * @param parent_id
         * @return
         */
        @FormUrlEncoded
        @POST("Index/get_region")
        Observable<BaseResponseEntity<List<AreaEntity>>> getArea(
                @Field("parent_id") String parent_id);

        /**
         * 获取版本信息
         *
         * @return
         */
        @POST("User/version_app")
        Observable<BaseResponseEntity<SettingEntity>> getVersion();

        /**
         * 个人中心
         *
         * @return
         */
        @POST("Center/index")
        Observable<BaseResponseEntity<VipCenterEntity>> getVipCenter();

        /**
         * 获取首页数据
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Index/index")
        Observable<BaseResponseEntity<HomeEntity>> getHomeData(@Field("page") String page);

        /**
         * 获取秒杀列表
         *
         * @param seckill_id
         * @return
         */
        @FormUrlEncoded
        @POST("Index/seckill_product")
        Observable<BaseResponseEntity<List<HomeEntity.SeckillProductBean>>> getKillGoods(@Field("seckill_id") String seckill_id);

        /**
         * 商品推荐
         *
         * @param type
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Recommended/index")
        Observable<BaseResponseEntity<List<GoodsRecommendEntity>>> getGoodsRecommend(@Field("type") String type, @Field("page") String page);

        /**
         * 售后申请
         *
         * @param order_id
         * @return
         */
        @FormUrlEncoded
        @POST("Order/get_order")
        Observable<BaseResponseEntity<AllCustomerApplyEntity>> getCustomerApplyOrder(@Field("or_id") String order_id);

        /**
         * 获取商品素材二维码
         *
         * @param proStoreId
         * @return
         */
        @FormUrlEncoded
        @POST("product/recommended_qrcode")
        Observable<BaseResponseEntity<String>> goodsMaterialCode(@Field("rec_id") String proStoreId);

        /**
         * 提交动态
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("Product/add_product_matter")
        Observable<BaseResponseEntity<Object>> pushDynamic(@FieldMap Map<String, String> params);

        /**
         * 上传图片
         *
         * @param img
         * @return
         */
        @FormUrlEncoded
        @POST("Index/imgup")
        Observable<BaseResponseEntity<String>> uploadPhoto(@Field("img") String img);

        /**
         * 确认订单
         *
         * @param sh_id
         * @param address_id
         * @param prodinfo
         * @return
         */
        @FormUrlEncoded
        @POST("Order/add_order")
        Observable<BaseResponseEntity<PayConfirmEntity>> submitOrder(@Field("sh_id") String sh_id,
                                                                     @Field("pro_num") String pro_num,
                                                                     @Field("re_id") String address_id,
                                                                     @Field("prodinfo") String prodinfo,
                                                                     @Field("c_id") String c_id,
                                                                     @Field("or_leave_json") String or_leave_json,
                                                                     @Field("delivery_time") String delivery_time,
                                                                     @Field("shipping_method") String shipping_method);

        /**
         * 获取配送日期
         *
         * @return
         */
        @POST("Order/delivery_time")
        Observable<BaseResponseEntity<List<TimeListEntity>>> getTimeList();

        /**
         * 微信支付
         *
         * @param order_id
         * @param payType
         * @return
         */
        @FormUrlEncoded
        @POST("Pay/pay")
        Observable<BaseResponseEntity<PaymentEntity>> wxPay(@Field("or_id") String order_id,
                                                            @Field("pay_type") String payType,
                                                            @Field("type") String type);

        /**
         * 获取我的素材二维码
         *
         * @param productId
         * @return
         */
        @FormUrlEncoded
        @POST("product/user_product_matter_qrcode")
        Observable<BaseResponseEntity<String>> myMaterialCode(@Field("pro_id") String productId);

        /**
         * 领取优惠券
         *
         * @param productId
         * @return
         */
        @FormUrlEncoded
        @POST("Coupon/add_product_coupon")
        Observable<BaseResponseEntity<Object>> receiveCoupon(@Field("pro_id") String productId);

        /**
         * 我的优惠券
         *
         * @param stat
         * @return
         */
        @FormUrlEncoded
        @POST("Coupon/product_coupon_list")
        Observable<BaseResponseEntity<List<MyCouponEntity>>> getMyCoupon(@Field("stat") String stat);

        /**
         * 商品立即购买
         *
         * @param sh_id
         * @param pro_num
         * @param address_id
         * @param prodinfo
         * @param c_id
         * @return
         */
        @FormUrlEncoded
        @POST("Order/purchase_order")
        Observable<BaseResponseEntity<ConfirmOrderEntity>> goBuy(
                @Field("sh_id") String sh_id,
                @Field("pro_num") String pro_num,
                @Field("re_id") String address_id,
                @Field("prodinfo") String prodinfo,
                @Field("c_id") String c_id);

        /**
         * 获取订单通知列表
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("index/order_news_list")
        Observable<BaseResponseEntity<List<OrderNotifyListEntity>>> getOrderNotify(@Field("page") String page);

        /**
         * 获取商品搜索列表
         *
         * @param proDesc
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("area/search_product")
        Observable<BaseResponseEntity<SearchEntity>> searchGoods(@Field("pro_desc") String proDesc, @Field("page") String page, @Field("keyword") String keyword);

        /**
         * 获取收货列表
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("User/address_list")
        Observable<BaseResponseEntity<List<MyAddressEntity>>> getMyAddress(@Field("page") String page);

        /**
         * 获取收藏列表
         *
         * @param page
         * @return
         */
        @FormUrlEncoded
        @POST("Collect/collect_list")
        Observable<BaseResponseEntity<List<MyCollectEntity>>> getMyCollect(@Field("page") String page);

        /**
         * 获取订单信息
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/get_order")
        Observable<BaseResponseEntity<OrderDetailsEntity>> getOrderDetails(@Field("or_id") String orderId);

        /**
         * 获取待评论列表
         *
         * @param orderId
         * @return
         */
        @FormUrlEncoded
        @POST("Order/none_order_comment")
        Observable<BaseResponseEntity<List<WaitCommentListEntity>>> getWaitCommentList(@Field("or_id") String orderId);

        /**
         * 获取订单列表
         *
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("Order/get_order_all")
        Observable<BaseResponseEntity<List<MyOrderEntity>>> getOrderList(@Field("status") String type,
                                                                         @Field("page") String page);

    }
}
