/*
 * Holds one page of what MyExpectEarningContract loads. It carries the time range and the total
 * commission, plus a list of ListBean orders, each with its own list of OrProductBean goods. Every
 * value is a String, so amounts and counts must be parsed before they are added or compared.
 */
package com.melnenix.romesomall.main.vip.entity;

import java.util.List;

/**
 * Expected earnings over a time range: the total and a page of orders.
 */
public class MyExpectEarningEntity {

    /**
     * The range is kept as received; nothing here checks that the start comes before the end.
     */
    private String start_time;
    private String end_time;
    /**
     * Parse the total before any arithmetic, as it is text.
     */
    private String or_all_commission;
    /**
     * Null until set; check it before iterating over the orders of this page.
     */
    private List<ListBean> list;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getOr_all_commission() {
        return or_all_commission;
    }

    public void setOr_all_commission(String or_all_commission) {
        this.or_all_commission = or_all_commission;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order with the buyer's image, nickname and the time it was added, next to the order
     * number fields and its commission. These buyer fields are what set it apart from
     * FansDetailsEntity.OrderDataBean.
     */
    public static class ListBean {
        private String or_number;
        private String or_num;
        /**
         * The commission of this single order, kept as a String.
         */
        private String or_commission;
        private String user_img;
        private String nickname;
        private String add_time;
        /**
         * Goods bought in this order; this may be null, so check before iterating.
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<OrProductBean> getOr_product() {
            return or_product;
        }

        public void setOr_product(List<OrProductBean> or_product) {
            this.or_product = or_product;
        }
    }

    /**
     * Has the same fields as FansDetailsEntity.OrProductBean but is a distinct type, so adapters
     * written for one do not accept the other.
     */
    public static class OrProductBean {
        private String pro_img;
        private String pro_name;
        private String pro_num;
        /**
         * Amount as a String; "10" sorts before "9" as text, so convert it before comparing
         * prices.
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
