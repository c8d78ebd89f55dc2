/*
 * Serves two material lists chosen by an Int type flag: type 1 uses the goods-material endpoints,
 * and any other value uses the my-material ones. It also deletes a material by rec_id, and every
 * call goes through RxHelper.io_main().
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsMaterialContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

/**
 * 商品物料的modle
 */
class GoodsMaterialModel : GoodsMaterialContract.Model {
    override fun deleteMyMaterial(rec_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().deleteMyMaterial(rec_id).compose(RxHelper.io_main())
    }

    override fun getCode(type: Int, rec_id: String?, pro_id: String?): Observable<BaseResponseEntity<String?>?> {
        // Type 1 sends rec_id to goodsMaterialCode. Any other type sends pro_id to myMaterialCode,
        // so the other id is ignored.
        return if (type == 1) {
            AppApi.Api().goodsMaterialCode(rec_id).compose(RxHelper.io_main())
        } else {
            AppApi.Api().myMaterialCode(pro_id).compose(RxHelper.io_main())
        }
    }

    override fun loadData(type: Int, pro_id: String?, page: String?): Observable<BaseResponseEntity<MutableList<GoodsMaterialEntity>>> {
        // Type 1 calls getGoodsMaterial, while type 2 or 0 calls getMyMaterial. Both receive
        // pro_id and page.
        return if (type == 1) {
            AppApi.Api().getGoodsMaterial(pro_id, page).compose(RxHelper.io_main())
        } else {
            AppApi.Api().getMyMaterial(pro_id, page).compose(RxHelper.io_main())
        }
    }
}
