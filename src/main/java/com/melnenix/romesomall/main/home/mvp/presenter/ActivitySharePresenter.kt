/*
 * Presenter for the activity-share screen; it adds no requests of its own and only returns a new
 * ActivityShareModel from createModel.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.mvp.contract.ActivityShareContract
import com.melnenix.romesomall.main.home.mvp.model.ActivityShareModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter

class ActivitySharePresenter : BaseRxMvpPresenter<ActivityShareContract.Model, ActivityShareContract.View>()
        , ActivityShareContract.Presenter {
    override fun createModel(): ActivityShareContract.Model {
        return ActivityShareModel()
    }
}
