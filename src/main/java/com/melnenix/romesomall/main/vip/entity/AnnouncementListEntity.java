/*
 * Plain data holder for one announcement item, with five String fields and matching getters and
 * setters. It has no logic and no validation.
 */
package com.melnenix.romesomall.main.vip.entity;

public class AnnouncementListEntity {

    /**
     * add_time : 时间
     * message_id : 消息id
     * message_img : 消息图片
     * message_title : 标题
     * read_number : 数量
     */

    private String add_time;
    private String message_id;
    /**
     * read_number is a String like the other fields, so callers must parse it before counting or
     * comparing, and it is null if never set.
     */
    private String read_number;
    private String message_title;
    /**
     * The field set is the same as SchoolListEntity's, but the two types are separate and do not
     * convert into each other.
     */
    private String message_img;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_img() {
        return message_img;
    }

    public void setMessage_img(String message_img) {
        this.message_img = message_img;
    }
}
