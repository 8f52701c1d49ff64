package com.renmera.exerciseplan.feature.sportdata.model.bean;

import java.util.List;
import java.util.Map;

/**
 * The private-class exercises' body parts (latitudes), listed by group key ("1": the body parts the
 * private coach page shows).
 */
public class ExerciseListBean {

    private final int code;
    private final Map<String, List<ExerciseItem>> data;
    private final String msg;

    public ExerciseListBean(int code, Map<String, List<ExerciseItem>> data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<ExerciseItem>> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class ExerciseItem {
        private Integer latitudeId;
        private String imageUrl;
        private String highlightImageUrl;

        public Integer getLatitudeId() {
            return latitudeId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getHighlightImageUrl() {
            return highlightImageUrl;
        }
    }
}
