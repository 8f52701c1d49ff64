package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * Which coupons of an order can still be chosen, and which are chosen, by coupon id.
 */
public class JudgeCouponChoiceResp extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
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
}
