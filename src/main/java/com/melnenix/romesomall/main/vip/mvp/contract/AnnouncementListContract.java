/*
 * Pairs a View, a Model and a Presenter. The Presenter takes isRefresh, a type and a page, and the
 * Model returns an Observable of the response holding a list of AnnouncementListEntity. The View
 * receives lists through addData and failures through onDataFailure.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the announcements page by page (type "1" of the system messages).
 */
public class AnnouncementListContract {

    public interface View extends BaseMvpLcecView<List<AnnouncementListEntity>> {

        void addData(List<AnnouncementListEntity> data);

        void onDataFailure();
    }

    public interface Model {

        Observable<BaseResponseEntity<List<AnnouncementListEntity>>> getAnnouncementList(String type, String page);
    }

    public interface Presenter {

        void loadData(boolean isRefresh, String type, String page);
    }
}
