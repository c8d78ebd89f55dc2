/*
 * One order of the order list, as text fields plus the list of its goods. It implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type adapter calls
 * getItemType for each row and picks the layout registered for that number. The type comes from
 * or_stat alone, so orders in the same state share a layout. Setters do no checks; a bad or_stat
 * shows up only when getItemType runs.
 */
package com.melnenix.romesomall.main.mine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One order of the order list. Its item type is the order state or_stat (0..9).
 */
public class MyOrderEntity implements MultiItemEntity {

    private String or_id;
    /**
     * or_stat : 0 wait-pay, 1 cancelled, 2 wait-send, 3 wait-receive, 4 completed, 5 refunding,
     * 6 refunded, 7 wait-evaluate, 8 self-pickup, 9 wait-dispatch
     */
    private String or_stat;
    private String or_money;
    private String or_num;
    private String or_text;
    private String store_name;
    /**
     * unpaid_overdue_time : unix seconds
     * aftermarket_end_time : "1" while an after-sale may be applied for
     */
    private String unpaid_overdue_time;
    /**
     * Test with "1".equals(...); any other value, null included, means no after-sale may be
     * applied for.
     */
    private String aftermarket_end_time;
    private List<OrprodBean> orprod;

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getOr_stat() {
        return or_stat;
    }

    public void setOr_stat(String or_stat) {
        this.or_stat = or_stat;
    }

    public String getOr_money() {
        return or_money;
    }

    public void setOr_money(String or_money) {
        this.or_money = or_money;
    }

    public String getOr_num() {
        return or_num;
    }

    public void setOr_num(String or_num) {
        this.or_num = or_num;
    }

    public String getOr_text() {
        return or_text;
    }

    public void setOr_text(String or_text) {
        this.or_text = or_text;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Seconds, not milliseconds: compare with System.currentTimeMillis() / 1000, so a value of
     * 1000 against a current 400 leaves 600 seconds until that moment.
     */
    public String getUnpaid_overdue_time() {
        return unpaid_overdue_time;
    }

    public void setUnpaid_overdue_time(String unpaid_overdue_time) {
        this.unpaid_overdue_time = unpaid_overdue_time;
    }

    public String getAftermarket_end_time() {
        return aftermarket_end_time;
    }

    public void setAftermarket_end_time(String aftermarket_end_time) {
        this.aftermarket_end_time = aftermarket_end_time;
    }

    public List<OrprodBean> getOrprod() {
        return orprod;
    }

    public void setOrprod(List<OrprodBean> orprod) {
        this.orprod = orprod;
    }

    /**
     * Integer.valueOf parses or_stat and the result is unboxed, so "3" gives type 3
     * (wait-receive). A null, empty or padded value such as " 3" throws NumberFormatException.
     * Values outside 0..9 still parse, e.g. "12" gives 12, so the state list above is not enforced
     * here.
     */
    @Override
    public int getItemType() {
        return Integer.valueOf(or_stat);
    }

    /**
     * Field for field the same as the goods types of AllCustomerApplyEntity and
     * OrderDetailsEntity, yet a separate class.
     */
    public static class OrprodBean {
        private String pro_img;
        private String pro_name;
        private String sp_name;
        private String goods_type;
        private String pro_money;
        private String pro_num;

        public String getPro_img() {
            return pro_img;
        }

        public void setPro_img(String pro_img) {
            this.pro_img = pro_img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getSp_name() {
            return sp_name;
        }

        public void setSp_name(String sp_name) {
            this.sp_name = sp_name;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getPro_money() {
            return pro_money;
        }

        public void setPro_money(String pro_money) {
            this.pro_money = pro_money;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }
    }
}
