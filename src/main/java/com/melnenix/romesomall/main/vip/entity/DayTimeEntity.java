/*
 * Keeps the day, month and year fixed after construction, along with a month position.
 * DayTimeAdapter compares days by these fields, and MonthTimeActivity formats them into its
 * result.
 */
package com.melnenix.romesomall.main.vip.entity;

/**
 * One day cell of the month picker; day 0 is a blank cell.
 */
public class DayTimeEntity {

    /**
     * Blank cells, with day 0, get no click listener in DayTimeAdapter, so they can never become
     * startDay or endDay.
     */
    private int day;
    private int month;
    private int year;
    private int monthPosition;

    public DayTimeEntity(int day, int month, int year, int monthPosition) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }
}
