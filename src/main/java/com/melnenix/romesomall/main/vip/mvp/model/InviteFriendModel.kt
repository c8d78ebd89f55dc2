/*
 * Fetches the invite-friend data as a list of strings from AppApi, with RxHelper.io_main()
 * composed on, for InviteFriendPresenter to subscribe to.
 */
package com.melnenix.romesomall.main.vip.mvp.model

import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.main.vip.mvp.contract.InviteFriendContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class InviteFriendModel : InviteFriendContract.Model {
    override fun loadData(): Observable<BaseResponseEntity<List<String>>> {
        return AppApi.Api().getInviteFriend().compose(RxHelper.io_main())
    }
}
