/*
 * Splits a location-based goods list into Model, View and Presenter roles. The Model fetches a
 * TomorrowArriveEntity page by coordinates, page and station, and also posts cart additions. The
 * View can take list data through its LCEC base or through addData, and cart results through
 * onAddCartSuccess.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class TomorrowArriveContract {

    public interface Model {
        /**
         * All four arguments, including page and stationId, travel as Strings, so callers format
         * numbers themselves.
         */
        Observable<BaseResponseEntity<TomorrowArriveEntity>> loadData(String latitude, String longitude, String page, String stationId);

        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String goodsNumber, String specName);

    }

    public interface View extends BaseMvpLcecView<TomorrowArriveEntity> {

        void addData(TomorrowArriveEntity data);

        void onAddCartSuccess(String msg);

        void onDataFailure();
    }

    public interface Presenter {

        /**
         * Model.loadData has no parameter matching isRefresh, so this flag is not part of the
         * request itself.
         */
        void loadData(boolean isRefresh, String latitude, String longitude, String page, String stationId);

        void addCart(String goodsId, String goodsNumber, String specName);
    }
}
