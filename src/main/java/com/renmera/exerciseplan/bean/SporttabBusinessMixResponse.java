/*
 * Holds a list of business tiles from a response as public string fields, read directly with no
 * accessors. Each DataBean is Serializable, though the outer response class is not.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class SporttabBusinessMixResponse extends CommonResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String name;
        public String action;
        public String cornerImgUrl;
        public String centerImgUrl;
        public String desc;
        public String descAbove;
        public String activeDayNum;
        public String targetDayNum;
        public String status;
        public String type;
        public String highlightInDesc;
        public String highlightInescAbove;
        public String routerUrl;
    }
}
