/*
 * Holds one coupon row and implements MultiItemEntity, so that a multi-type adapter from the same
 * BaseRecyclerViewAdapterHelper library can pick each row's layout from stat.
 */
package com.melnenix.romesomall.main.mine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyCouponEntity implements MultiItemEntity {
    
    /**
     * coupon_price ：优惠券价格，
     * meet_price ：满多少
     */
    private String expire;
    private String stat;
    private String coupon_price;
    private String meet_price;
    
    public String getExpire() {
        return expire;
    }
    
    public void setExpire(String expire) {
        this.expire = expire;
    }
    
    public String getStat() {
        return stat;
    }
    
    public void setStat(String stat) {
        this.stat = stat;
    }
    
    public String getCoupon_price() {
        return coupon_price;
    }
    
    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }
    
    public String getMeet_price() {
        return meet_price;
    }
    
    public void setMeet_price(String meet_price) {
        this.meet_price = meet_price;
    }
    
    @Override
    public int getItemType() {
        // Parses stat on every call: "1" yields item type 1, while null or non-numeric text throws
        // NumberFormatException, so stat must hold a decimal integer before getItemType is called.
        return Integer.valueOf(stat);
    }
}
