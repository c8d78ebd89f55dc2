/*
 * Holds a price and a pro_stock value as strings, each with a plain getter and setter.
 */
package com.melnenix.romesomall.main.home.entity;

public class GoodsPriceEntity {
    private String price;
    private String pro_stock;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }
}
