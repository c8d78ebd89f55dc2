/*
 * Wraps the receive-coupon, collect and cancel-collect endpoints for one product. Each returns a
 * BaseResponseEntity<Any> stream passed through RxHelper.io_main().
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.mvp.contract.GoodsDescribeContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 商品
 */
class GoodsDescribeModel : GoodsDescribeContract.Model {
    /**
     * This is the same call as GoodsDetailsModel.receiveCoupon.
     */
    override fun receiveCoupon(goods_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().receiveCoupon(goods_id).compose(RxHelper.io_main())
    }

    /**
     * spec is sent with collect.
     */
    override fun collect(goods_id: String?, spec: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().collect(goods_id, spec).compose(RxHelper.io_main())
    }

    /**
     * Only goods_id is sent, so no spec goes with the cancel request.
     */
    override fun cancelCollect(goods_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().cancelCollect(goods_id).compose(RxHelper.io_main())
    }
}
