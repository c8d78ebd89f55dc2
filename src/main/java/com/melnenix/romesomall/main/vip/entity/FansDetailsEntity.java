/*
 * Nests one fan's data in three levels. The fan's profile sits in UserDataBean, the totals are
 * plain strings, and order_data lists OrderDataBean entries, each with its own list of
 * OrProductBean goods. FansDetailsContract returns one such object for each page it loads.
 */
package com.melnenix.romesomall.main.vip.entity;

import java.util.List;

/**
 * One fan: who it is, the commission earned through it and a page of its orders.
 */
public class FansDetailsEntity {

    private UserDataBean user_data;
    /**
     * The total commission is a String and stays null when it is never set, so parse it, with a
     * null check, before any arithmetic.
     */
    private String commission_price;
    /**
     * The order count is also a String, so compare it only after parsing.
     */
    private String order_number;
    /**
     * Null until set, so check it before iterating.
     */
    private List<OrderDataBean> order_data;

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public List<OrderDataBean> getOrder_data() {
        return order_data;
    }

    public void setOrder_data(List<OrderDataBean> order_data) {
        this.order_data = order_data;
    }

    /**
     * Profile of the fan shown at the top, with all three fields kept as strings.
     */
    public static class UserDataBean {
        private String user_img;
        private String nickname;
        /**
         * gr_id : "1".."4" member grade
         */
        private String gr_id;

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
         * Returns the grade as a String, so compare it with "1" and not with the number 1.
         */
        public String getGr_id() {
            return gr_id;
        }

        public void setGr_id(String gr_id) {
            this.gr_id = gr_id;
        }
    }

    /**
     * One order with its number fields, the commission it earned and the goods bought in it.
     * Unlike MyExpectEarningEntity.ListBean, it has no buyer image, nickname or time.
     */
    public static class OrderDataBean {
        private String or_number;
        private String or_num;
        /**
         * The commission is a String; parse it before summing the orders of a page.
         */
        private String or_commission;
        /**
         * The goods of this order; check for null before iterating.
         */
        private List<OrProductBean> or_product;

        public String getOr_number() {
            return or_number;
        }

        public void setOr_number(String or_number) {
            this.or_number = or_number;
        }

        public String getOr_num() {
            return or_num;
        }

        public void setOr_num(String or_num) {
            this.or_num = or_num;
        }

        public String getOr_commission() {
            return or_commission;
        }

        public void setOr_commission(String or_commission) {
            this.or_commission = or_commission;
        }

        public List<OrProductBean> getOr_product() {
            return or_product;
        }

        public void setOr_product(List<OrProductBean> or_product) {
            this.or_product = or_product;
        }
    }

    /**
     * Has the same fields as MyExpectEarningEntity.OrProductBean but is a separate type, so a
     * value of one cannot be assigned to the other.
     */
    public static class OrProductBean {
        private String pro_img;
        private String pro_name;
        private String pro_num;
        /**
         * Money is kept as a String, and string order differs from numeric order ("10" sorts
         * before "9"), so convert it before comparing or adding.
         */
        private String pro_money;
        private String pro_commission;

        public String getPro_img() {
            return pro_img;
        }

        public void setPro_img(String pro_img) {
            this.pro_img = pro_img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }

        public String getPro_money() {
            return pro_money;
        }

        public void setPro_money(String pro_money) {
            this.pro_money = pro_money;
        }

        public String getPro_commission() {
            return pro_commission;
        }

        public void setPro_commission(String pro_commission) {
            this.pro_commission = pro_commission;
        }
    }
}
