package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The detail of one run: its stats in data.running_info.
 */
public class RunningHistoryDetailResult extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private RunningInfo running_info;

        public RunningInfo getRunning_info() {
            return running_info;
        }

        public void setRunning_info(RunningInfo running_info) {
            this.running_info = running_info;
        }
    }
}
