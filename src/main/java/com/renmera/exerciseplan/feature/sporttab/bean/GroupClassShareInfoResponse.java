/*
 * Response whose data is a list of share entries, each holding a class id, schedule id, share
 * text, picture and link, tip text, button title and rule URL, all as strings.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class GroupClassShareInfoResponse extends CommonResponse {

    public List<ShareInfo> data;

    public static class ShareInfo {
        public String classId;
        public String shareTitle;
        public String shareDesc;
        public String sharePic;
        public String shareLink;
        public String tipText;
        public String buttonTitle;
        public String scheduleId;
        public String ruleUrl;
    }
}
