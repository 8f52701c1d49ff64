/*
 * Holds a VIP course section: an outer bean extending CommonBean and implementing ListItem, with a
 * BannerResult and a nested page of course entries in a List. Every type here is a plain setter
 * and getter holder with no checks, copying or derived values. Each field keeps whatever was last
 * set, or null or 0 by default. Callers walk from the outer bean to VipCourseData to each
 * VipCourseItem and must check every level for null.
 */
package com.renmera.storedetail.bean;

import com.common.business.bean.common.BannerResult;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

public class StoreDetailStoreVipCourseBean extends CommonBean implements ListItem {
    /**
     * Null until setData runs. getData returns it as is.
     */
    private VipCourseData data;
    /**
     * Independent of data, so either one can be set without the other.
     */
    private BannerResult vipBanner;


    public VipCourseData getData() {
        return data;
    }

    public void setData(VipCourseData data) {
        this.data = data;
    }

    public BannerResult getVipBanner() {
        return vipBanner;
    }

    public void setVipBanner(BannerResult vipBanner) {
        this.vipBanner = vipBanner;
    }

    /**
     * The paging ints are not checked against each other or against the list size. The field is
     * spelled pagesize, with a lower case s, unlike pageSize in the private coach bean.
     */
    public static class VipCourseData {
        private int total;
        private int page;
        private int pagesize;
        private List<VipCourseItem> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public List<VipCourseItem> getList() {
            // Returns the stored list, not a copy. It is null if setList was never called.
            return list;
        }

        public void setList(List<VipCourseItem> list) {
            this.list = list;
        }

        /**
         * One course entry. The many int fields read 0 when never set, which a caller cannot tell
         * apart from a real 0.
         */
        public static class VipCourseItem {
            private int id;
            private String name;
            private String subhead;
            private String cover_img;
            /**
             * The price is a String, so any arithmetic on it needs parsing first. Nothing in this
             * class parses it.
             */
            private String original_price;
            /**
             * An int holding whatever whole number was set. No unit conversion is applied here.
             */
            private int start_time;
            private String schedule_count;
            /**
             * Typed as Object, so the value can be of any runtime type and callers must check or
             * cast it.
             */
            private Object camp_model_id;
            /**
             * The name text and the int sign_up_status are stored separately, and nothing keeps
             * the two in step.
             */
            private String sign_up_status_name;
            private int sign_up_status;
            private int coach_id;
            private String coach_name;
            private String tag_name;
            private String store_name;
            /**
             * Both an int distance and a String distance_km are kept. No code here derives one
             * from the other, so they can disagree.
             */
            private int distance;
            private String distance_km;
            /**
             * Also an Object, so it needs the same type check before use.
             */
            private Object is_buy;
            private int supplier_id;
            private String icon;
            private String coach_head_img;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public int getStart_time() {
                return start_time;
            }

            public void setStart_time(int start_time) {
                this.start_time = start_time;
            }

            public String getSchedule_count() {
                return schedule_count;
            }

            public void setSchedule_count(String schedule_count) {
                this.schedule_count = schedule_count;
            }

            public Object getCamp_model_id() {
                return camp_model_id;
            }

            public void setCamp_model_id(Object camp_model_id) {
                this.camp_model_id = camp_model_id;
            }

            public String getSign_up_status_name() {
                return sign_up_status_name;
            }

            public void setSign_up_status_name(String sign_up_status_name) {
                this.sign_up_status_name = sign_up_status_name;
            }

            public int getSign_up_status() {
                return sign_up_status;
            }

            public void setSign_up_status(int sign_up_status) {
                this.sign_up_status = sign_up_status;
            }

            public int getCoach_id() {
                return coach_id;
            }

            public void setCoach_id(int coach_id) {
                this.coach_id = coach_id;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public String getDistance_km() {
                return distance_km;
            }

            public void setDistance_km(String distance_km) {
                this.distance_km = distance_km;
            }

            public Object getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(Object is_buy) {
                this.is_buy = is_buy;
            }

            public int getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(int supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getCoach_head_img() {
                return coach_head_img;
            }

            public void setCoach_head_img(String coach_head_img) {
                this.coach_head_img = coach_head_img;
            }
        }
    }
}
