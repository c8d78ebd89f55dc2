/*
 * Declares the message details contract, which loads a MessageDetailsEntity by an id string. The
 * View only inherits the LCEC base typed to that entity.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.MessageDetailsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class MessageDetailsContract {
    public interface View extends BaseMvpLcecView<MessageDetailsEntity> {

    }

    public interface Model {
        Observable<BaseResponseEntity<MessageDetailsEntity>> loadData(String id);
    }

    public interface Presenter {
        void loadData(String id);
    }
}
