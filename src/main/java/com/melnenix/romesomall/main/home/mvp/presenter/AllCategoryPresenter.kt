/*
 * Loads a page of category data through the model and hands the HomeEntity to the view. On failure
 * it shows the error as a toast and also passes it to showError with true. No loading dialog is
 * shown for this request.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.AllCategoryContract
import com.melnenix.romesomall.main.home.mvp.model.AllCategoryModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class AllCategoryPresenter : BaseRxMvpPresenter<AllCategoryContract.Model, AllCategoryContract.View>()
        , AllCategoryContract.Presenter {
    /**
     * page is passed on unchanged, and on success the entity, possibly null, goes straight to
     * setData.
     */
    override fun loadData(page: String?) {
        model.loadData(page)
                .subscribe(object : RxHttpObserver<HomeEntity>(){
                    override fun onCompleted(msg: String?, entity: HomeEntity?) {
                        view?.setData(entity)
                    }

                    override fun onError(error: String?) {
                        view?.showToast(error)
                        // The message string is wrapped in a new Throwable because showError takes
                        // a Throwable.
                        view?.showError(Throwable(error),true)
                    }

                    override fun onLoadingStart() {
                        attachObserver(this)
                    }

                    override fun onLoadingFinish() {}
                })
    }

    override fun createModel(): AllCategoryContract.Model {
        return AllCategoryModel()
    }
}
