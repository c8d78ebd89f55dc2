/*
 * A data holder for one page of goods comments: two counts kept as text and a list of
 * CommentsBean. Each CommentsBean holds the author's name and image, a score, a time, text and
 * picture paths. It does no parsing; callers convert the count and score strings themselves.
 */
package com.melnenix.romesomall.main.home.entity;

import java.util.List;

/**
 * One page of goods comments with the counts for the two tabs.
 */
public class GoodsCommentListEntity {

    private String all_comments;
    private String has_pic_comments;
    /**
     * Null until set. The getter hands back this same list, so adding to it changes this entity.
     */
    private List<CommentsBean> comments;

    public String getAll_comments() {
        return all_comments;
    }

    public void setAll_comments(String all_comments) {
        this.all_comments = all_comments;
    }

    public String getHas_pic_comments() {
        return has_pic_comments;
    }

    public void setHas_pic_comments(String has_pic_comments) {
        this.has_pic_comments = has_pic_comments;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {
        private String user_img;
        private String nickname;
        /**
         * pro_score : 0-100, shown as stars (score / 20)
         */
        private String pro_score;
        private String add_time;
        private String com_content;
        /**
         * com_pic : comma-separated picture paths, "" when there are none
         */
        private String com_pic;

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Comes back as text: "80" parsed and divided by 20 gives 4 stars. A null or non-numeric
         * value needs handling before that.
         */
        public String getPro_score() {
            return pro_score;
        }

        public void setPro_score(String pro_score) {
            this.pro_score = pro_score;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCom_content() {
            return com_content;
        }

        public void setCom_content(String com_content) {
            this.com_content = com_content;
        }

        /**
         * Check for "" before splitting: "".split(",") returns one empty element, not an empty
         * array, while "a.jpg,b.jpg" gives two paths.
         */
        public String getCom_pic() {
            return com_pic;
        }

        public void setCom_pic(String com_pic) {
            this.com_pic = com_pic;
        }
    }
}
