/*
 * Holds a refund reason's id and title as strings, each read and written through its own getter
 * and setter.
 */
package com.melnenix.romesomall.main.mine.entity;

/**
 * One refund reason.
 */
public class ReturnExplainEntity {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
