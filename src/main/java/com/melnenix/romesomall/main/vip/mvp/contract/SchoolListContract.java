/*
 * Mirrors AnnouncementListContract, with SchoolListEntity in place of AnnouncementListEntity,
 * though its Model method is named loadData. The Presenter takes isRefresh, type and page, the
 * Model returns an Observable of the list, and the View takes lists through addData and failures
 * through onDataFailure.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.SchoolListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the school messages page by page (type "2" of the system messages).
 */
public class SchoolListContract {

    public interface View extends BaseMvpLcecView<List<SchoolListEntity>> {

        void addData(List<SchoolListEntity> data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<List<SchoolListEntity>>> loadData(String type, String page);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String type, String page);
    }
}
