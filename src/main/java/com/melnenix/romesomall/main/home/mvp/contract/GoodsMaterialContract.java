/*
 * Declares the goods material contract: paged loading by an int type, a goods id and a page
 * string; deletion of a material by id; and a getCode request that returns a string, with a View
 * callback that takes a url string. The type argument is an int here, while the page and ids stay
 * strings. Only the Presenter's loadData has the isRefresh flag.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class GoodsMaterialContract {
    public interface View extends BaseMvpLcecView<List<GoodsMaterialEntity>> {
        void onDeleteMyMaterial(String msg);

        void addData(List<GoodsMaterialEntity> goodsMaterialEntityList);

        void onDataFailure();

        void onGetCodeSuccess(String url);
    }

    public interface Model {
        Observable<BaseResponseEntity<List<GoodsMaterialEntity>>> loadData(int type,String goodsId, String page);

        Observable<BaseResponseEntity<Object>> deleteMyMaterial(String id);

        Observable<BaseResponseEntity<String>> getCode(int type, String materialId, String goodsId);
    }

    public interface Presenter {
        void loadData(boolean isRefresh,int type,String goodsId, String page);

        void deleteMyMaterial(String id);

        void getCode(int type, String materialId, String goodsId);
    }
}
