/*
 * Makes no requests of its own: it only supplies a GoodsPhotoTextModel through createModel, so its
 * behaviour is whatever BaseRxMvpPresenter provides.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.mvp.contract.GoodsPhotoTextContract
import com.melnenix.romesomall.main.home.mvp.model.GoodsPhotoTextModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter

class GoodsPhotoTextPresenter : BaseRxMvpPresenter<GoodsPhotoTextContract.Model, GoodsPhotoTextContract.View>(),
    GoodsPhotoTextContract.Presenter {
    override fun createModel(): GoodsPhotoTextContract.Model {
        return GoodsPhotoTextModel()
    }
}
