/*
 * A Serializable data holder for one goods page: images, texts, several prices, sales and stock,
 * specs, collect and coupon flags, seckill times and a list of CommentBean. Each getter returns
 * the stored value or list as is and each setter replaces it; nothing is parsed or checked here.
 * Every type it holds must be Serializable too, since the whole object is written into the Bundle.
 */
package com.melnenix.romesomall.main.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Goods details. It travels in a Bundle to the describe tab, so it and its beans
 * are Serializable.
 */
public class GoodsDetailsEntity implements Serializable {

    private String pro_id;
    private String pro_name;
    private String pro_img;
    /**
     * pro_imgs : comma-separated banner image paths
     * pro_text : comma-separated detail image paths
     */
    private String pro_imgs;
    /**
     * Both image strings split on commas, so "a.jpg,b.jpg" gives two paths. An empty string splits
     * into one empty element, so check for "" first.
     */
    private String pro_text;
    /**
     * pro_type : "0" normal, "1" seckill running, "4" seckill not started
     */
    private String pro_type;
    /**
     * The pro_type codes above are text. Compare them with "0".equals(getPro_type()) and the like,
     * so a null type does not throw.
     */
    private String pro_shop_price;
    private String pro_seckill_price;
    private String pro_market_price;
    /**
     * Prices, sales and stock are all text. A comparison such as stock against a chosen count
     * needs parsing and a plan for null or non-numeric values.
     */
    private String pro_sales;
    private String pro_stock;
    private String self_buy_price;
    private String sp_name;
    /**
     * A list of strings beside the single sp_name string. The class keeps no link between them, so
     * changing one leaves the other as it was.
     */
    private List<String> sp_name_arr;
    /**
     * pro_collect : "1" collected
     * user_coupon : "1" coupon already received
     */
    private String pro_collect;
    /**
     * Both flags are text: test them with "1".equals(...), which returns false for null instead of
     * throwing.
     */
    private String user_coupon;
    private String coupon_price;
    private String coupon_valid_hour;
    private String shopp_number;
    private String activity;
    private String comment_number;
    /**
     * seckill_start_time, seckill_end_time : unix seconds
     */
    private String seckill_start_time;
    /**
     * Seconds must be multiplied by 1000 for Java's millisecond clocks, so "3600" becomes
     * 3,600,000 ms. Parse both values as long, since typical second counts times 1000 exceed the
     * int range.
     */
    private String seckill_end_time;
    /**
     * Null until set. It holds CommentBean, a Serializable type of its own, separate from
     * GoodsCommentListEntity.CommentsBean even though the fields match, so values of one cannot go
     * into a list of the other.
     */
    private List<CommentBean> comment;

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

    public String getPro_imgs() {
        return pro_imgs;
    }

    public void setPro_imgs(String pro_imgs) {
        this.pro_imgs = pro_imgs;
    }

    public String getPro_text() {
        return pro_text;
    }

    public void setPro_text(String pro_text) {
        this.pro_text = pro_text;
    }

    public String getPro_type() {
        return pro_type;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public String getPro_shop_price() {
        return pro_shop_price;
    }

    public void setPro_shop_price(String pro_shop_price) {
        this.pro_shop_price = pro_shop_price;
    }

    public String getPro_seckill_price() {
        return pro_seckill_price;
    }

    public void setPro_seckill_price(String pro_seckill_price) {
        this.pro_seckill_price = pro_seckill_price;
    }

    public String getPro_market_price() {
        return pro_market_price;
    }

    public void setPro_market_price(String pro_market_price) {
        this.pro_market_price = pro_market_price;
    }

    public String getPro_sales() {
        return pro_sales;
    }

    public void setPro_sales(String pro_sales) {
        this.pro_sales = pro_sales;
    }

    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }

    public String getSelf_buy_price() {
        return self_buy_price;
    }

    public void setSelf_buy_price(String self_buy_price) {
        this.self_buy_price = self_buy_price;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public List<String> getSp_name_arr() {
        return sp_name_arr;
    }

    public void setSp_name_arr(List<String> sp_name_arr) {
        this.sp_name_arr = sp_name_arr;
    }

    public String getPro_collect() {
        return pro_collect;
    }

    public void setPro_collect(String pro_collect) {
        this.pro_collect = pro_collect;
    }

    public String getUser_coupon() {
        return user_coupon;
    }

    public void setUser_coupon(String user_coupon) {
        this.user_coupon = user_coupon;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCoupon_valid_hour() {
        return coupon_valid_hour;
    }

    public void setCoupon_valid_hour(String coupon_valid_hour) {
        this.coupon_valid_hour = coupon_valid_hour;
    }

    public String getShopp_number() {
        return shopp_number;
    }

    public void setShopp_number(String shopp_number) {
        this.shopp_number = shopp_number;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getSeckill_start_time() {
        return seckill_start_time;
    }

    public void setSeckill_start_time(String seckill_start_time) {
        this.seckill_start_time = seckill_start_time;
    }

    public String getSeckill_end_time() {
        return seckill_end_time;
    }

    public void setSeckill_end_time(String seckill_end_time) {
        this.seckill_end_time = seckill_end_time;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    /**
     * Must stay Serializable: a non-serializable element in comment would make writing the whole
     * entity into the Bundle fail.
     */
    public static class CommentBean implements Serializable {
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
         * The text must be parsed first: "100" / 20 = 5 stars, and "60" / 20 = 3.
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
         * Same caution as for pro_imgs: "".split(",") gives one empty path, not none.
         */
        public String getCom_pic() {
            return com_pic;
        }

        public void setCom_pic(String com_pic) {
            this.com_pic = com_pic;
        }
    }
}
