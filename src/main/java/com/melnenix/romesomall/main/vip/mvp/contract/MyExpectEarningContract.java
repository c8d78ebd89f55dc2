/*
 * Passes six String filters from the Presenter to the Model in the same order: start_time,
 * end_time, stat, or_number, page and type. Only the Presenter also takes isRefresh, as its first
 * argument. Swapping two of these filters still compiles, since all are Strings, so keep the order
 * when calling. Results reach the View through addData or onDataFailure.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

/**
 * Loads the expected earnings for a time range, state, order number and type, page by page.
 */
public class MyExpectEarningContract {

    public interface View extends BaseMvpLcecView<MyExpectEarningEntity> {

        void addData(MyExpectEarningEntity data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<MyExpectEarningEntity>> loadData(String start_time, String end_time, String stat, String or_number, String page, String type);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String start_time, String end_time, String stat, String or_number, String page, String type);
    }
}
