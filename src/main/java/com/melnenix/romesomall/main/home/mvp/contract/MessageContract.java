/*
 * Declares the message overview contract. getMessage takes no arguments and returns one
 * MessageEntity, which is also the View's LCEC data type.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.MessageEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class MessageContract {
    public interface View extends BaseMvpLcecView<MessageEntity> {
    }

    public interface Model {

        Observable<BaseResponseEntity<MessageEntity>> getMessage();

    }

    public interface Presenter {
        void getMessage();

    }
}
