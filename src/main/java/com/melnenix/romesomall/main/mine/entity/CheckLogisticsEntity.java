package com.melnenix.romesomall.main.mine.entity;

/**
 * The logistics of an order; logistics is JSON text read into LogisticsJsonEntity.
 */
public class CheckLogisticsEntity {

    private String logistics;

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }
}
