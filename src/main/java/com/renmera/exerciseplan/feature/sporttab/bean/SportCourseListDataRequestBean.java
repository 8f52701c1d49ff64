/*
 * Models a paged course-schedule reply by extending CommonResponse with a ListPage, which holds
 * paging counters and a list of CourseSchedule rows. Each row carries schedule, place, time,
 * action and coach data, plus nested HeartRateInfo and Coach objects. Data flows one way: the
 * deserialized reply is read through getData().getList(), and callers should check isValid()
 * first, since it confirms that both the page and its list are present. Row fields are plain
 * values with no derived logic, apart from two per-day position flags that start false and are set
 * only from outside this class.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;
import java.util.Map;

public class SportCourseListDataRequestBean extends CommonResponse {

    /**
     * data stays null if the reply carried no page, and getData returns it unchecked, which is the
     * case isValid guards against.
     */
    private ListPage data;

    public ListPage getData() {
        return data;
    }

    public void setData(ListPage data) {
        this.data = data;
    }

    /**
     * ListPage keeps its paging counters as ints, so an absent counter reads 0 rather than null,
     * and list is its only field that can be null.
     */
    public static class ListPage {
        private int pagesize;
        private int page;
        private int total;
        /**
         * list can be null regardless of total, and isValid rejects a null list but accepts an
         * empty one, so a page with zero rows still counts as valid.
         */
        private List<CourseSchedule> list;


        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }


        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CourseSchedule> getList() {
            return list;
        }

        public void setList(List<CourseSchedule> list) {
            this.list = list;
        }

        /**
         * One schedule row; none of its getters supply defaults, so String, List, Map and object
         * fields return null when unset, while int, long and boolean fields return 0 or false.
         */
        public static class CourseSchedule {

            /**
             * Starts false; the getter keeps the "is" prefix while the setter drops it, so
             * renaming this field means checking both accessor names.
             */
            private boolean isShowScheduleImgBtn;
            private ActivityShareInfo share_section;

            public boolean isShowScheduleImgBtn() {
                return isShowScheduleImgBtn;
            }

            public void setShowScheduleImgBtn(boolean showScheduleImgBtn) {
                isShowScheduleImgBtn = showScheduleImgBtn;
            }
            /**
             * 课程活动分享按钮
             */
            public ActivityShareInfo getShare_section() {
                return share_section;
            }

            public void setShare_section(ActivityShareInfo share_section) {
                this.share_section = share_section;
            }

            /**
             * 心率连接按钮属性
             */
            private HeartRateInfo heart_rate_info;

            public HeartRateInfo getHeart_rate_info() {
                return heart_rate_info;
            }

            public void setHeart_rate_info(HeartRateInfo heart_rate_info) {
                this.heart_rate_info = heart_rate_info;
            }

            /**
             * id is a long while schedule_id and the other ids are int, so only id can hold values
             * beyond int range. HeartRateInfo stores its own schedule_id as a String, so comparing
             * the two needs a conversion.
             */
            private long id;
            private int schedule_id;
            /**
             * appoint_status is a raw int code, and its readable text travels separately in
             * appoint_status_name; nothing here keeps the two consistent, and the same holds for
             * status_name.
             */
            private int appoint_status;
            private int class_id;
            private String class_name;

            private String class_type_name;

            private String city_name;

            private String store_name;

            private String ground_name;
            private String status_name;
            private int class_type_id;
            private int city_id;
            private int store_id;
            private int ground_id;
            /**
             * idx_date and appointDate are both unparsed Strings. The field names mix snake_case
             * and camelCase, and if these beans are filled by name-based mapping, renaming a field
             * changes which key fills it.
             */
            private String idx_date;
            private String appointDate;
            /**
             * start_time and end_time are ints with no unit or order checked here, and time_str is
             * a separate String that is not computed from them.
             */
            private int start_time;
            private int end_time;
            /**
             * member_limit defaults to 0 when absent, so a missing limit and a limit of 0 look the
             * same.
             */
            private int member_limit;
            private int rights_id;
            private int arrange_type;
            private String time_str;
            /**
             * action_name, action_type, app_action, h5_action and action_params are stored
             * independently; this class links none of them, so any choice between app_action and
             * h5_action is made by the code reading the row.
             */
            private String action_name;
            private int action_type;
            private String app_action;
            private String h5_action;
            private int extra_status;
            private String appoint_status_name;


            /**
             * A list, so one row can hold several Coach entries; it is null, not empty, when the
             * reply omits it.
             */
            private List<Coach> coach;


            /**
             * Nothing in this class sets these two flags, so unless a caller marks the rows, every
             * row reads as neither the first nor the last of its day.
             */
            private boolean isDateFirstItem = false; // 是否是当天第一个item
            private boolean isDateLastItem = false; // 是否是当天最后一个item
            /**
             * Values are typed Object, so readers must check and cast each entry themselves.
             */
            private Map<String, Object> action_params;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getSchedule_id() {
                return schedule_id;
            }

            public void setSchedule_id(int schedule_id) {
                this.schedule_id = schedule_id;
            }

            public int getAppoint_status() {
                return appoint_status;
            }

            public void setAppoint_status(int appoint_status) {
                this.appoint_status = appoint_status;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_type_name() {
                return class_type_name;
            }

            public void setClass_type_name(String class_type_name) {
                this.class_type_name = class_type_name;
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

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public int getClass_type_id() {
                return class_type_id;
            }

            public void setClass_type_id(int class_type_id) {
                this.class_type_id = class_type_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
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

            public String getIdx_date() {
                return idx_date;
            }

            public void setIdx_date(String idx_date) {
                this.idx_date = idx_date;
            }

            public String getAppointDate() {
                return appointDate;
            }

            public void setAppointDate(String appointDate) {
                this.appointDate = appointDate;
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

            public int getMember_limit() {
                return member_limit;
            }

            public void setMember_limit(int member_limit) {
                this.member_limit = member_limit;
            }

            public int getRights_id() {
                return rights_id;
            }

            public void setRights_id(int rights_id) {
                this.rights_id = rights_id;
            }

            public int getArrange_type() {
                return arrange_type;
            }

            public void setArrange_type(int arrange_type) {
                this.arrange_type = arrange_type;
            }



            public String getTime_str() {
                return time_str;
            }

            public void setTime_str(String time_str) {
                this.time_str = time_str;
            }

            public String getAction_name() {
                return action_name;
            }

            public void setAction_name(String action_name) {
                this.action_name = action_name;
            }

            public int getAction_type() {
                return action_type;
            }

            public void setAction_type(int action_type) {
                this.action_type = action_type;
            }

            public String getApp_action() {
                return app_action;
            }

            public void setApp_action(String app_action) {
                this.app_action = app_action;
            }

            public String getH5_action() {
                return h5_action;
            }

            public void setH5_action(String h5_action) {
                this.h5_action = h5_action;
            }

            public int getExtra_status() {
                return extra_status;
            }

            public void setExtra_status(int extra_status) {
                this.extra_status = extra_status;
            }

            public String getAppoint_status_name() {
                return appoint_status_name;
            }

            public void setAppoint_status_name(String appoint_status_name) {
                this.appoint_status_name = appoint_status_name;
            }

            public Map<String, Object> getAction_params() {
                return action_params;
            }

            public void setAction_params(Map<String, Object> action_params) {
                this.action_params = action_params;
            }

            public List<Coach> getCoach() {
                return coach;
            }

            public void setCoach(List<Coach> coach) {
                this.coach = coach;
            }

            public boolean isDateFirstItem() {
                return isDateFirstItem;
            }

            public void setDateFirstItem(boolean dateFirstItem) {
                isDateFirstItem = dateFirstItem;
            }

            public boolean isDateLastItem() {
                return isDateLastItem;
            }

            public void setDateLastItem(boolean dateLastItem) {
                isDateLastItem = dateLastItem;
            }

            /**
             * These are the only row fields with no accessors, so they are read and written
             * directly. Their types come from CourseListDataBean.CourseItem, so changes to those
             * nested types also affect this row.
             */
            public CourseListDataBean.CourseItem.TrainingCaseButton trainingCaseButton;
            public List<CourseListDataBean.CourseItem.TrainingLabel> trainingLabelList;

            private ActionButtonStyle actionStyleBO;

            public ActionButtonStyle getActionStyleBO() {
                return actionStyleBO;
            }

            public void setActionStyleBO(ActionButtonStyle actionStyleBO) {
                this.actionStyleBO = actionStyleBO;
            }

            /**
             * Keeps every field as a String, including schedule_id and history_id, unlike the int
             * schedule_id on the row itself.
             */
            public static class HeartRateInfo {

                private String heart_device;
                private String schedule_id;
                private String btn_text;
                private String history_id;

                public String getHeart_device() {
                    return heart_device;
                }

                public void setHeart_device(String heart_device) {
                    this.heart_device = heart_device;
                }

                public String getSchedule_id() {
                    return schedule_id;
                }

                public void setSchedule_id(String schedule_id) {
                    this.schedule_id = schedule_id;
                }

                public String getBtn_text() {
                    return btn_text;
                }

                public void setBtn_text(String btn_text) {
                    this.btn_text = btn_text;
                }

                public String getHistory_id() {
                    return history_id;
                }

                public void setHistory_id(String history_id) {
                    this.history_id = history_id;
                }
            }

            /**
             * ids, sign_at and is_admin_sign are ints while price is a String, so price passes
             * through as text with no numeric handling, and is_admin_sign is an int, not a
             * boolean.
             */
            public static class Coach {

                private int id;
                private int coach_id;
                private String coach_name;
                private String price;
                private int sign_at;
                private int is_admin_sign;
                private String coachPic;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getSign_at() {
                    return sign_at;
                }

                public void setSign_at(int sign_at) {
                    this.sign_at = sign_at;
                }

                public int getIs_admin_sign() {
                    return is_admin_sign;
                }

                public void setIs_admin_sign(int is_admin_sign) {
                    this.is_admin_sign = is_admin_sign;
                }

                public String getCoachPic() {
                    return coachPic;
                }

                public void setCoachPic(String coachPic) {
                    this.coachPic = coachPic;
                }
            }
        }
    }

    /**
     * Returns true only when data and its list are both non-null. For example, a list of [] gives
     * true, a null list gives false, and a null data gives false; the && short-circuits, so
     * getList is never called on null. An empty list passes, so callers need a separate size check
     * to tell no rows from some rows.
     */
    public boolean isValid() {
        return data != null && data.getList() != null;
    }
}
