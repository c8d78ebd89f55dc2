/*
 * Groups one entry from each of three message categories into one object: order news, school
 * business and system informs. Each category is a nested bean with its own add_time.
 * MessageContract's View receives this whole object from one getMessage request. Order news
 * carries its text in new_text, while the other two carry a message_title, so code that renders
 * the three entries must read a different text field for the first.
 */
package com.melnenix.romesomall.main.home.entity;

public class MessageEntity {
    private OrderNewsBean order_news;
    private SchoolBusinessBean school_business;
    private SystemInformsBean system_informs;

    public SystemInformsBean getSystem_informs() {
        return system_informs;
    }

    public void setSystem_informs(SystemInformsBean system_informs) {
        this.system_informs = system_informs;
    }

    public SchoolBusinessBean getSchool_business() {
        return school_business;
    }

    public void setSchool_business(SchoolBusinessBean school_business) {
        this.school_business = school_business;
    }

    public OrderNewsBean getOrder_news() {
        return order_news;
    }

    public void setOrder_news(OrderNewsBean order_news) {
        this.order_news = order_news;
    }

    /**
     * Has the same field layout as OrderNotifyListEntity, but the two are separate types and not
     * interchangeable.
     */
    public static class OrderNewsBean {
        private String add_time;
        private String new_text;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getNew_text() {
            return new_text;
        }

        public void setNew_text(String new_text) {
            this.new_text = new_text;
        }
    }

    /**
     * Shares its fields with SystemInformsBean, but the two are distinct classes, so a value of
     * one cannot be passed where the other is expected.
     */
    public static class SchoolBusinessBean {
        private String add_time;
        private String message_title;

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
    }

    public static class SystemInformsBean {
        private String add_time;
        private String message_title;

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
    }
}
