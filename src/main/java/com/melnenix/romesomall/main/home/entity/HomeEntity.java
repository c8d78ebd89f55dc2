/*
 * Holds the data of the home page as plain mutable properties: five lists and one share-image
 * string. The lists are the category areas, the banners, the seckill sessions, the seckill goods
 * and the recommended goods. Each nested static class is the element type of one list. Only one
 * link between the lists shows in the data: a banner whose ad_type is not "0" carries an area_id
 * in its pro_id. Every value, counts and prices included, is kept as a String, so callers parse
 * numbers themselves. Getters hand back the stored references, not copies, and every field of this
 * class stays null until its setter runs.
 */
package com.melnenix.romesomall.main.home.entity;

import java.util.List;

/**
 * Home page data: the category tabs, banner, seckill sessions and goods, and the
 * recommended goods.
 */
public class HomeEntity {

    /**
     * Category entries; nothing here replaces null with an empty list, so a missing list and an
     * empty one stay different states to a caller.
     */
    private List<AreaBean> area;
    private List<AdveBean> adve;
    /**
     * Seckill sessions in the order given; which session is selected lives in each element's check
     * flag, not in an index kept here.
     */
    private List<SeckillActivityArrBean> seckill_activity_arr;
    /**
     * No element carries a seckill_id, so this list does not say which session it belongs to; a
     * caller that switches sessions has to keep that pairing itself.
     */
    private List<SeckillProductBean> seckill_product;
    /**
     * Its elements have the same eight String fields as the search, collection and next-day goods
     * types, yet belong to a separate class, so code written for one of those types cannot take
     * these.
     */
    private List<RecommendProductBean> recommend_product;
    /**
     * seckill_share : 秒杀分享图片
     */
    private String seckill_share;

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * entity.
     */
    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public List<AdveBean> getAdve() {
        return adve;
    }

    public void setAdve(List<AdveBean> adve) {
        this.adve = adve;
    }

    public List<SeckillActivityArrBean> getSeckill_activity_arr() {
        return seckill_activity_arr;
    }

    public void setSeckill_activity_arr(List<SeckillActivityArrBean> seckill_activity_arr) {
        this.seckill_activity_arr = seckill_activity_arr;
    }

    public List<SeckillProductBean> getSeckill_product() {
        return seckill_product;
    }

    public void setSeckill_product(List<SeckillProductBean> seckill_product) {
        this.seckill_product = seckill_product;
    }

    public List<RecommendProductBean> getRecommend_product() {
        return recommend_product;
    }

    public void setRecommend_product(List<RecommendProductBean> recommend_product) {
        this.recommend_product = recommend_product;
    }

    public String getSeckill_share() {
        return seckill_share;
    }

    public void setSeckill_share(String seckill_share) {
        this.seckill_share = seckill_share;
    }

    /**
     * One category: its area_id is the text a banner with a non-"0" ad_type puts in pro_id, so the
     * two match by string equality, e.g. pro_id "5" points at the area whose area_id is "5".
     */
    public static class AreaBean {
        private String area_id;
        private String area_name;
        private String area_img;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getArea_img() {
            return area_img;
        }

        public void setArea_img(String area_img) {
            this.area_img = area_img;
        }
    }

    public static class AdveBean {
        private String ad_img;
        /**
         * ad_type : "0" opens the goods pro_id; otherwise pro_id holds an area_id
         */
        private String ad_type;
        /**
         * Read together with ad_type: with "0" it names goods, and with any other type the same
         * text, say "12", names the area whose area_id is "12". Test ad_type with "0".equals(...),
         * since it is text and a null type then falls into the area branch.
         */
        private String pro_id;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }
    }

    /**
     * One seckill session. The client-side check flag is the only field here that is not plain
     * text.
     */
    public static class SeckillActivityArrBean {
        private String seckill_id;
        private String s_title;
        private String tip;
        private String startType;
        /**
         * check : set on the client for the selected session
         */
        private boolean check;

        public String getSeckill_id() {
            return seckill_id;
        }

        public void setSeckill_id(String seckill_id) {
            this.seckill_id = seckill_id;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getStartType() {
            return startType;
        }

        public void setStartType(String startType) {
            this.startType = startType;
        }

        /**
         * getCheck and isCheck read the same field, so both return the same value; as check is a
         * primitive it is false for every session until setCheck(true) runs.
         */
        public boolean getCheck() {
            return check;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Setting true on one session does not clear the others; keeping a single selected session
         * is left to the caller.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * One seckill goods. It has pro_seckill_price and pro_stock, which the recommended goods lack,
     * and all nine values are Strings, so a price such as "9.90" must be parsed, e.g. with new
     * BigDecimal, before any arithmetic.
     */
    public static class SeckillProductBean {
        private String pro_id;
        private String sp_name;
        private String pro_img;
        private String pro_name;
        private String pro_seckill_price;
        private String self_buy_price;
        private String pro_market_price;
        private String pro_sales;
        /**
         * Text, so "0" and "" are different values; testing for zero stock needs parsing, and
         * Integer.parseInt throws NumberFormatException on both "" and null.
         */
        private String pro_stock;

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

        public String getPro_seckill_price() {
            return pro_seckill_price;
        }

        public void setPro_seckill_price(String pro_seckill_price) {
            this.pro_seckill_price = pro_seckill_price;
        }

        public String getSelf_buy_price() {
            return self_buy_price;
        }

        public void setSelf_buy_price(String self_buy_price) {
            this.self_buy_price = self_buy_price;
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
    }

    /**
     * One recommended goods, kept apart from SeckillProductBean even though most field names are
     * shared.
     */
    public static class RecommendProductBean {
        private String pro_id;
        private String sp_name;
        private String pro_img;
        private String pro_name;
        /**
         * The price here is pro_shop_price, where seckill goods use pro_seckill_price; code shared
         * by both lists has to pick the getter by element type.
         */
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
