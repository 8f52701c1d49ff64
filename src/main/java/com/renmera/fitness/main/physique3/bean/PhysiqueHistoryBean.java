package com.renmera.fitness.main.physique3.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * One page of the user's body measurements (BodyDataApi.getPhysiqueHistoryList), newest first.
 */
public class PhysiqueHistoryBean extends CommonResponse {

    private List<PhysiqueHistoryItem> data;

    public List<PhysiqueHistoryItem> getData() {
        return data;
    }

    public void setData(List<PhysiqueHistoryItem> data) {
        this.data = data;
    }

    /**
     * One measurement: its row id (for the detail and delete calls), its time as shown, its values,
     * and whether the list shows its delete button (set by the list, not the server).
     */
    public static class PhysiqueHistoryItem implements java.io.Serializable {

        private int dataRowId;
        private String ctime;
        private List<ColData> colData;
        private transient boolean showDelete;

        public int getDataRowId() {
            return dataRowId;
        }

        public void setDataRowId(int dataRowId) {
            this.dataRowId = dataRowId;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        public List<ColData> getColData() {
            return colData;
        }

        public void setColData(List<ColData> colData) {
            this.colData = colData;
        }

        /**
         * One measured field: its code (e.g. "WEI" weight, "PBF" body fat rate) and its values,
         * comma-separated.
         */
        public static class ColData implements java.io.Serializable {
            private String fieldCode;
            private String val;

            public String getFieldCode() {
                return fieldCode;
            }

            public void setFieldCode(String fieldCode) {
                this.fieldCode = fieldCode;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
