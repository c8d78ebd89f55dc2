/*
 * Holds one page of fans as a list of FansDataBean, loaded by MyFansContract. Each entry carries
 * the fan's id, image, nickname, commission, order count and grade, all as strings.
 */
package com.melnenix.romesomall.main.vip.entity;

import java.util.List;

/**
 * One page of the user's fans.
 */
public class MyFansEntity {

    /**
     * Null until set; check it before iterating.
     */
    private List<FansDataBean> fans_data;

    public List<FansDataBean> getFans_data() {
        return fans_data;
    }

    public void setFans_data(List<FansDataBean> fans_data) {
        this.fans_data = fans_data;
    }

    /**
     * One row of the fan list; its user_id opens the fan's detail page.
     */
    public static class FansDataBean {
        /**
         * Pass this as user_id to FansDetailsContract to load this fan's profile and orders.
         */
        private String user_id;
        private String user_img;
        private String nickname;
        /**
         * Commission and order count stay strings, so "10" sorts before "9" unless they are parsed
         * first.
         */
        private String commission_price;
        private String order_number;
        /**
         * The grade as a String, compared as text, like UserDataBean.gr_id in FansDetailsEntity.
         */
        private String gr_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getGr_id() {
            return gr_id;
        }

        public void setGr_id(String gr_id) {
            this.gr_id = gr_id;
        }
    }
}
