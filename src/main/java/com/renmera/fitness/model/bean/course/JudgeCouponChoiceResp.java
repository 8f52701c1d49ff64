package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 选券判断（jugeCouponChoice）：当前还能选的券与已选的券（券 id） */
public class JudgeCouponChoiceResp extends CommonResponse {
    private DataBean data;
    public static class DataBean implements Serializable {
        private List<String> selectAbleIdList;
        private List<String> selectedIdList;

        public List<String> getSelectAbleIdList() {
            return selectAbleIdList;
        }

        public void setSelectAbleIdList(List<String> selectAbleIdList) {
            this.selectAbleIdList = selectAbleIdList;
        }

        public List<String> getSelectedIdList() {
            return selectedIdList;
        }

        public void setSelectedIdList(List<String> selectedIdList) {
            this.selectedIdList = selectedIdList;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

