/*
 * The Presenter takes isRefresh, the fan's user_id as found in MyFansEntity.FansDataBean, and a
 * page. The Model returns one FansDetailsEntity per call. The View takes results through addData
 * and failures through onDataFailure.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.FansDetailsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Loads one fan and its orders page by page.
 */
public class FansDetailsContract {

    public interface View extends BaseMvpLcecView<FansDetailsEntity> {

        void addData(FansDetailsEntity data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<FansDetailsEntity>> loadData(String user_id, String page);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String user_id, String page);
    }
}
