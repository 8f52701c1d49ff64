package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 团课列表中各排课的库存与用户操作状态（按排课 id 批量查询） */
public class GroupExerciseStatusV5 extends CommonResponse {
    private List<DataBean> data;
    public static class DataBean implements Serializable {
        private int scheduleId;
        private int scheduleStockStatus;
        private int actionStatus;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getScheduleStockStatus() {
            return scheduleStockStatus;
        }

        public void setScheduleStockStatus(int scheduleStockStatus) {
            this.scheduleStockStatus = scheduleStockStatus;
        }

        public int getActionStatus() {
            return actionStatus;
        }

        public void setActionStatus(int actionStatus) {
            this.actionStatus = actionStatus;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}

