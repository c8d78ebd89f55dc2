/*
 * Declares the goods comment contract, paged by goodsId, type and page strings. The Presenter's
 * loadData has an extra isRefresh flag that the Model's lacks. The View adds addData and
 * onDataFailure to its LCEC base.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class GoodsCommentListContract {
    public interface View extends BaseMvpLcecView<GoodsCommentListEntity> {
        void addData(GoodsCommentListEntity data);

        void onDataFailure();
    }

    public interface Model {
        Observable<BaseResponseEntity<GoodsCommentListEntity>> loadData(String goodsId, String type, String page);
    }

    public interface Presenter {
        void loadData(boolean isRefresh, String goodsId, String type, String page);
    }
}
