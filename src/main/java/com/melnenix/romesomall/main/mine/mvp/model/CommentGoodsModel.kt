/*
 * Supports posting a goods review. uploadImage sends one image string through uploadPhoto, and
 * commentGoods sends order_id with the review data. Both compose RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.mvp.contract.CommentGoodsContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class CommentGoodsModel : CommentGoodsContract.Model {
    override fun uploadImage(img: String?): Observable<BaseResponseEntity<String>> {
        return AppApi.Api().uploadPhoto(img).compose(RxHelper.io_main())
    }

    /**
     * The whole review body travels as the single data string next to order_id.
     */
    override fun commentGoods(order_id: String?, data: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().commentGoods(order_id, data).compose(RxHelper.io_main())
    }
}
