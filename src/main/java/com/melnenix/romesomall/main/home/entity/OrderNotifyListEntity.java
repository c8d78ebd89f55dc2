package com.melnenix.romesomall.main.home.entity;

/**
 * Holds an add_time and a new_text string, the same two fields as MessageEntity.OrderNewsBean,
 * each with a plain getter and setter.
 */
public class OrderNotifyListEntity {
    private String add_time;
    private String new_text;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNew_text() {
        return new_text;
    }

    public void setNew_text(String new_text) {
        this.new_text = new_text;
    }
}
