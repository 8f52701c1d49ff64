package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A page of appraisals. */
public class EvaluateListBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<EvaluateSingleBean> list;

        public List<EvaluateSingleBean> getList() {
            return list;
        }

        public void setList(List<EvaluateSingleBean> list) {
            this.list = list;
        }
    }
}
