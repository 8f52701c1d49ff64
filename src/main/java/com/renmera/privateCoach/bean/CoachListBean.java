package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.util.List;

/** A page of the coach list (older service); each coach as in the newer list. */
public class CoachListBean extends CommonBean {
    private List<CoachInfoBean> data;

    public List<CoachInfoBean> getData() {
        return data;
    }

    public void setData(List<CoachInfoBean> data) {
        this.data = data;
    }

    public static class CoachInfoBean extends CoachListBeanV5.CoachInfoBean {
    }
}
