/*
 * Carries next-day delivery data in two independent lists: the pick-up sites and the goods of one
 * chosen site. Nothing in the goods elements names their station, so which site they belong to is
 * known only from the request that filled this object. All values are Strings, and both lists stay
 * null until set.
 */
package com.melnenix.romesomall.main.home.entity;

import java.util.List;

/**
 * Next-day delivery: the pick-up sites near the user and a page of the goods of
 * the chosen site.
 */
public class TomorrowArriveEntity {

    /**
     * Sites are kept in the order given; nothing here sorts them by distance.
     */
    private List<SiteBean> site;
    /**
     * Goods of a single site only; its elements carry no station_id, so switching to another site
     * means replacing this whole list.
     */
    private List<FirstStationProductBean> first_station_product;

    public List<SiteBean> getSite() {
        return site;
    }

    public void setSite(List<SiteBean> site) {
        this.site = site;
    }

    public List<FirstStationProductBean> getFirst_station_product() {
        return first_station_product;
    }

    public void setFirst_station_product(List<FirstStationProductBean> first_station_product) {
        this.first_station_product = first_station_product;
    }

    /**
     * One pick-up site; station_id is its identifier and lat_lng its position as text.
     */
    public static class SiteBean {
        private String store_name;
        /**
         * lat_lng : "lng,lat"
         */
        private String lat_lng;
        private String station_id;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Returns the raw text; for "116.40,39.90", split(",") gives longitude 116.40 at index 0
         * and latitude 39.90 at index 1, the reverse of the order in the field name.
         */
        public String getLat_lng() {
            return lat_lng;
        }

        public void setLat_lng(String lat_lng) {
            this.lat_lng = lat_lng;
        }

        public String getStation_id() {
            return station_id;
        }

        public void setStation_id(String station_id) {
            this.station_id = station_id;
        }
    }

    /**
     * Same eight String fields as the other goods lists, under its own class.
     */
    public static class FirstStationProductBean {
        private String pro_id;
        private String sp_name;
        private String pro_img;
        private String pro_name;
        private String pro_shop_price;
        private String pro_market_price;
        private String pro_sales;
        private String self_buy_price;

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getSp_name() {
            return sp_name;
        }

        public void setSp_name(String sp_name) {
            this.sp_name = sp_name;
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

        public String getPro_shop_price() {
            return pro_shop_price;
        }

        public void setPro_shop_price(String pro_shop_price) {
            this.pro_shop_price = pro_shop_price;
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

        public String getSelf_buy_price() {
            return self_buy_price;
        }

        public void setSelf_buy_price(String self_buy_price) {
            this.self_buy_price = self_buy_price;
        }
    }
}
