/*
 * Holds app-wide constants and static helpers that keep session and search data in the default
 * SPUtils store. The login result, user profile and search history go through Gson: they are
 * turned into JSON on write and parsed back on read. The login flag and phone number are stored as
 * plain values. Each put and get pair shares one key string declared here.
 */
package com.melnenix.romesomall.common;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnenix.romesomall.main.login.entity.LoginEntity;
import com.melnenix.romesomall.main.mine.entity.PersonalInfoEntity;
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局静态常量
 */
public class Constants {
    /**
     * Read once, when the class is first loaded, so the Retrofit2Manager host must already be
     * configured by then; later host changes are not picked up here.
     */
    public static final String BASE_URL = Retrofit2Manager.Companion.getInstance().getApiConfigProvider().getHost();

    public static final String SP_TOKEN_KEY = "SP_TOKEN_KEY";
    public static final String SP_IS_LOGIN_KEY = "SP_IS_LOGIN_KEY";
    public static final String SP_USER_INFO_KEY = "SP_USER_INFO_KEY";
    public static final String SP_PHONE_KEY = "SP_PHONE_KEY";

    public static final String SP_HISTORY_SEARCH_KEY = "SP_HISTORY_SEARCH_KEY";

    public static void putHistorySearch(List<String> historySearchEntityList) {
        SPUtils.getInstance().put(SP_HISTORY_SEARCH_KEY, new Gson().toJson(historySearchEntityList));
    }

    public static ArrayList<String> getHistorySearch() {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // SPUtils gives an empty string for a missing key and Gson parses that to null, so callers
        // get null until history has been saved.
        return new Gson().fromJson(SPUtils.getInstance().getString(SP_HISTORY_SEARCH_KEY), type);
    }

    public static void putToken(LoginEntity loginEntity) {
        SPUtils.getInstance().put(SP_TOKEN_KEY, new Gson().toJson(loginEntity));
    }

    public static void removeToken() {
        SPUtils.getInstance().remove(SP_TOKEN_KEY);
    }

    public static LoginEntity getToken() {
        return new Gson().fromJson(SPUtils.getInstance().getString(SP_TOKEN_KEY), LoginEntity.class);
    }

    public static void putIsLogin(boolean isLogin) {
        SPUtils.getInstance().put(SP_IS_LOGIN_KEY, isLogin);
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isLogin() {
        return SPUtils.getInstance().getBoolean(SP_IS_LOGIN_KEY, false);
    }

    public static void putUserInfo(PersonalInfoEntity personalInfoEntity) {
        SPUtils.getInstance().put(SP_USER_INFO_KEY, new Gson().toJson(personalInfoEntity));
    }


    public static PersonalInfoEntity getUserInfo() {
        return new Gson().fromJson(SPUtils.getInstance().getString(SP_USER_INFO_KEY), PersonalInfoEntity.class);
    }

    public static void putPhone(String phone) {
        SPUtils.getInstance().put(SP_PHONE_KEY, phone);
    }


    public static String getPhone() {
        return SPUtils.getInstance().getString(SP_PHONE_KEY);
    }

}
