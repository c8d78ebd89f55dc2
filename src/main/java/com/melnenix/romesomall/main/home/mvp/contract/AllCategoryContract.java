/*
 * Declares the all-categories contract, which loads HomeEntity data by a page argument passed as a
 * string.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.HomeEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class AllCategoryContract {
    public interface View extends BaseMvpLcecView<HomeEntity> {

    }

    public interface Model {
        Observable<BaseResponseEntity<HomeEntity>> loadData(String page);
    }

    public interface Presenter {
        void loadData(String page);
    }
}
