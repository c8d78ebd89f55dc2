/*
 * Validates and submits delivery addresses and feeds a three-level region picker. addAddress and
 * editAddress run the same ordered field checks, toast the first one that fails, and only then
 * call the model. loadProvinces, loadCities and loadCounties each fetch AreaEntity rows through
 * model.getArea and convert them into Province, City or County objects. Results reach the view
 * only through its callbacks, and a failed region load still calls the matching success callback,
 * with null.
 */
package com.melnenix.romesomall.main.mine.mvp.presenter

import android.text.TextUtils
import chihane.jdaddressselector.model.City
import chihane.jdaddressselector.model.County
import chihane.jdaddressselector.model.Province
import com.melnenix.romesomall.main.mine.entity.AreaEntity
import com.melnenix.romesomall.main.mine.mvp.contract.AddAddressContract
import com.melnenix.romesomall.main.mine.mvp.model.AddAddressModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter
import com.xx.baseutilslibrary.network.rx.RxHttpObserver

class AddAddressPresenter : BaseRxMvpPresenter<AddAddressContract.Model, AddAddressContract.View>(), AddAddressContract.Presenter {

    override fun createModel(): AddAddressContract.Model = AddAddressModel()

    /**
     * The checks run in a fixed order and stop at the first failure, so the user sees one message
     * at a time: name, phone present, phone length, province, then street address.
     */
    override fun editAddress(re_provice: String?, re_city: String?, re_county: String?, re_address: String?, re_name: String?, re_phone: String?, re_def: String?, re_id: String?) {
        if (TextUtils.isEmpty(re_name)) {
            view?.showToast("请填写真实姓名")
            return
        }
        if (TextUtils.isEmpty(re_phone)) {
            view?.showToast("请填写收货电话")
            return
        }
        // The non-null assertion cannot fail, because the isEmpty check above already returned for
        // null. The length must be exactly 11 characters, so a 10-digit number or "+8613800138000"
        // (14 characters) is rejected; whether the characters are digits is not checked.
        if (re_phone!!.length != 11) {
            view?.showToast("请输入正确的手机号")
            return
        }
        // Only the province is required; re_city and re_county may be empty and are still sent as
        // given.
        if (TextUtils.isEmpty(re_provice)) {
            view?.showToast("请选择地区")
            return
        }
        if (TextUtils.isEmpty(re_address)) {
            view?.showToast("请输入详细收货地址")
            return
        }
        // re_def and re_id are passed on without any check.
        model.editAddress(re_provice, re_city, re_county, re_address, re_name, re_phone, re_def, re_id)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onLoadingStart() {
                    // When loading starts, the observer passes itself to attachObserver and the
                    // loading dialog appears; onLoadingFinish dismisses it.
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    // On success the server's message is toasted before the view is told the edit
                    // succeeded.
                    view?.showToast(msg)
                    view?.onEditAddressSuccess()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

            })
    }

    override fun loadProvinces() {
        // Province rows are requested by passing "0" to getArea. Cities and counties pass the id
        // they are given instead.
        model.getArea("0")
            .subscribe(object : RxHttpObserver<List<AreaEntity>>() {
                override fun onLoadingStart() {
                }

                override fun onCompleted(msg: String?, entity: List<AreaEntity>?) {
                    val list = mutableListOf<Province>()
                    // entity is asserted non-null, and Integer.valueOf throws
                    // NumberFormatException for any id that is not a decimal integer, such as
                    // "11a". The list keeps the server's order.
                    entity!!.forEach {
                        val province = Province().apply {
                            id = Integer.valueOf(it.id)
                            name = it.name
                        }
                        list.add(province)
                    }
                    view?.loadProvincesSuccess(list)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // On failure the view still gets loadProvincesSuccess, with null rather than
                    // an empty list.
                    view?.loadProvincesSuccess(null)
                }

                override fun onLoadingFinish() {
                }
            })
    }

    /**
     * id goes to getArea unchanged. Each AreaEntity becomes a City with the same name and its id
     * parsed to an integer.
     */
    override fun loadCities(id: String?) {
        model.getArea(id)
            .subscribe(object : RxHttpObserver<List<AreaEntity>>() {
                override fun onLoadingStart() {
                }

                override fun onCompleted(msg: String?, entity: List<AreaEntity>?) {
                    val list = mutableListOf<City>()
                    entity!!.forEach {
                        val city = City().apply {
                            this.id = Integer.valueOf(it.id)
                            this.name = it.name
                        }
                        list.add(city)
                    }
                    view?.loadCitiesSuccess(list)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    // This follows the same null-on-failure rule as loadProvinces.
                    view?.loadCitiesSuccess(null)
                }

                override fun onLoadingFinish() {
                }
            })
    }

    /**
     * Works like loadCities, but builds County objects from the rows returned for the given id.
     */
    override fun loadCounties(id: String?) {
        model.getArea(id)
            .subscribe(object : RxHttpObserver<List<AreaEntity>>() {
                override fun onLoadingStart() {
                }

                override fun onCompleted(msg: String?, entity: List<AreaEntity>?) {
                    val list = mutableListOf<County>()
                    entity!!.forEach {
                        val county = County().apply {
                            this.id = Integer.valueOf(it.id)
                            this.name = it.name
                        }
                        list.add(county)
                    }
                    view?.loadCountiesSuccess(list)
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                    view?.loadCountiesSuccess(null)
                }

                override fun onLoadingFinish() {
                }
            })
    }

    /**
     * Keep these checks in step with editAddress. The two differ only in re_id.
     */
    override fun addAddress(re_provice: String?, re_city: String?, re_county: String?, re_address: String?, re_name: String?, re_phone: String?, re_def: String?) {
        // Because these checks return early, invalid input sends no request and shows no loading
        // dialog.
        if (TextUtils.isEmpty(re_name)) {
            view?.showToast("请填写真实姓名")
            return
        }
        if (TextUtils.isEmpty(re_phone)) {
            view?.showToast("请填写收货电话")
            return
        }
        if (re_phone!!.length != 11) {
            view?.showToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(re_provice)) {
            view?.showToast("请选择地区")
            return
        }
        if (TextUtils.isEmpty(re_address)) {
            view?.showToast("请输入详细收货地址")
            return
        }
        model.addAddress(re_provice, re_city, re_county, re_address, re_name, re_phone, re_def)
            .subscribe(object : RxHttpObserver<Any>() {
                override fun onLoadingStart() {
                    attachObserver(this)
                    view?.showLoadingDialog()
                }

                override fun onLoadingFinish() {
                    view?.dismissLoadingDialog()
                }

                override fun onError(error: String?) {
                    view?.showToast(error)
                }

                override fun onCompleted(msg: String?, entity: Any?) {
                    view?.showToast(msg)
                    view?.onAddAddressSuccess()
                }
            })
    }
}
