/*
 * Drives the personal page: getPersonalInfo runs with no arguments, so nothing from the View is
 * sent with it. The resulting PersonalInfoEntity goes to an LCEC View that also has onDataFailure.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class MineContract {


    public interface Model {

        Observable<BaseResponseEntity<PersonalInfoEntity>> getPersonalInfo();
       

    }

    public interface View extends BaseMvpLcecView<PersonalInfoEntity> {

        void onDataFailure();

    }

    public interface Presenter {

        void getPersonalInfo();

    }
}
