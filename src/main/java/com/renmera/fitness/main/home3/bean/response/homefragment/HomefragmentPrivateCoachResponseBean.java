package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The coaches the home page recommends. */
public class HomefragmentPrivateCoachResponseBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<RecommendCoachesDataBean> recommendCoachesData;

        public List<RecommendCoachesDataBean> getRecommendCoachesData() {
            return recommendCoachesData;
        }

        public static class RecommendCoachesDataBean implements Serializable {

            private String coachId;
            private String imgUrl;
            private String stageName;
            private int totalClass;
            private List<String> labels;

            public String getCoachId() {
                return coachId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getStageName() {
                return stageName;
            }

            public int getTotalClass() {
                return totalClass;
            }

            public List<String> getLabels() {
                return labels;
            }
        }
    }
}
