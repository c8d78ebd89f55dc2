/*
 * Fetches version information for the settings screen. getVersion subscribes to the model's
 * request and shows a loading dialog while it runs. On success the SettingEntity, which may be
 * null, goes to onGetVersionSuccess, and on failure the error text is toasted.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import com.melnenix.romesomall.main.mine.entity.SettingEntity
import com.melnenix.romesomall.main.mine.mvp.contract.SettingContract
import com.melnenix.romesomall.main.mine.mvp.model.SettingModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class SettingPresenter : BaseRxMvpPresenter<SettingContract.Model, SettingContract.View>(),
    SettingContract.Presenter {

    override fun createModel(): SettingContract.Model{
        return SettingModel()
    }

    override fun getVersion() {
        model.getVersion().subscribe(object : RxHttpObserver<SettingEntity>() {
            override fun onCompleted(msg: String?, entity: SettingEntity?) {
                // No toast appears on success: msg is dropped and only the entity reaches the
                // view.
                view?.onGetVersionSuccess(entity)
            }

            override fun onError(error: String?) {
                view?.showToast(error)
            }

            override fun onLoadingFinish() {
                view?.dismissLoadingDialog()
            }

            override fun onLoadingStart() {
                view?.showLoadingDialog()
            }

        })
    }

}
