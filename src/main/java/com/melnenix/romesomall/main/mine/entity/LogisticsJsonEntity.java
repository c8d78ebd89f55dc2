/*
 * Models the logistics text of CheckLogisticsEntity once parsed: a list of steps, each a time
 * string and a line of context. The time stays in the fixed-width "yyyy-MM-dd HH:mm:ss" text form,
 * which sorts correctly even as plain text.
 */
package com.melnenix.romesomall.main.mine.entity;

import java.util.List;

/**
 * The parsed logistics text: its steps.
 */
public class LogisticsJsonEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * time : "yyyy-MM-dd HH:mm:ss"
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
