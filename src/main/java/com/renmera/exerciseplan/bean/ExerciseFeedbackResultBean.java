/*
 * Response model whose data is a list of FeedbackItem. Each item holds strings, a long
 * finishedTime, a nested BraceletData and a list of labels. Most getters return their field as
 * stored. getLables, getSerialNumber, getAppointmentId and getTargetUrl replace null with an empty
 * list or string.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class ExerciseFeedbackResultBean extends CommonResponse {

    private Object page;
    /**
     * Here data is a list itself, unlike the sibling responses, where data is a single object; it
     * may be null.
     */
    private List<FeedbackItem> data;

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public List<FeedbackItem> getData() {
        return data;
    }

    public void setData(List<FeedbackItem> data) {
        this.data = data;
    }

    public static class FeedbackItem {

        private String serialNumber;
        /**
         * Primitive long, so an unset value reads 0.
         */
        private long finishedTime;
        private String appointmentId;
        private String lessonName;
        private String lessonNum;
        private String iconfont;
        /**
         * trainStageCode and trainStageMsg are separate fields; the class does not derive the
         * message from the code.
         */
        private String trainStageCode;
        private String colorCode;
        private String trainStageMsg;
        private String coachComments;
        private String myfeel;
        private BraceletData bracelet;
        private List<String> lables;

        public List<String> getLables() {
            // A null list gives a new empty ArrayList on each call, so adding to it changes
            // nothing stored; a list must be set first for additions to stick.
            if (lables == null) {
                return new ArrayList<>();
            } else {
                return lables;
            }
        }

        public void setLables(List<String> lables) {
            this.lables = lables;
        }

        /**
         * serialNumber and appointmentId turn null into an empty string, while the getters from
         * lessonName through myfeel return null as is.
         */
        public String getSerialNumber() {
            return serialNumber == null ? "" : serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public long getFinishedTime() {
            return finishedTime;
        }

        public void setFinishedTime(long finishedTime) {
            this.finishedTime = finishedTime;
        }

        public String getAppointmentId() {
            return appointmentId == null ? "" : appointmentId;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getLessonNum() {
            return lessonNum;
        }

        public void setLessonNum(String lessonNum) {
            this.lessonNum = lessonNum;
        }

        public String getIconfont() {
            return iconfont;
        }

        public void setIconfont(String iconfont) {
            this.iconfont = iconfont;
        }

        public String getTrainStageCode() {
            return trainStageCode;
        }

        public void setTrainStageCode(String trainStageCode) {
            this.trainStageCode = trainStageCode;
        }

        /**
         * Returned as the raw string; nothing here parses it into a color.
         */
        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getTrainStageMsg() {
            return trainStageMsg;
        }

        public void setTrainStageMsg(String trainStageMsg) {
            this.trainStageMsg = trainStageMsg;
        }

        public String getCoachComments() {
            return coachComments;
        }

        public void setCoachComments(String coachComments) {
            this.coachComments = coachComments;
        }

        public String getMyfeel() {
            return myfeel;
        }

        public void setMyfeel(String myfeel) {
            this.myfeel = myfeel;
        }

        /**
         * May return null, so reading bracelet values needs a check first.
         */
        public BraceletData getBracelet() {
            return bracelet;
        }

        public void setBracelet(BraceletData bracelet) {
            this.bracelet = bracelet;
        }

        /**
         * Values are held as strings; only targetUrl has a fallback from null to an empty string,
         * and the other four return null as is.
         */
        public static class BraceletData {
            /**
             * kcal, peakRate, averageRate and sportTime carry no unit or format that this class
             * enforces.
             */
            private String kcal;
            private String peakRate;
            private String averageRate;
            private String sportTime;
            private String targetUrl;

            public String getTargetUrl() {
                return targetUrl == null ? "" : targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public String getKcal() {
                return kcal;
            }

            public void setKcal(String kcal) {
                this.kcal = kcal;
            }

            public String getPeakRate() {
                return peakRate;
            }

            public void setPeakRate(String peakRate) {
                this.peakRate = peakRate;
            }

            public String getAverageRate() {
                return averageRate;
            }

            public void setAverageRate(String averageRate) {
                this.averageRate = averageRate;
            }

            public String getSportTime() {
                return sportTime;
            }

            public void setSportTime(String sportTime) {
                this.sportTime = sportTime;
            }
        }
    }
}
