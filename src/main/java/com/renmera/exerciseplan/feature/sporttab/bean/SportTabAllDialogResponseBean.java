/*
 * Models a dialog reply in three levels. The response holds an act string and a list of
 * DialogItem; each DialogItem pairs a popType string with a DialogData; and DialogData extends
 * AllDialogResponseBean.DialogData with a list of MedalInfo. A reader goes through getData(), then
 * each item's getData(), then that object's getData() to reach the medals, and since none of these
 * getters replaces null, any level can be null.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.business.main.Bean.AllDialogResponseBean;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class SportTabAllDialogResponseBean extends CommonResponse {
    private String act;
    private List<DialogItem> data;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public List<DialogItem> getData() {
        return data;
    }

    public void setData(List<DialogItem> data) {
        this.data = data;
    }

    public static class DialogItem {

        private String popType;
        private DialogData data;

        public String getPopType() {
            return popType;
        }

        public void setPopType(String popType) {
            this.popType = popType;
        }

        public DialogData getData() {
            return data;
        }

        public void setData(DialogData data) {
            this.data = data;
        }
    }

    /**
     * Extends the shared dialog data type, so its inherited fields come along, and adds its own
     * medal list; the name data appears at three levels, each with a different type.
     */
    public static class DialogData extends AllDialogResponseBean.DialogData {

        private List<MedalInfo> data;

        public List<MedalInfo> getData() {
            return data;
        }

        public void setData(List<MedalInfo> data) {
            this.data = data;
        }
    }

    /**
     * Every MedalInfo field is a String, including medalGetTime and recordId, so no date or number
     * parsing happens here.
     */
    public static class MedalInfo {

        private String medalGetTime;
        private String recordId;
        private String medalImg;
        private String medalName;
        private String medalReasons;
        private String shareLink;

        public String getMedalGetTime() {
            return medalGetTime;
        }

        public void setMedalGetTime(String medalGetTime) {
            this.medalGetTime = medalGetTime;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getMedalImg() {
            return medalImg;
        }

        public void setMedalImg(String medalImg) {
            this.medalImg = medalImg;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getMedalReasons() {
            return medalReasons;
        }

        public void setMedalReasons(String medalReasons) {
            this.medalReasons = medalReasons;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }
}
