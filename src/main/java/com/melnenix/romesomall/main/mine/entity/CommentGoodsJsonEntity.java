package com.melnenix.romesomall.main.mine.entity;

/**
 * One goods comment as sent in the data field of the comment request.
 */
public class CommentGoodsJsonEntity {

    private String pro_id;
    /**
     * pro_score : "20".."100"
     */
    private String pro_score;
    private String com_content;
    /**
     * com_pic : comma-separated uploaded paths, or ""
     */
    private String com_pic;

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_score() {
        return pro_score;
    }

    public void setPro_score(String pro_score) {
        this.pro_score = pro_score;
    }

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getCom_pic() {
        return com_pic;
    }

    public void setCom_pic(String com_pic) {
        this.com_pic = com_pic;
    }
}
