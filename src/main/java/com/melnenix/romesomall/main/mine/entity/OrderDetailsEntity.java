/*
 * Holds the full details of one order. It keeps the order's money, number, time, type and state as
 * text, plus the receiver's name, phone and address, a nested station, a nested refund and the
 * list of goods. Both nested objects and the goods list are plain references that stay null until
 * set, so a caller must check refund and station before reading through them. or_stat uses the ten
 * codes of MyOrderEntity but, unlike there, nothing here turns it into a number. Getters return
 * stored references, so edits to the returned list or beans change this object.
 */
package com.melnenix.romesomall.main.mine.entity;

import java.util.List;

/**
 * Order details: state, receiver, station, refund, goods and prices.
 */
public class OrderDetailsEntity {

    private String or_text;
    private String rece_name;
    private String rece_phone;
    private String or_address;
    /**
     * or_moneys, or_disc and or_money are three separate text amounts; nothing here computes one
     * from the others, so any relation between them is not checked.
     */
    private String or_moneys;
    private String or_disc;
    private String or_weight;
    private String or_money;
    /**
     * Unlike MyOrderEntity there is no or_id field here, so a caller that needs the id to act on
     * the order has to keep the one it made the request with.
     */
    private String or_number;
    private String or_addtime;
    /**
     * or_type : "1" logistics, "2" self-pickup
     */
    private String or_type;
    /**
     * or_stat : "0".."9", as MyOrderEntity
     */
    private String or_stat;
    /**
     * unpaid_overdue_time : unix seconds
     */
    private String unpaid_overdue_time;
    private String aftermarket_end_time;
    /**
     * Pick-up station; null until set, and nothing here ties its presence to or_type.
     */
    private StationBean station;
    /**
     * Refund details; null until set, so read through getRefund() only after a null check.
     */
    private RefundBean refund;
    private List<OrprodBean> orprod;

    public String getOr_text() {
        return or_text;
    }

    public void setOr_text(String or_text) {
        this.or_text = or_text;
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

    public String getOr_address() {
        return or_address;
    }

    public void setOr_address(String or_address) {
        this.or_address = or_address;
    }

    public String getOr_moneys() {
        return or_moneys;
    }

    public void setOr_moneys(String or_moneys) {
        this.or_moneys = or_moneys;
    }

    public String getOr_disc() {
        return or_disc;
    }

    public void setOr_disc(String or_disc) {
        this.or_disc = or_disc;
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

    public String getOr_number() {
        return or_number;
    }

    public void setOr_number(String or_number) {
        this.or_number = or_number;
    }

    public String getOr_addtime() {
        return or_addtime;
    }

    public void setOr_addtime(String or_addtime) {
        this.or_addtime = or_addtime;
    }

    /**
     * Compare as text with "1".equals or "2".equals; any other value, null included, matches
     * neither type.
     */
    public String getOr_type() {
        return or_type;
    }

    public void setOr_type(String or_type) {
        this.or_type = or_type;
    }

    /**
     * Kept as text; code that needs the number, as MyOrderEntity.getItemType does, must parse it,
     * and parsing null throws NumberFormatException.
     */
    public String getOr_stat() {
        return or_stat;
    }

    public void setOr_stat(String or_stat) {
        this.or_stat = or_stat;
    }

    /**
     * Unix seconds: "1000" equals 1000000 when compared with System.currentTimeMillis(), so
     * multiply by 1000 first.
     */
    public String getUnpaid_overdue_time() {
        return unpaid_overdue_time;
    }

    public void setUnpaid_overdue_time(String unpaid_overdue_time) {
        this.unpaid_overdue_time = unpaid_overdue_time;
    }

    public String getAftermarket_end_time() {
        return aftermarket_end_time;
    }

    public void setAftermarket_end_time(String aftermarket_end_time) {
        this.aftermarket_end_time = aftermarket_end_time;
    }

    public StationBean getStation() {
        return station;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }

    public List<OrprodBean> getOrprod() {
        return orprod;
    }

    public void setOrprod(List<OrprodBean> orprod) {
        this.orprod = orprod;
    }

    /**
     * Station contact and location, all text, including business_hours, which is kept as given and
     * not parsed.
     */
    public static class StationBean {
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
         * Longitude comes first: "120.15,30.28".split(",") yields longitude 120.15 at [0] and
         * latitude 30.28 at [1], so an API that takes latitude first needs the two swapped.
         */
        public String getLat_lng() {
            return lat_lng;
        }

        public void setLat_lng(String lat_lng) {
            this.lat_lng = lat_lng;
        }
    }

    /**
     * One refund record: reason, amount, note, time and number, all text. A caller parsing
     * re_price with new BigDecimal gets NumberFormatException on "" and NullPointerException on
     * null.
     */
    public static class RefundBean {
        private String re_why;
        private String re_price;
        private String re_instructions;
        private String add_time;
        private String re_number;

        public String getRe_why() {
            return re_why;
        }

        public void setRe_why(String re_why) {
            this.re_why = re_why;
        }

        public String getRe_price() {
            return re_price;
        }

        public void setRe_price(String re_price) {
            this.re_price = re_price;
        }

        public String getRe_instructions() {
            return re_instructions;
        }

        public void setRe_instructions(String re_instructions) {
            this.re_instructions = re_instructions;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getRe_number() {
            return re_number;
        }

        public void setRe_number(String re_number) {
            this.re_number = re_number;
        }
    }

    /**
     * Same six fields as the goods lines of MyOrderEntity and AllCustomerApplyEntity, as a
     * separate class.
     */
    public static class OrprodBean {
        private String pro_img;
        private String pro_name;
        private String sp_name;
        private String goods_type;
        private String pro_money;
        private String pro_num;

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

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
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
}
