/*
 * Holds a camp detail response in which the outer data wraps camp_detail. That object carries the
 * camp's text, images, timing, prices, purchase and capacity flags, and lists of coaches, stores,
 * joined users and tag-based sale prices. Most field names mirror the JSON keys directly, and only
 * camp_detail and sale_rules_price are renamed through SerializedName. isValid checks only the
 * outer data, so campDetail and every nested list can still be null.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * 训练营活动详情
 */

public class CampCourseDetailResult extends CommonBean {
    public DataBean data;

    public boolean isValid() {
        return data != null;
    }

    public static class DataBean {
        @SerializedName("camp_detail")
        public CampDetail campDetail;
    }

    public static class CampDetail implements ListItem{
        public int id;
        public String name;
        public String description;
        public List<String> details_imgs;
        public String video;
        /**
         * The start is held twice, as a numeric s_time and as a text start_time, and nothing here
         * keeps the two consistent.
         */
        public long s_time;
        public String start_time;
        public int schedule_count;
        public CampActivity activity;
        public List<CampCoach> coach;
        public List<CampStore> store;
        public String notice;
        public double original_price; //商品原价
        public double preferential_amount; //优惠金额
        /**
         * is_buy, is_full and is_commented are ints rather than booleans, so their meaning depends
         * on the values the server sends.
         */
        public int is_buy;
        public double user_price; //用户价格
        public int is_full;
        public int status;
        public int comment_count;
        public int is_commented;
        public int camp_user_count;
        public List<String> img_list; //商品轮播图
        public String cover_img; //商品封面图
        public String icon; //封面右上角图标
        public List<CampUser> camp_user; //参加的人
        public String open_process;
        public String subhead;
        public int divide_type;
        public String status_name;
        public int supplier_id;
        @SerializedName("sale_rules_price")
        public List<SalePrice> salePrice;
        public String user_tag_name;
        public int camp_model_id;
        public long current_time;
    }

    public static class CampStore implements ListItem{
        public String store_name;
        public String addr;
        public int distance;
        public double lat;
        public double lng;
    }

    public static class CampCoach implements ListItem{
        public String nickname;//教练名称
        public int coach_id;
        public String head_img;//教练头像
        public String self_memo;
    }

    public static class CampActivity implements ListItem{
        public String id;
        public String name;
    }

    public static class CampUser implements ListItem{
        public String user_img;
        public String user_nick;
    }

    public static class SalePrice implements ListItem{
        public String user_tag_name;
        public double price;
    }
}
