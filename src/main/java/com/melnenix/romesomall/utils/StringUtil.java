package com.melnenix.romesomall.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtil {

    /**
     * Joins the uploaded image paths with "," as the imgs / com_pic fields expect.
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
