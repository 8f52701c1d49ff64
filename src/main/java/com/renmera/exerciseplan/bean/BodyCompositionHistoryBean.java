package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;
import java.util.List;

/**
 * The user's past body composition measurements (ExercisePlanApi.queryBodyCompositionHistory), newest as the server orders them.
 */
public class BodyCompositionHistoryBean extends CommonResponse {
    private HistoryData data;

    public HistoryData getData() {
        return data;
    }

    public void setData(HistoryData data) {
        this.data = data;
    }

    public static class HistoryData {
        private List<BodyHistoryItem> bodyHisList;

        public List<BodyHistoryItem> getBodyHisList() {
            return bodyHisList;
        }

        public void setBodyHisList(List<BodyHistoryItem> bodyHisList) {
            this.bodyHisList = bodyHisList;
        }

        public static class BodyHistoryItem {
            private String date;
            private String weight;
            private String bodyFat;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getBodyFat() {
                return bodyFat;
            }

            public void setBodyFat(String bodyFat) {
                this.bodyFat = bodyFat;
            }
        }
    }
}
