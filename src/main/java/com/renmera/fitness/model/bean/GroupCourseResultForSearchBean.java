/*
 * Models a course-search reply whose payload is a list of lists of ListBean entries, one ListBean
 * per scheduled class with its ids, times, limits, place and coach names, tags and cover images.
 * The outer list groups the inner lists, though nothing here says by what, and either level may be
 * empty or null. The payload field is named data but its accessors are getList and setList, so a
 * mapper reading fields sees data while one reading bean properties sees list. ListBean and its
 * two nested tag classes are static, which lets GroupSearchResult reuse ListBean as its element
 * type.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class GroupCourseResultForSearchBean extends CommonBean {

    /**
     * Null until setList runs. The inner lists are stored exactly as handed in, with no copying or
     * flattening.
     */
    private List<List<ListBean>> data;

    /**
     * Returns the data field despite the getter's name. The returned list is the stored one, so
     * edits to it change this bean.
     */
    public List<List<ListBean>> getList() {
        return data;
    }

    public void setList(List<List<ListBean>> data) {
        this.data = data;
    }

    /**
     * Static, so it can be built and reused without an outer instance. Primitive fields read 0
     * when a value was absent, so a 0 in an id, time or limit cannot be told apart from a missing
     * value; String and List fields read null instead.
     */
    public static class ListBean {

        /**
         * sale_state and appoint_state are plain ints with no named constants here, so the meaning
         * of each value is fixed by whoever fills them.
         */
        private int sale_state;
        private int appoint_state;
        /**
         * idx_date is text, while start_time, end_time and open_appoint_time are ints. Date and
         * time therefore arrive in separate forms, and nothing here checks that start comes before
         * end.
         */
        private String idx_date;
        private int schedule_id;
        private int theme_id;
        private int class_id;
        private int class_cate_id;
        private int city_id;
        private int county_id;
        private int store_id;
        private int ground_id;
        private int start_time;
        private int end_time;
        private int open_appoint_time;
        /**
         * Three separate caps held as ints; nothing here relates them to each other or enforces
         * any bound.
         */
        private int member_limit;
        private int pay_member_limit;
        private int queue_member_limit;
        private int owner_id;
        private int rights_id;
        private int status;
        private String rights_name;
        private String class_name;
        private String city_name;
        private String store_name;
        private String ground_name;
        private String owner_name;
        private int coach_id;
        private String coach_name;
        private String coach_pic;
        /**
         * lat and lng are whole-number ints. The distance field below is a separate String, and
         * nothing here computes it from these coordinates.
         */
        private int lat;
        private int lng;
        private String cover_img;
        private String class_icon;
        private String distance;
        private int intensity;
        private String time_desc;
        /**
         * This is an int rather than a boolean, so a caller must decide which values count as
         * true, for example anything other than 0.
         */
        private int is_support_smart_band;
        private String marketing_tag;
        private String class_type_name;
        private String btn_msg;
        private String coach_tag;
        /**
         * id is distinct from schedule_id, class_id and the other ids above. Each has its own
         * accessor and none is derived from another.
         */
        private int id;
        /**
         * These three lists read null when absent, so iterate them only after a null check.
         */
        private List<ClassTagsBean> class_tags;
        private List<PurposeListBean> purpose_list;
        private List<String> class_cover_list;

        public int getSale_state() {
            return sale_state;
        }

        public void setSale_state(int sale_state) {
            this.sale_state = sale_state;
        }

        public int getAppoint_state() {
            return appoint_state;
        }

        public void setAppoint_state(int appoint_state) {
            this.appoint_state = appoint_state;
        }

        public String getIdx_date() {
            return idx_date;
        }

        public void setIdx_date(String idx_date) {
            this.idx_date = idx_date;
        }

        public int getSchedule_id() {
            return schedule_id;
        }

        public void setSchedule_id(int schedule_id) {
            this.schedule_id = schedule_id;
        }

        public int getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(int theme_id) {
            this.theme_id = theme_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getClass_cate_id() {
            return class_cate_id;
        }

        public void setClass_cate_id(int class_cate_id) {
            this.class_cate_id = class_cate_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getCounty_id() {
            return county_id;
        }

        public void setCounty_id(int county_id) {
            this.county_id = county_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public int getGround_id() {
            return ground_id;
        }

        public void setGround_id(int ground_id) {
            this.ground_id = ground_id;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getOpen_appoint_time() {
            return open_appoint_time;
        }

        public void setOpen_appoint_time(int open_appoint_time) {
            this.open_appoint_time = open_appoint_time;
        }

        public int getMember_limit() {
            return member_limit;
        }

        public void setMember_limit(int member_limit) {
            this.member_limit = member_limit;
        }

        public int getPay_member_limit() {
            return pay_member_limit;
        }

        public void setPay_member_limit(int pay_member_limit) {
            this.pay_member_limit = pay_member_limit;
        }

        public int getQueue_member_limit() {
            return queue_member_limit;
        }

        public void setQueue_member_limit(int queue_member_limit) {
            this.queue_member_limit = queue_member_limit;
        }

        public int getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(int owner_id) {
            this.owner_id = owner_id;
        }

        public int getRights_id() {
            return rights_id;
        }

        public void setRights_id(int rights_id) {
            this.rights_id = rights_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRights_name() {
            return rights_name;
        }

        public void setRights_name(String rights_name) {
            this.rights_name = rights_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getGround_name() {
            return ground_name;
        }

        public void setGround_name(String ground_name) {
            this.ground_name = ground_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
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

        public String getCoach_pic() {
            return coach_pic;
        }

        public void setCoach_pic(String coach_pic) {
            this.coach_pic = coach_pic;
        }

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getClass_icon() {
            return class_icon;
        }

        public void setClass_icon(String class_icon) {
            this.class_icon = class_icon;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getIntensity() {
            return intensity;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        public String getTime_desc() {
            return time_desc;
        }

        public void setTime_desc(String time_desc) {
            this.time_desc = time_desc;
        }

        public int getIs_support_smart_band() {
            return is_support_smart_band;
        }

        public void setIs_support_smart_band(int is_support_smart_band) {
            this.is_support_smart_band = is_support_smart_band;
        }

        public String getMarketing_tag() {
            return marketing_tag;
        }

        public void setMarketing_tag(String marketing_tag) {
            this.marketing_tag = marketing_tag;
        }

        public String getClass_type_name() {
            return class_type_name;
        }

        public void setClass_type_name(String class_type_name) {
            this.class_type_name = class_type_name;
        }

        public String getBtn_msg() {
            return btn_msg;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public String getCoach_tag() {
            return coach_tag;
        }

        public void setCoach_tag(String coach_tag) {
            this.coach_tag = coach_tag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ClassTagsBean> getClass_tags() {
            return class_tags;
        }

        public void setClass_tags(List<ClassTagsBean> class_tags) {
            this.class_tags = class_tags;
        }

        public List<PurposeListBean> getPurpose_list() {
            return purpose_list;
        }

        public void setPurpose_list(List<PurposeListBean> purpose_list) {
            this.purpose_list = purpose_list;
        }

        public List<String> getClass_cover_list() {
            return class_cover_list;
        }

        public void setClass_cover_list(List<String> class_cover_list) {
            this.class_cover_list = class_cover_list;
        }

        public static class ClassTagsBean {

            private int id;
            private String name;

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
        }

        /**
         * name is declared as Object, so its runtime type depends on how it was filled. Callers
         * must test it with instanceof before casting, unlike ClassTagsBean, whose name is a
         * String.
         */
        public static class PurposeListBean {

            private int id;
            private Object name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }
        }
    }
}
