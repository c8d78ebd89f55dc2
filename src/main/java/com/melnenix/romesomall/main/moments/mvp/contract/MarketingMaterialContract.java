/*
 * Sets out the MVP roles for a marketing-material list. The Presenter receives a refresh flag, a
 * type and a page, and the Model answers with an Observable of the wrapped list. The View receives
 * the list type from its base interface.
 */
package com.melnenix.romesomall.main.moments.mvp.contract;

import com.melnenix.romesomall.main.moments.entity.MarketingMaterialEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class MarketingMaterialContract {
    public interface View extends BaseMvpLcecView<List<MarketingMaterialEntity>> {
        void onDataFailure();

        void addData(List<MarketingMaterialEntity> datas);
    }

    public interface Model {
        /**
         * Type and page number are both passed as strings, and the result comes wrapped in
         * BaseResponseEntity.
         */
        Observable<BaseResponseEntity<List<MarketingMaterialEntity>>> loadData(String type, String page);
    }

    public interface Presenter {
        /**
         * The Model never sees isRefresh, so refresh handling stays in the Presenter, with addData
         * and onDataFailure available on the View.
         */
        void loadData(boolean isRefresh, String type, String page);
    }
}
