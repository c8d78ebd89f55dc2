/*
 * Carries a single message_content string, the data type given to the message details View.
 */
package com.melnenix.romesomall.main.home.entity;

public class MessageDetailsEntity {
    private String message_content;

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }
}
