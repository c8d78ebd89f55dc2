/*
 * Represents one saved delivery address as ten String fields with plain getters and setters.
 * Implementing Serializable lets a whole instance pass through Java serialization, such as an
 * Android Bundle or Intent extra. Every field is a String, so each serializes directly.
 */
package com.melnenix.romesomall.main.mine.entity;

import java.io.Serializable;

public class MyAddressEntity implements Serializable {
    
    private String re_def;
    private String re_city;
    private String re_address;
    private String re_county;
    /**
     * Spelled re_provice, while AddAddressContract names its province parameter re_province, so
     * mapping code must call getRe_provice.
     */
    private String re_provice;
    private String re_name;
    private String re_phone;
    /**
     * re_id has the same name as the argument of MyAddressContract.deleteAddress and the last
     * argument of AddAddressContract.editAddress.
     */
    private String re_id;
    /**
     * user_id and re_addtime have no counterpart among the addAddress parameters.
     */
    private String user_id;
    private String re_addtime;
    
    public String getRe_id() {
        return re_id;
    }
    
    public void setRe_id(String re_id) {
        this.re_id = re_id;
    }
    
    public String getRe_provice() {
        return re_provice;
    }
    
    public void setRe_provice(String re_provice) {
        this.re_provice = re_provice;
    }
    
    public String getRe_city() {
        return re_city;
    }
    
    public void setRe_city(String re_city) {
        this.re_city = re_city;
    }
    
    public String getRe_county() {
        return re_county;
    }
    
    public void setRe_county(String re_county) {
        this.re_county = re_county;
    }
    
    public String getRe_address() {
        return re_address;
    }
    
    public void setRe_address(String re_address) {
        this.re_address = re_address;
    }
    
    public String getRe_name() {
        return re_name;
    }
    
    public void setRe_name(String re_name) {
        this.re_name = re_name;
    }
    
    public String getRe_phone() {
        return re_phone;
    }
    
    public void setRe_phone(String re_phone) {
        this.re_phone = re_phone;
    }
    
    public String getRe_def() {
        return re_def;
    }
    
    public void setRe_def(String re_def) {
        this.re_def = re_def;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public String getRe_addtime() {
        return re_addtime;
    }
    
    public void setRe_addtime(String re_addtime) {
        this.re_addtime = re_addtime;
    }
    
}
