/*
 * Gathers the API calls for a product detail view: loading details, looking up the price of a
 * chosen spec, receiving a coupon, collecting and uncollecting, adding to cart and starting a
 * purchase. Each method forwards its arguments unchanged to AppApi.Api() and returns the stream
 * after RxHelper.io_main(). No state is kept between calls.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity
import com.melnenix.romesomall.main.home.entity.GoodsPriceEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsDetailsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 商品
 */
class GoodsDetailsModel : GoodsDetailsContract.Model {
    /**
     * Unlike collect, this sends no spec.
     */
    override fun cancelCollect(goods_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().cancelCollect(goods_id).compose(RxHelper.io_main())
    }

    override fun collect(goods_id: String?, spec: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().collect(goods_id, spec).compose(RxHelper.io_main())
    }

    /**
     * Returns a ConfirmOrderEntity from the goBuy endpoint, the same call
     * ConfirmOrderModel.RefreshStat makes.
     */
    override fun goBuy(sh_id: String?, pro_num: String?, re_id: String?, prodinfo: String?, c_id: String?): Observable<BaseResponseEntity<ConfirmOrderEntity>> {
        return AppApi.Api().goBuy(sh_id, pro_num, re_id, prodinfo, c_id).compose(RxHelper.io_main())
    }


    /**
     * sp_name names the spec whose price is requested, and addCart sends the same kind of name.
     */
    override fun getGoodsPrice(goods_id: String?, sp_name: String?): Observable<BaseResponseEntity<GoodsPriceEntity>> {
        return AppApi.Api().getGoodsPrice(goods_id, sp_name).compose(RxHelper.io_main())
    }

    /**
     * num is a count passed as a String, for example "2", not as an Int.
     */
    override fun addCart(goods_id: String?, num: String?, sp_name: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addCart(goods_id, num, sp_name).compose(RxHelper.io_main())
    }

    override fun receiveCoupon(goods_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().receiveCoupon(goods_id).compose(RxHelper.io_main())
    }

    override fun loadData(goods_id: String?): Observable<BaseResponseEntity<GoodsDetailsEntity>> {
        return AppApi.Api().getGoodsDetails(goods_id).compose(RxHelper.io_main())
    }
}
