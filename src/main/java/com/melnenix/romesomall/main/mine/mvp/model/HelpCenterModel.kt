/*
 * Loads a page of help topics: loadData sends type and page, both as strings, to
 * AppApi.Api().getHelpCenter and returns a MutableList of HelpCenterEntity composed with
 * RxHelper.io_main().
 */
package com.melnenix.romesomall.main.mine.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpCenterContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class HelpCenterModel : HelpCenterContract.Model {

    override fun loadData(type: String?, page: String?): Observable<BaseResponseEntity<MutableList<HelpCenterEntity>>> {
        return AppApi.Api().getHelpCenter(type, page).compose(RxHelper.io_main())
    }
}
