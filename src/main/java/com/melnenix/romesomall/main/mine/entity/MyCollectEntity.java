/*
 * One collected goods as a flat bean of eight String fields. These are the same fields the search,
 * recommended and next-day goods use, but this is its own top-level class. Each field stays null
 * until its setter runs. Numbers such as pro_sales arrive as text, and Integer.parseInt throws on
 * "" or null.
 */
package com.melnenix.romesomall.main.mine.entity;

/**
 * One collected goods.
 */
public class MyCollectEntity {

    private String pro_id;
    private String sp_name;
    private String pro_img;
    private String pro_name;
    /**
     * Two prices, pro_shop_price and pro_market_price, sit beside self_buy_price; nothing here
     * relates them, so no discount or difference is worked out.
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
