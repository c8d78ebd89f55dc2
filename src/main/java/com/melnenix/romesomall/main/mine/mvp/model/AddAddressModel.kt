/*
 * Backs the address form. getArea fetches a list of AreaEntity by id, and addAddress and
 * editAddress send the entered fields. Each passes its arguments to AppApi.Api() and composes
 * RxHelper.io_main() onto the result.
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.AreaEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AddAddressContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class AddAddressModel : AddAddressContract.Model {

    /**
     * Arguments are forwarded by position, so this order must match editAddress on AppApi. The
     * only parameter it has beyond addAddress is re_id.
     */
    override fun editAddress(re_provice: String?,re_city:String?,re_county:String?,re_address: String?, re_name: String?, re_phone: String?, re_def: String?, re_id: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().editAddress(re_provice,re_city,re_county,re_address,re_name,re_phone,re_def,re_id).compose(RxHelper.io_main())
    }

    /**
     * No null check is made on id, so it goes to getArea exactly as given.
     */
    override fun getArea(id: String?): Observable<BaseResponseEntity<MutableList<AreaEntity>>> {
        return AppApi.Api().getArea(id).compose(RxHelper.io_main())
    }

    override fun addAddress(re_provice: String?,re_city:String?,re_county:String?,re_address: String?, re_name: String?, re_phone: String?, re_def: String?): Observable<BaseResponseEntity<Any>> {
        return AppApi.Api().addAddress(re_provice,re_city,re_county,re_address,re_name,re_phone,re_def).compose(RxHelper.io_main())
    }
}
