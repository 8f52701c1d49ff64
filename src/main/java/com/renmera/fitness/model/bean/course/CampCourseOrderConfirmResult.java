/*
 * Holds the data for the camp order confirmation page, where isValid checks that data arrived and
 * DataBean carries the camp's name, schedule count, original and current price, start time, coach
 * and store names as single strings, and a CouponList.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * 确认订单页面
 */
public class CampCourseOrderConfirmResult extends CommonBean {
    public DataBean data;

    public boolean isValid() {
        return data != null;
    }

    public static class DataBean {
        public String name;
        public String open_process;
        public String subhead;
        public int camp_id;
        public int schedule_count;
        public double origin_price;
        public double price;
        public String start_time;
        public String coach_names;
        public String store_names;
        public CouponList coupon_list;
    }

    /**
     * Both coupon lists are plain strings and may be null when the response omits them.
     */
    public static class CouponList implements ListItem{
        public List<String> multiple; // 可叠加优惠
        public List<String> single; // 优惠
    }
}
