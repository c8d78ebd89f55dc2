/*
 * Carries one String, message_content, through a plain getter and setter; HelpAnswerContract hands
 * it to its View as the loaded data.
 */
package com.melnenix.romesomall.main.mine.entity;

public class HelpAnswerEntity {
    
    private String message_content;

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }
}
