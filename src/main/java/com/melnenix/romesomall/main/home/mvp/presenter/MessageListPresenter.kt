/*
 * Makes no requests of its own: it only supplies a MessageListModel through createModel, so its
 * behaviour comes from BaseRxMvpPresenter.
 */
package com.melnenix.romesomall.main.home.mvp.presenter

import com.melnenix.romesomall.main.home.mvp.contract.MessageListContract
import com.melnenix.romesomall.main.home.mvp.model.MessageListModel
import com.xx.baseuilibrary.mvp.presenter.BaseRxMvpPresenter

class MessageListPresenter: BaseRxMvpPresenter<MessageListContract.Model, MessageListContract.View>(),
    MessageListContract.Presenter {
    override fun createModel(): MessageListContract.Model {
        return MessageListModel()
    }
}
