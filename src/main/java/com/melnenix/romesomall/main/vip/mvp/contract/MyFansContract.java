/*
 * The Presenter takes isRefresh and a page given as a String, not a number. The Model returns one
 * MyFansEntity per page, and the View receives pages through addData and failures through
 * onDataFailure.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.MyFansEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Loads the user's fans page by page.
 */
public class MyFansContract {

    public interface View extends BaseMvpLcecView<MyFansEntity> {

        void addData(MyFansEntity data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<MyFansEntity>> loadData(String page);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String page);
    }
}
