/*
 * Models a paged course list read from JSON and converts it into a SportCourseListDataRequestBean.
 * PageInfo carries the paging counters, and CourseItem carries one scheduled class with its
 * coaches, share section, button style, labels and case button. convertData is the bridge: it
 * builds a ListPage from PageInfo, maps each CourseItem to a CourseSchedule field by field in the
 * same order, and wraps the ListPage in a new result. The training label list and case button are
 * assigned directly, so the source and target share those instances. Coach entries are rebuilt one
 * by one as new Coach objects.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListDataBean extends CommonResponse {

    /**
     * May be null, in which case convertData skips every paging setter on the ListPage.
     */
    private PageInfo page;
    /**
     * A null value here makes isValid return false and makes convertData leave the ListPage list
     * unset.
     */
    private List<CourseItem> data;

    /**
     * Paging counters from the response. convertData reads only index, pageSize and count, so
     * currentPage and pages go no further than this bean.
     */
    public static class PageInfo {
        private int currentPage;
        private int pageSize;
        private int count;
        private int pages;
        /**
         * convertData uses this value as the ListPage page number, not currentPage.
         */
        private int index;


        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * One scheduled class as delivered in the list; convertData copies it field by field into a
     * CourseSchedule.
     */
    public static class CourseItem {
        /**
         * convertData does not read this field; the converted id comes from scheduleId.
         */
        private String id;
        private int scheduleId;
        private int classId;
        private String className;
        private int classTypeId;
        private String classTypeName;
        private int appointStatus;
        private int storeId;
        private String idxDate;
        private String appointDate;
        private int startTime;
        private int endTime;
        private int arrangeType;
        private String timeStr;
        private String actionName;
        /**
         * Raw Map with no type parameters, passed unchanged to setAction_params, so its key and
         * value types are whatever deserialization produced.
         */
        private Map actionParamsMap;
        private int actionType;
        private String appAction;
        private String h5Action;
        private int extraStatus;
        private String appointStatusName;
        private String cityName;
        private String storeName;
        private List<CoachInfo> coachList;
        private ActivityShareInfo shareSection;
        private ActionButtonStyle actionStyleBO;
        private boolean isShowScheduleImgBtn;

        /**
         * Public and without accessors. convertData assigns this list and trainingCaseButton
         * straight to the target's fields, so both objects hold the same instances, and changes
         * through one are seen through the other.
         */
        public List<TrainingLabel> trainingLabelList;
        public TrainingCaseButton trainingCaseButton;

        public boolean isShowScheduleImgBtn() {
            return isShowScheduleImgBtn;
        }

        public void setShowScheduleImgBtn(boolean showScheduleImgBtn) {
            isShowScheduleImgBtn = showScheduleImgBtn;
        }

        /**
         * Label entry with a URL, a name and an integer type, all public fields.
         */
        public static class TrainingLabel {
            public String url;
            public String name;
            public int type;
        }

        /**
         * Case button with an app URL, an H5 URL and a button name, all public fields.
         */
        public static class TrainingCaseButton {
            public String appUrl;
            public String h5Url;
            public String buttonName;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getAppointStatus() {
            return appointStatus;
        }

        public void setAppointStatus(int appointStatus) {
            this.appointStatus = appointStatus;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getClassTypeId() {
            return classTypeId;
        }

        public void setClassTypeId(int classTypeId) {
            this.classTypeId = classTypeId;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getIdxDate() {
            return idxDate;
        }

        public void setIdxDate(String idxDate) {
            this.idxDate = idxDate;
        }

        public String getAppointDate() {
            return appointDate;
        }

        public void setAppointDate(String appointDate) {
            this.appointDate = appointDate;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getArrangeType() {
            return arrangeType;
        }

        public void setArrangeType(int arrangeType) {
            this.arrangeType = arrangeType;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public Map getActionParamsMap() {
            return actionParamsMap;
        }

        public void setActionParamsMap(Map actionParamsMap) {
            this.actionParamsMap = actionParamsMap;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getAppAction() {
            return appAction;
        }

        public void setAppAction(String appAction) {
            this.appAction = appAction;
        }

        public String getH5Action() {
            return h5Action;
        }

        public void setH5Action(String h5Action) {
            this.h5Action = h5Action;
        }

        public int getExtraStatus() {
            return extraStatus;
        }

        public void setExtraStatus(int extraStatus) {
            this.extraStatus = extraStatus;
        }

        public String getAppointStatusName() {
            return appointStatusName;
        }

        public void setAppointStatusName(String appointStatusName) {
            this.appointStatusName = appointStatusName;
        }

        public ActionButtonStyle getActionStyleBO() {
            return actionStyleBO;
        }

        public void setActionStyleBO(ActionButtonStyle actionStyleBO) {
            this.actionStyleBO = actionStyleBO;
        }

        public List<CoachInfo> getCoachList() {
            return coachList;
        }

        public void setCoachList(List<CoachInfo> coachList) {
            this.coachList = coachList;
        }

        public ActivityShareInfo getShareSection() {
            return shareSection;
        }

        public void setShareSection(ActivityShareInfo shareSection) {
            this.shareSection = shareSection;
        }

        /**
         * One coach of a class. convertData turns each entry into a new Coach carrying the id,
         * name and picture.
         */
        public static class CoachInfo {
            private int coachId;
            private String coachName;
            private String coachPic;

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }

            public String getCoachName() {
                return coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public String getCoachPic() {
                return coachPic;
            }

            public void setCoachPic(String coachPic) {
                this.coachPic = coachPic;
            }
        }
    }

    /**
     * Explicit no-argument constructor. Fields start as null or zero until they are set or filled
     * from JSON.
     */
    public CourseListDataBean() {
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public List<CourseItem> getData() {
        return data;
    }

    public void setData(List<CourseItem> data) {
        this.data = data;
    }

    /**
     * True whenever data is non-null, even for an empty list. It looks at neither page nor the
     * entries themselves.
     */
    public boolean isValid() {
        return data != null;
    }

    /**
     * Builds a new SportCourseListDataRequestBean on each call and leaves this bean unchanged.
     * Example: a page with index 2, pageSize 20 and count 45, plus three items, gives a ListPage
     * with page 2, pagesize 20, total 45 and three CourseSchedule objects in the same order.
     */
    public SportCourseListDataRequestBean convertData() {
        SportCourseListDataRequestBean response = new SportCourseListDataRequestBean();
        SportCourseListDataRequestBean.ListPage listPage = new SportCourseListDataRequestBean.ListPage();
        // With no page, the paging setters are skipped, but a ListPage is still created and
        // attached below.
        if (page != null) {
            listPage.setPage(page.getIndex());
            listPage.setPagesize(page.getPageSize());
            listPage.setTotal(page.getCount());
        }


        // With null data, no list is set on the ListPage. An empty data list instead sets an empty
        // schedule list.
        if (data != null) {
            List<SportCourseListDataRequestBean.ListPage.CourseSchedule> scheduleList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // A null entry in data throws NullPointerException at the first getter call below.
                CourseItem oldItem = data.get(i);
                SportCourseListDataRequestBean.ListPage.CourseSchedule newItem = new SportCourseListDataRequestBean.ListPage.CourseSchedule();
                newItem.setAction_name(oldItem.getActionName());
                newItem.setAction_params(oldItem.getActionParamsMap());
                newItem.setAction_type(oldItem.getActionType());
                newItem.setApp_action(oldItem.getAppAction());
                newItem.setAppoint_status(oldItem.getAppointStatus());
                newItem.setAppoint_status_name(oldItem.getAppointStatusName());
                newItem.setClass_name(oldItem.getClassName());
                newItem.setClass_type_id(oldItem.getClassTypeId());
                newItem.setClass_type_name(oldItem.getClassTypeName());

                // A null coach list leaves the target's coach unset, while an empty one sets an
                // empty list.
                if (oldItem.getCoachList() != null) {
                    List<SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach> coachList = new ArrayList<>();
                    // Each coach entry must be non-null, or the getCoachId call throws
                    // NullPointerException.
                    for (int j = 0; j < oldItem.getCoachList().size(); j++) {

                        SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach coach = new SportCourseListDataRequestBean.ListPage.CourseSchedule.Coach();
                        CourseItem.CoachInfo info = oldItem.getCoachList().get(j);
                        coach.setCoach_id(info.getCoachId());
                        coach.setCoach_name(info.getCoachName());
                        coach.setCoachPic(info.getCoachPic());

                        coachList.add(coach);
                    }

                    newItem.setCoach(coachList);
                }
                // The style object is passed to the setter as is, not rebuilt the way the coaches
                // are.
                newItem.setActionStyleBO(oldItem.getActionStyleBO());

                newItem.setEnd_time(oldItem.getEndTime());
                newItem.setExtra_status(oldItem.getExtraStatus());
                newItem.setH5_action(oldItem.getH5Action());
                // Both id and schedule_id on the target are set from scheduleId, so after
                // conversion they hold the same value.
                newItem.setId(oldItem.getScheduleId());
                newItem.setIdx_date(oldItem.getIdxDate());
                newItem.setAppointDate(oldItem.getAppointDate());
                newItem.setSchedule_id(oldItem.getScheduleId());
                newItem.setShare_section(oldItem.getShareSection());
                newItem.setStart_time(oldItem.getStartTime());
                newItem.setStore_id(oldItem.getStoreId());
                newItem.setStore_name(oldItem.getStoreName());
                newItem.setTime_str(oldItem.getTimeStr());
                newItem.setShowScheduleImgBtn(oldItem.isShowScheduleImgBtn());
                newItem.trainingLabelList = oldItem.trainingLabelList;
                newItem.trainingCaseButton = oldItem.trainingCaseButton;

                scheduleList.add(newItem);
            }
            listPage.setList(scheduleList);
        }


        // A ListPage is passed to setData even when both page and data were null.
        response.setData(listPage);
        return response;
    }

}
