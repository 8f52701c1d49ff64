/*
 * Request wrapper carrying sex, target and intensity strings plus a list of cycle integers under
 * requestData. The string getters map null to "" and the list getter maps null to an empty list.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class CycleIntensityRequestBean extends BaseRequestBean {

    CycleIntensityData requestData;

    public CycleIntensityData getRequestData() {
        return requestData;
    }

    public void setRequestData(CycleIntensityData requestData) {
        this.requestData = requestData;
    }

    public static class CycleIntensityData {

        private String sex;//性别
        private String target;//目标
        private String intensity;//强度
        /**
         * Left null until set. The getter then hands out an empty list.
         */
        private List<Integer> cycleArray;

        public String getSex() {
            return sex == null ? "" : sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTarget() {
            return target == null ? "" : target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getIntensity() {
            return intensity == null ? "" : intensity;
        }

        public void setIntensity(String intensity) {
            this.intensity = intensity;
        }

        public List<Integer> getCycleArray() {
            // When the field is unset, a new empty list is returned on each call, so items added
            // to that returned list are not kept in the bean.
            return cycleArray == null ? new ArrayList<>() : cycleArray;
        }

        public void setCycleArray(List<Integer> cycleArray) {
            this.cycleArray = cycleArray;
        }
    }
}
