/*
 * Implements the message-list contract's model with no members of its own.
 */
package com.melnenix.romesomall.main.home.mvp.model

import com.melnenix.romesomall.main.home.mvp.contract.MessageListContract

class MessageListModel : MessageListContract.Model {
}
