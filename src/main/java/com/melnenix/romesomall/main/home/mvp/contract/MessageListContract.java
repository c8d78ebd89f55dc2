/*
 * Declares the message list contract. Only the View has content: an LCEC base typed to a list of
 * MessageListEntity.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.MessageListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;

import java.util.List;

public class MessageListContract {
    public interface View extends BaseMvpLcecView<List<MessageListEntity>> {
    }

    public interface Model {

    }

    public interface Presenter {

    }
}
