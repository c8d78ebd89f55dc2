/*
 * Serves the address list. getMyAddress fetches one page of MyAddressEntity, and deleteAddress
 * sends a removal request for one address_id. Each goes through AppApi.Api() with
 * RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyAddressContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class MyAddressModel:MyAddressContract.Model {
    /**
     * The model holds no state, so a delete changes no cached list here; refreshing is left to
     * whoever subscribes.
     */
    override fun deleteAddress(address_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().deleteAddress(address_id).compose(RxHelper.io_main())
    }

    override fun getMyAddress(page: String?): Observable<BaseResponseEntity<MutableList<MyAddressEntity>>> {
        return AppApi.Api().getMyAddress(page).compose(RxHelper.io_main())
    }
}
