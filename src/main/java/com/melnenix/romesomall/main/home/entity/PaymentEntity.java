package com.melnenix.romesomall.main.home.entity;

import java.util.Map;

/**
 * The WeChat pay parameters of an order, handed on to the pay SDK as JSON.
 */
public class PaymentEntity {

    private Map<String, String> parameter;

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }
}
