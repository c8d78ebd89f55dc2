/*
 * Holds the balance as a String next to one page of ListBean withdraw records, each with an
 * amount, a time and a tip string.
 */
package com.melnenix.romesomall.main.vip.entity;

import java.util.List;

/**
 * The balance and a page of its withdraw records.
 */
public class WithdrawBalanceEntity {

    /**
     * Text, so parse it before comparing it with an amount to withdraw.
     */
    private String balance;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One withdraw record, with every field kept exactly as received.
     */
    public static class ListBean {
        /**
         * The amount is a String; parse it before adding records up.
         */
        private String price;
        private String add_time;
        private String tip;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
