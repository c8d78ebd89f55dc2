/*
 * A data holder for one shop group of the cart: its name, its list of ProductBean items and a
 * selection flag. Each product carries ids, a count, prices, texts and its own selection flag. It
 * has no logic: every getter returns the field as stored and every setter replaces it.
 */
package com.melnenix.romesomall.main.cart.entity;

import java.util.List;

/**
 * One shop (station) of the cart with its products. shopCheck and goodsCheck are
 * set on the client only; they are never in the answer.
 */
public class CartEntity {

    private String station_name;
    /**
     * The getter returns this very list, so adding or removing items through it changes this
     * entity.
     */
    private List<ProductBean> product;
    /**
     * false until set, so a new instance starts unselected.
     */
    private boolean shopCheck;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public boolean isShopCheck() {
        return shopCheck;
    }

    public void setShopCheck(boolean shopCheck) {
        this.shopCheck = shopCheck;
    }

    /**
     * Static, so instances can be built without an enclosing CartEntity.
     */
    public static class ProductBean {
        /**
         * sh_id : 购物车id
         */
        private String sh_id;
        /**
         * pro_num : 数量
         */
        private String pro_num;
        /**
         * The prices and the count above are Strings. Any total, such as price times pro_num, has
         * to parse them first and decide what to do with null or non-numeric text.
         */
        private String pro_shop_price;
        private String pro_market_price;
        private String pro_img;
        private String pro_name;
        private String sp_name;
        private String tip;
        /**
         * false until set. Nothing here ties it to the shop's shopCheck, so code that needs the
         * two in step must set both.
         */
        private boolean goodsCheck;

        public String getSh_id() {
            return sh_id;
        }

        public void setSh_id(String sh_id) {
            this.sh_id = sh_id;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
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

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public boolean isGoodsCheck() {
            return goodsCheck;
        }

        public void setGoodsCheck(boolean goodsCheck) {
            this.goodsCheck = goodsCheck;
        }
    }
}
