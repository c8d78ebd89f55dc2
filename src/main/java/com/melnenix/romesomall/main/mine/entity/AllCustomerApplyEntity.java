/*
 * Describes the order an after-sale is applied for: its total as text and the list of its goods,
 * each an OrprodBean. That goods type matches MyOrderEntity.OrprodBean and
 * OrderDetailsEntity.OrprodBean field by field but is a separate class, so moving an item between
 * them means copying each field.
 */
package com.melnenix.romesomall.main.mine.entity;

import java.util.List;

/**
 * The order an after-sale is applied for: its total and its goods.
 */
public class AllCustomerApplyEntity {

    /**
     * Order total as text; nothing here checks it against the goods in orprod.
     */
    private String or_money;
    private List<OrprodBean> orprod;

    public String getOr_money() {
        return or_money;
    }

    public void setOr_money(String or_money) {
        this.or_money = or_money;
    }

    public List<OrprodBean> getOrprod() {
        return orprod;
    }

    public void setOrprod(List<OrprodBean> orprod) {
        this.orprod = orprod;
    }

    public static class OrprodBean {
        private String pro_img;
        private String pro_name;
        private String sp_name;
        /**
         * goods_type : "2" next-day goods
         */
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

        /**
         * Compare with "2".equals(getGoods_type()), so a null type counts as not next-day instead
         * of throwing.
         */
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
