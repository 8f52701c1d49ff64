/*
 * Holds the create-order response, where isValid checks that data arrived and Gson maps order_no
 * onto orderNum, which can still be null.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

/**
 * 创建订单
 */
public class CampCoursePrePayResult extends CommonBean {
    public DataBean data;

    public boolean isValid() {
        return data != null;
    }

    public static class DataBean {
        @SerializedName("order_no")
        public String orderNum;
    }
}
