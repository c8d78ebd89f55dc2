/*
 * Supplies a home tab's data: the paged home payload, the goods for a seckill_id, and add-to-cart.
 * Each result is returned through RxHelper.io_main().
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeChildContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class HomeChildModel : HomeChildContract.Model {
    override fun getKillGoods(seckill_id: String?): Observable<BaseResponseEntity<MutableList<HomeEntity.SeckillProductBean>>> {
        // The result is a mutable list of HomeEntity.SeckillProductBean, the same bean type nested
        // in the home payload.
        return AppApi.Api().getKillGoods(seckill_id).compose(RxHelper.io_main())
    }

    override fun addCart(pro_id: String?, pro_num: String?, sp_name: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addCart(pro_id, pro_num,sp_name).compose(RxHelper.io_main())
    }

    override fun loadData(page: String?): Observable<BaseResponseEntity<HomeEntity>> {
        // This is the same getHomeData call as in HomeModel and AllCategoryModel.
        return AppApi.Api().getHomeData(page).compose(RxHelper.io_main())
    }
}
