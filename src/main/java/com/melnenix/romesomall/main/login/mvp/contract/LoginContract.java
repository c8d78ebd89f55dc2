/*
 * Wires a login flow in which Presenter.wxLoagin takes the same six Strings, in the same order, as
 * Model.wxLoagin. Model.getPersonalInfo has no Presenter counterpart here.
 */
package com.melnenix.romesomall.main.login.mvp.contract;

import com.melnenix.romesomall.main.login.entity.LoginEntity;
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class LoginContract {


    public interface Model {

        /**
         * All six values are passed as Strings.
         */
        Observable<BaseResponseEntity<LoginEntity>> wxLoagin(String openId, String type,
                String unionId, String user_img,
                String nickname, String pid);

        Observable<BaseResponseEntity<PersonalInfoEntity>> getPersonalInfo();

    }

    public interface View extends BaseMvpView {

        /**
         * Has no parameter, so neither the LoginEntity nor the personal info from the Model
         * reaches the View through this callback.
         */
        void onWXLoginSuccess();

    }

    public interface Presenter {

        void wxLoagin(String openId, String type, String unionId, String user_img, String nickname, String pid);

    }


}
