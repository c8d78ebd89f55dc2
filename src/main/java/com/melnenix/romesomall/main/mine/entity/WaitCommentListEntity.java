/*
 * Holds the id, name and image of one product as plain strings, with one getter and one setter for
 * each. A list of these makes up the goods that still wait for a comment.
 */
package com.melnenix.romesomall.main.mine.entity;

/**
 * One goods of an order waiting for its comment.
 */
public class WaitCommentListEntity {

    private String pro_id;
    private String pro_name;
    private String pro_img;

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_img() {
        return pro_img;
    }

    public void setPro_img(String pro_img) {
        this.pro_img = pro_img;
    }
}
