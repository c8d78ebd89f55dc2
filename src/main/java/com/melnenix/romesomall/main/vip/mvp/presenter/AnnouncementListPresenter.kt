/*
 * Loads announcement pages into the view. loadData subscribes to the model's Observable, and the
 * observer sends each result to the view, replacing the list on a refresh and appending otherwise.
 * createModel supplies an AnnouncementListModel for the base presenter.
 */
package com.melnenix.romesomall.main.vip.mvp.presenter

import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.AnnouncementListContract
import com.melnenix.romesomall.main.vip.mvp.model.AnnouncementListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class AnnouncementListPresenter : BaseRxMvpPresenter<AnnouncementListContract.Model, AnnouncementListContract.View>(), AnnouncementListContract.Presenter {

    /**
     * The observer below captures isRefresh, so the same flag decides where the data lands and how
     * an error is reported.
     */
    override fun loadData(isRefresh: Boolean, type: String?, page: String?) {
        model.getAnnouncementList(type,page).subscribe(object : RxHttpObserver<List<AnnouncementListEntity>>() {

            override fun onLoadingStart() {
                // Hands the observer to the base presenter's attachObserver when loading starts. A
                // list load shows no loading dialog.
                attachObserver(this)
            }

            override fun onCompleted(msg: String?, entity: List<AnnouncementListEntity>?) {
                // For example, a refresh with page "1" replaces the shown list, and a later call
                // with page "2" and isRefresh false appends to it. A null entity is passed through
                // as is.
                if (isRefresh) {
                    view?.setData(entity)
                } else {
                    view?.addData(entity)
                }
            }

            override fun onError(error: String?) {
                // The error text is toasted and also wrapped in a Throwable for showError.
                // showError also receives isRefresh, so a failed refresh can be told apart from a
                // failed page load.
                view?.showToast(error)
                view?.showError(Throwable(error), isRefresh)
            }

            override fun onLoadingFinish() {
            }

        })
    }

    override fun createModel(): AnnouncementListContract.Model {
        return AnnouncementListModel()
    }
}
