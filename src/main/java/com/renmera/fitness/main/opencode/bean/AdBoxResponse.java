/*
 * Response wrapper for an ad box: data carries the box's id, name, intro, type and template place
 * number plus its list of AdBoxListBean slots.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class AdBoxResponse extends CommonResponse{

    public DataBean data;

    public static class DataBean implements Serializable {
        public String advertiseBoxId;
        public String boxTemplatePlaceNum;
        public String intro;
        /**
         * Not initialized here, so it stays null unless set or filled from the response.
         */
        public List<AdBoxListBean> list;
        public String name;
        public String type;

    }
}
