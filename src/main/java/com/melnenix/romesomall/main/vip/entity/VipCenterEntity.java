/*
 * Holds the member-center payload: a nested UserDataBean, several summary figures, an invite image
 * value, and two lists of message items. Every value is a String, including counts and amounts.
 * The three static nested classes are plain holders with getters and setters only. Nothing is
 * computed here, so readers take each field as set and must handle null for any field never
 * filled.
 */
package com.melnenix.romesomall.main.vip.entity;

import java.util.List;

public class VipCenterEntity {

    /**
     * user_data : {"invite":"邀请人数","balance":"账户余额","nickname":"会员昵称","gr_id":"会员码","user_img":"用户头像"}
     * all_order : 总订单金额
     * month_projected_revenue : 月预计收益
     * fans_number : 粉丝数
     * week_projected_revenue : 週预计收益
     * system_informs : [{"add_time":"消息时间","message_id":"消息id ","read_number":"数量","message_title":"标题"}]
     * all_projected_revenue : 总预计收益
     * school_business : [{"add_time":"消息时间","message_id":"消息id ","message_img":"消息图片","message_title":"标题","read_number":""}]
     * today_projected_revenue : 今日预计收益
     * app_invite_img : app的邀请图片
     */

    private UserDataBean user_data;
    /**
     * Totals and revenue figures stay Strings, so their format and decimal places are whatever was
     * set. Parse them before comparing or summing.
     */
    private String all_order;
    private String month_projected_revenue;
    private String fans_number;
    private String week_projected_revenue;
    private String all_projected_revenue;
    private String today_projected_revenue;
    /**
     * Stored exactly as given with no checks, like every other field here.
     */
    private String app_invite_img;
    /**
     * Both lists may be null when never set. The getters return the stored list itself, so changes
     * made through it alter this entity.
     */
    private List<SystemInformsBean> system_informs;
    /**
     * School items carry message_img, unlike system items, and their fields match
     * SchoolListEntity's.
     */
    private List<SchoolBusinessBean> school_business;

    public String getApp_invite_img() {
        return app_invite_img;
    }

    public void setApp_invite_img(String app_invite_img) {
        this.app_invite_img = app_invite_img;
    }

    /**
     * Returns the nested user block as stored, so a caller reading nickname or balance must
     * null-check it first.
     */
    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    public String getAll_projected_revenue() {
        return all_projected_revenue;
    }

    public void setAll_projected_revenue(String all_projected_revenue) {
        this.all_projected_revenue = all_projected_revenue;
    }

    public String getToday_projected_revenue() {
        return today_projected_revenue;
    }

    public void setToday_projected_revenue(String today_projected_revenue) {
        this.today_projected_revenue = today_projected_revenue;
    }

    public String getWeek_projected_revenue() {
        return week_projected_revenue;
    }

    public void setWeek_projected_revenue(String week_projected_revenue) {
        this.week_projected_revenue = week_projected_revenue;
    }

    public String getMonth_projected_revenue() {
        return month_projected_revenue;
    }

    public void setMonth_projected_revenue(String month_projected_revenue) {
        this.month_projected_revenue = month_projected_revenue;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getAll_order() {
        return all_order;
    }

    public void setAll_order(String all_order) {
        this.all_order = all_order;
    }

    public List<SystemInformsBean> getSystem_informs() {
        return system_informs;
    }

    public void setSystem_informs(List<SystemInformsBean> system_informs) {
        this.system_informs = system_informs;
    }

    /**
     * Returns the same list reference that was set, not a copy.
     */
    public List<SchoolBusinessBean> getSchool_business() {
        return school_business;
    }

    public void setSchool_business(List<SchoolBusinessBean> school_business) {
        this.school_business = school_business;
    }

    /**
     * Five String values for the member block. balance is text like the summary figures, so
     * nothing numeric is checked when it is set.
     */
    public static class UserDataBean {
        /**
         * invite : 邀请人数
         * balance : 账户余额
         * nickname : 会员昵称
         * gr_id : 会员码
         * user_img : 用户头像
         */

        private String invite;
        /**
         * Setting a balance just replaces the stored text; no arithmetic on it happens in this
         * class.
         */
        private String balance;
        private String nickname;
        private String gr_id;
        private String user_img;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }


        public String getGr_id() {
            return gr_id;
        }

        public void setGr_id(String gr_id) {
            this.gr_id = gr_id;
        }

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * Has the same fields as SchoolBusinessBean minus message_img, so system items carry no image
     * value to show.
     */
    public static class SystemInformsBean {
        /**
         * add_time : 消息时间
         * message_id : 消息id
         * read_number : 数量
         * message_title : 标题
         */

        private String add_time;
        private String message_id;
        private String read_number;
        private String message_title;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getRead_number() {
            return read_number;
        }

        public void setRead_number(String read_number) {
            this.read_number = read_number;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }
    }

    /**
     * Declared apart from SchoolListEntity although the fields match, so an item moved between the
     * two types needs each field copied by hand.
     */
    public static class SchoolBusinessBean {
        /**
         * add_time : 消息时间
         * message_id : 消息id
         * message_img : 消息图片
         * message_title : 标题
         * read_number :
         */

        private String add_time;
        private String message_id;
        private String read_number;
        private String message_title;
        private String message_img;

        public String getRead_number() {
            return read_number;
        }

        public void setRead_number(String read_number) {
            this.read_number = read_number;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        /**
         * Returns the image value as stored, null if the item was built without one.
         */
        public String getMessage_img() {
            return message_img;
        }

        public void setMessage_img(String message_img) {
            this.message_img = message_img;
        }

    }

}
