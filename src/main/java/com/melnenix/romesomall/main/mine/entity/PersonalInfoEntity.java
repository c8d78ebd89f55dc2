/*
 * Holds the response that both LoginContract and MineContract get from getPersonalInfo: a user
 * block and an order-count block, each a static nested bean. UserBean carries the profile fields.
 * OrNumberBean carries car_number and an OrderBean that splits orders into six values. Every value
 * is a String except car_number, which is an int.
 */
package com.melnenix.romesomall.main.mine.entity;

public class PersonalInfoEntity {
    
    /**
     * No default instance is created, so getUser returns null until setUser runs, and a chained
     * getUser().getNickname() would then throw NullPointerException.
     */
    private UserBean user;
    
    /**
     * The same holds one level deeper: getOr_number().getOrder() needs both or_number and order to
     * be non-null.
     */
    private OrNumberBean or_number;
    
    public UserBean getUser() {
        return user;
    }
    
    public void setUser(UserBean user) {
        this.user = user;
    }
    
    public OrNumberBean getOr_number() {
        return or_number;
    }
    
    public void setOr_number(OrNumberBean or_number) {
        this.or_number = or_number;
    }
    
    /**
     * Static, so a UserBean can be created and used without an enclosing PersonalInfoEntity.
     */
    public static class UserBean {
    
        private String nickname;
        private String user_img;
        private String user_sex;
        private String gr_id;
        private String user_int;
        /**
         * A String like the other user values, so any numeric use needs parsing, which throws on
         * null or empty text.
         */
        private String news_number;
        
        public String getNickname() {
            return nickname;
        }
        
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        
        public String getUser_img() {
            return user_img;
        }
        
        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }
        
        public String getUser_sex() {
            return user_sex;
        }
        
        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }
        
        public String getGr_id() {
            return gr_id;
        }
        
        public void setGr_id(String gr_id) {
            this.gr_id = gr_id;
        }
        
        public String getUser_int() {
            return user_int;
        }
        
        public void setUser_int(String user_int) {
            this.user_int = user_int;
        }
        
        public String getNews_number() {
            return news_number;
        }
        
        public void setNews_number(String news_number) {
            this.news_number = news_number;
        }
    }
    
    public static class OrNumberBean {
        
        private OrderBean order;
        /**
         * The only primitive in this class tree, so it reads 0 when never set, whereas the String
         * values in OrderBean read null.
         */
        private int car_number;
        
        public OrderBean getOrder() {
            return order;
        }
        
        public void setOrder(OrderBean order) {
            this.order = order;
        }
        
        public int getCar_number() {
            return car_number;
        }
        
        public void setCar_number(int car_number) {
            this.car_number = car_number;
        }
        
        /**
         * Holds six String values side by side; none is derived from another, so each has to be
         * set on its own and may be null independently.
         */
        public static class OrderBean {
            
            private String refund_order;
            private String obligation_order;
            private String send_goods_order;
            private String delivery_order;
            private String completed_order;
            private String appraise_order;
            
            public String getRefund_order() {
                return refund_order;
            }
            
            public void setRefund_order(String refund_order) {
                this.refund_order = refund_order;
            }
            
            public String getObligation_order() {
                return obligation_order;
            }
            
            public void setObligation_order(String obligation_order) {
                this.obligation_order = obligation_order;
            }
            
            public String getSend_goods_order() {
                return send_goods_order;
            }
            
            public void setSend_goods_order(String send_goods_order) {
                this.send_goods_order = send_goods_order;
            }
            
            public String getDelivery_order() {
                return delivery_order;
            }
            
            public void setDelivery_order(String delivery_order) {
                this.delivery_order = delivery_order;
            }
            
            public String getCompleted_order() {
                return completed_order;
            }
            
            public void setCompleted_order(String completed_order) {
                this.completed_order = completed_order;
            }
            
            public String getAppraise_order() {
                return appraise_order;
            }
            
            public void setAppraise_order(String appraise_order) {
                this.appraise_order = appraise_order;
            }
        }
    }
}
