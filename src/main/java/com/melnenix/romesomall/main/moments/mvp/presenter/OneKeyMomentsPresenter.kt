/*
 * Binds OneKeyMomentsContract's presenter to the base Rx presenter and supplies only its model. It
 * adds no loading or view calls of its own.
 */
package com.melnenix.romesomall.main.moments.mvp.presenter

import com.melnenix.romesomall.main.moments.mvp.contract.OneKeyMomentsContract
import com.melnenix.romesomall.main.moments.mvp.model.OneKeyMomentsModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter

class OneKeyMomentsPresenter : BaseRxMvpPresenter<OneKeyMomentsContract.Model, OneKeyMomentsContract.View>(),
    OneKeyMomentsContract.Presenter {
    /**
     * Each call builds a new OneKeyMomentsModel.
     */
    override fun createModel(): OneKeyMomentsContract.Model = OneKeyMomentsModel()
}
