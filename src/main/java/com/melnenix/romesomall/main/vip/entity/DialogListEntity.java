/*
 * Pairs the text shown on a button with an id; both are set only by the constructor and exposed
 * only through the two getters.
 */
package com.melnenix.romesomall.main.vip.entity;

/**
 * One button of the list dialog.
 */
public class DialogListEntity {

    private String content;
    private String id;

    public DialogListEntity(String content, String id) {
        this.content = content;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
