/*
 * Declares the search contract. searchGoods takes a sort type, a page and a keyword string, and
 * the Presenter adds an isRefresh flag. The View extends the plain MVP base, so it declares its
 * own setData beside addData, plus onDataFailure and an add-to-cart callback.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.SearchEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class SearchContract {
    public interface View extends BaseMvpView {
        void setData(SearchEntity data);
        void addData(SearchEntity data);
        void onDataFailure();
        void onAddCartSuccess(String msg);
    }

    public interface Model {
        Observable<BaseResponseEntity<SearchEntity>> searchGoods(String sortType, String page, String keyword);
        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String number, String specName);

    }

    public interface Presenter {
        void searchGoods(boolean isRefresh,String sortType, String page, String keyword);
        void addCart(String goodsId, String number, String specName);

    }
}
