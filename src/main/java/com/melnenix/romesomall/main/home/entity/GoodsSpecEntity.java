package com.melnenix.romesomall.main.home.entity;

/**
 * One spec of the goods in the spec dialog, built on the client.
 */
public class GoodsSpecEntity {

    private String spec;
    private boolean check;

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
