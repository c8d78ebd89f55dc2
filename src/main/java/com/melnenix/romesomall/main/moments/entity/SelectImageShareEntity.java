package com.melnenix.romesomall.main.moments.entity;

/**
 * One image of the share dialog, built on the client.
 */
public class SelectImageShareEntity {

    private String imageUrl;
    private boolean check;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
