package com.melnenix.romesomall.main.vip.entity;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class UpdataCalendar {
}
