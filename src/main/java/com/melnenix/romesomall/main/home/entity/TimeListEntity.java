package com.melnenix.romesomall.main.home.entity;

/**
 * One choice of the time dialog: a delivery time, or a refund reason copied in.
 */
public class TimeListEntity {

    private String id;
    private String time_str;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }
}
