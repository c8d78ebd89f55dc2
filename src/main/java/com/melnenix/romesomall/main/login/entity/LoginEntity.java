package com.melnenix.romesomall.main.login.entity;

/**
 * The tokens answered by the sign-in.
 */
public class LoginEntity {

    private String short_token;
    private String long_token;

    public String getShort_token() {
        return short_token;
    }

    public void setShort_token(String short_token) {
        this.short_token = short_token;
    }

    public String getLong_token() {
        return long_token;
    }

    public void setLong_token(String long_token) {
        this.long_token = long_token;
    }
}
