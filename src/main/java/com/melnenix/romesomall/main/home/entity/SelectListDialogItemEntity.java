package com.melnenix.romesomall.main.home.entity;

/**
 * Has no fields, so no response data is kept in it.
 */
public class SelectListDialogItemEntity {
}
