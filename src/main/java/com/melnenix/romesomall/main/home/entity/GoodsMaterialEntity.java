/*
 * A plain data holder for one share material: ids, title, image paths, author name and image, a
 * time and a share count. All of them are Strings with get/set pairs and no logic.
 */
package com.melnenix.romesomall.main.home.entity;

/**
 * One share material of a goods (official or the user's own).
 */
public class GoodsMaterialEntity {

    private String rec_id;
    private String pro_id;
    private String title;
    /**
     * imgs : comma-separated image paths
     */
    private String imgs;
    private String nickname;
    private String user_img;
    private String add_time;
    /**
     * Kept as text, so a count raised after a share must be parsed first: "9" plus one is 10,
     * while joining strings would give "91".
     */
    private String share_number;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One string holds many paths: "a.jpg,b.jpg" splits into two, while "" splits into one empty
     * element, so check before splitting.
     */
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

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
}
