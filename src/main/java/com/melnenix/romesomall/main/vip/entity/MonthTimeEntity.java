package com.melnenix.romesomall.main.vip.entity;

/**
 * One month of the month picker; month runs 1..12.
 */
public class MonthTimeEntity {

    private int year;
    private int month;

    public MonthTimeEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
