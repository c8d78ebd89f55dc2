/*
 * A Serializable data holder for an order about to be confirmed: receiver and address fields,
 * order amounts as text, a station pick-up flag, one StationDataBean, and lists of goods and
 * coupons. Getters return stored values and references as they are and setters replace them;
 * nothing here checks, copies or computes. The whole object graph is serialized when placed in an
 * Intent, so every field type must itself be Serializable. The lists must hold Serializable
 * implementations such as ArrayList at run time.
 */
package com.melnenix.romesomall.main.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order to confirm: address, pick-up station, goods, coupons and prices. It
 * travels in an Intent, so it and its beans are Serializable.
 */
public class ConfirmOrderEntity implements Serializable {

    private String or_address;
    private String re_id;
    private String rece_name;
    private String rece_phone;
    private String or_num;
    private String discounts_price;
    /**
     * or_moneys : 商品金额
     * or_weight : 运费
     * or_money : 合计
     */
    private String or_moneys;
    /**
     * The three amounts and discounts_price are plain text with no link in code. Setting or_moneys
     * does not update or_money, so a caller that changes one amount must also set the total.
     */
    private String or_weight;
    private String or_money;
    /**
     * exist_station : "1" when the goods can be picked up at a station
     */
    private String exist_station;
    /**
     * Compare exist_station with "1".equals(getExist_station()), which treats a null flag as not
     * "1" instead of throwing.
     */
    private StationDataBean station_data;
    /**
     * Both lists are null until set, so callers must check for null before looping; an empty list
     * and a null one are distinct cases.
     */
    private List<OrprodDataBean> orprod_data;
    private List<CouponListBean> coupon_list;

    public String getOr_address() {
        return or_address;
    }

    public void setOr_address(String or_address) {
        this.or_address = or_address;
    }

    public String getRe_id() {
        return re_id;
    }

    public void setRe_id(String re_id) {
        this.re_id = re_id;
    }

    public String getRece_name() {
        return rece_name;
    }

    public void setRece_name(String rece_name) {
        this.rece_name = rece_name;
    }

    public String getRece_phone() {
        return rece_phone;
    }

    public void setRece_phone(String rece_phone) {
        this.rece_phone = rece_phone;
    }

    public String getOr_num() {
        return or_num;
    }

    public void setOr_num(String or_num) {
        this.or_num = or_num;
    }

    public String getDiscounts_price() {
        return discounts_price;
    }

    public void setDiscounts_price(String discounts_price) {
        this.discounts_price = discounts_price;
    }

    public String getOr_moneys() {
        return or_moneys;
    }

    public void setOr_moneys(String or_moneys) {
        this.or_moneys = or_moneys;
    }

    public String getOr_weight() {
        return or_weight;
    }

    public void setOr_weight(String or_weight) {
        this.or_weight = or_weight;
    }

    public String getOr_money() {
        return or_money;
    }

    public void setOr_money(String or_money) {
        this.or_money = or_money;
    }

    public String getExist_station() {
        return exist_station;
    }

    public void setExist_station(String exist_station) {
        this.exist_station = exist_station;
    }

    public StationDataBean getStation_data() {
        return station_data;
    }

    public void setStation_data(StationDataBean station_data) {
        this.station_data = station_data;
    }

    /**
     * Returns the stored list itself, so removing a line through it changes this order.
     */
    public List<OrprodDataBean> getOrprod_data() {
        return orprod_data;
    }

    public void setOrprod_data(List<OrprodDataBean> orprod_data) {
        this.orprod_data = orprod_data;
    }

    public List<CouponListBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponListBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * Static and Serializable, so it is written out with the enclosing order without needing an
     * outer instance.
     */
    public static class StationDataBean implements Serializable {
        private String store_name;
        private String business_hours;
        private String station_address;
        private String station_phone;
        private String station_contact;
        /**
         * lat_lng : "lng,lat"
         */
        private String lat_lng;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public void setBusiness_hours(String business_hours) {
            this.business_hours = business_hours;
        }

        public String getStation_address() {
            return station_address;
        }

        public void setStation_address(String station_address) {
            this.station_address = station_address;
        }

        public String getStation_phone() {
            return station_phone;
        }

        public void setStation_phone(String station_phone) {
            this.station_phone = station_phone;
        }

        public String getStation_contact() {
            return station_contact;
        }

        public void setStation_contact(String station_contact) {
            this.station_contact = station_contact;
        }

        /**
         * Splitting on the comma gives longitude first: "113.3,23.1".split(",") yields [0] =
         * "113.3" as longitude and [1] = "23.1" as latitude, the reverse of the common lat,lng
         * order.
         */
        public String getLat_lng() {
            return lat_lng;
        }

        public void setLat_lng(String lat_lng) {
            this.lat_lng = lat_lng;
        }
    }

    /**
     * One goods line of the order, kept as text fields only; it is Serializable because it sits
     * inside orprod_data.
     */
    public static class OrprodDataBean implements Serializable {
        private String pro_id;
        private String pro_img;
        private String pro_name;
        private String sp_name;
        private String pro_money;
        private String pro_num;

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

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

        public String getSp_name() {
            return sp_name;
        }

        public void setSp_name(String sp_name) {
            this.sp_name = sp_name;
        }

        public String getPro_money() {
            return pro_money;
        }

        public void setPro_money(String pro_money) {
            this.pro_money = pro_money;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }
    }

    /**
     * Its check field is not transient, so a coupon marked before the Intent is sent is still
     * marked in the copy read back on the other side.
     */
    public static class CouponListBean implements Serializable {
        private String c_id;
        private String meet_price;
        private String coupon_price;
        private String add_time;
        /**
         * check : set on the client for the chosen coupon
         */
        private boolean check;

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getMeet_price() {
            return meet_price;
        }

        public void setMeet_price(String meet_price) {
            this.meet_price = meet_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        /**
         * A plain boolean. Nothing in this class limits it to one chosen coupon, so a
         * single-choice list must clear the others itself.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
