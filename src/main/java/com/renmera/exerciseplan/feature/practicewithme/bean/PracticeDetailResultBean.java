/*
 * Response model for a lesson detail, extending the common response with a LessonDetail payload
 * and an untyped page field. LessonDetail's string getters map null to "" and its list getter maps
 * null to an empty list. Its int fields read as 0 when never set. TraningDetailPageAdapter relies
 * on these fallbacks: the lesson name, target, labels and background feed the header, and the
 * action list feeds the nested list.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;

import java.util.ArrayList;
import java.util.List;

public class PracticeDetailResultBean extends CommonResponse {

    private LessonDetail data;
    /**
     * Typed as Object, so its contents are not interpreted by this class.
     */
    private Object page;

    public LessonDetail getData() {
        return data;
    }

    public void setData(LessonDetail data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class LessonDetail {
        /**
         * The int ids have no null state and read as 0 when never set, unlike the string fields.
         */
        private int calendarId;
        private int planId;
        private int tipsId;
        /**
         * Read back through getUnidId, which returns "" when unset.
         */
        private String unidId;
        private String completeNum;
        private String totalNum;
        private String iconfont;
        private String lessonName;
        private String target;
        private String lables;
        private String unitType;
        private String unitLink;
        private int unitStatus;
        /**
         * Holds the actions shown in the detail page's nested list and used to build the
         * action-code bundle.
         */
        private List<ActionDtoListBean> actionDtoList;
        private String title;
        private String introduction;
        private String tipsLink;
        private String userNum;
        /**
         * Package-private, unlike the other fields. It is the image address passed to the header's
         * image loader.
         */
        String background;

        public int getCalendarId() {
            return calendarId;
        }

        public void setCalendarId(int calendarId) {
            this.calendarId = calendarId;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public String getUnidId() {
            return unidId == null ? "" : unidId;
        }

        public void setUnidId(String unidId) {
            this.unidId = unidId;
        }

        public String getCompleteNum() {
            return completeNum == null ? "" : completeNum;
        }

        public void setCompleteNum(String completeNum) {
            this.completeNum = completeNum;
        }

        public String getTotalNum() {
            return totalNum == null ? "" : totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getIconfont() {
            return iconfont == null ? "" : iconfont;
        }

        public void setIconfont(String iconfont) {
            this.iconfont = iconfont;
        }

        public String getLessonName() {
            return lessonName == null ? "" : lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getTarget() {
            return target == null ? "" : target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getLables() {
            return lables == null ? "" : lables;
        }

        public void setLables(String lables) {
            this.lables = lables;
        }

        public String getUnitType() {
            return unitType == null ? "" : unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }

        public String getUnitLink() {
            return unitLink == null ? "" : unitLink;
        }

        public void setUnitLink(String unitLink) {
            this.unitLink = unitLink;
        }

        public int getUnitStatus() {
            return unitStatus;
        }

        public void setUnitStatus(int unitStatus) {
            this.unitStatus = unitStatus;
        }

        /**
         * Returns a new empty list when unset, so callers can call size() and iterate without a
         * null check. Additions to that fallback list are not stored.
         */
        public List<ActionDtoListBean> getActionDtoList() {
            return actionDtoList == null ? new ArrayList<>() : actionDtoList;
        }

        public void setActionDtoList(List<ActionDtoListBean> actionDtoList) {
            this.actionDtoList = actionDtoList;
        }

        public int getTipsId() {
            return tipsId;
        }

        public void setTipsId(int tipsId) {
            this.tipsId = tipsId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction == null ? "" : introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTipsLink() {
            return tipsLink == null ? "" : tipsLink;
        }

        public void setTipsLink(String tipsLink) {
            this.tipsLink = tipsLink;
        }

        public String getUserNum() {
            return userNum == null ? "" : userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        public String getBackground() {
            // An unset background gives "" to the image loader, and the outcome of that load is
            // left to the loader.
            return background == null ? "" : background;
        }

        public void setBackground(String background) {
            this.background = background;
        }
    }
}
