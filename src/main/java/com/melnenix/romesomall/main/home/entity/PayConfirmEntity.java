package com.melnenix.romesomall.main.home.entity;

import java.io.Serializable;

/**
 * The order to pay: its id and price. Built by the client too; it travels in an
 * Intent.
 */
public class PayConfirmEntity implements Serializable {

    private String or_id;
    private String price;

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
