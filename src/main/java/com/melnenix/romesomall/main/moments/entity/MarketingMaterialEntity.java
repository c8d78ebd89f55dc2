/*
 * Holds one video post as plain strings: the sharer and their image, when it was added, the share
 * count and the title. It also holds a cover image and the video location, with one getter and one
 * setter for each field.
 */
package com.melnenix.romesomall.main.moments.entity;

/**
 * One marketing video to share.
 */
public class MarketingMaterialEntity {

    private String nickname;
    private String user_img;
    private String add_time;
    /**
     * The count is a String, so parse it before adding to it or comparing it.
     */
    private String share_number;
    private String title;
    /**
     * main_img : video cover
     * mp4_url : relative path, or a full url
     */
    private String main_img;
    private String mp4_url;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getShare_number() {
        return share_number;
    }

    public void setShare_number(String share_number) {
        this.share_number = share_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    /**
     * Returns the value as stored, so the caller must tell a relative path from a full url before
     * playing it.
     */
    public String getMp4_url() {
        return mp4_url;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }
}
