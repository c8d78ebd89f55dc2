/*
 * Declares the home category contract: paged loading of a HomeCategoryEntity by category id and
 * page string, plus adding goods to the cart with a number and spec name. The Presenter's loadData
 * adds an isRefresh flag, and the View pairs addData and onDataFailure with its LCEC base.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.HomeCategoryEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class HomeCategoryContract {
    public interface View extends BaseMvpLcecView<HomeCategoryEntity> {
        void addData(HomeCategoryEntity data);

        void onDataFailure();

        void onAddCartSuccess(String msg);
    }

    public interface Model {
        Observable<BaseResponseEntity<HomeCategoryEntity>> loadData(String categoryId, String page);

        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String number, String specName);

    }

    public interface Presenter {
        void loadData(boolean isRefresh, String categoryId, String page);

        void addCart(String goodsId, String number, String specName);
    }
}
