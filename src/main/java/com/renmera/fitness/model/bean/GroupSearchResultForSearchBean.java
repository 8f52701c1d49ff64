/*
 * Carries a search reply whose data is a flat list of ScheduleFrontResponse.DataBean entries. The
 * same list reference is stored and returned, and it is null until setData runs.
 */
package com.renmera.fitness.model.bean;

import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.net.model.CommonBean;

import java.util.List;

public class GroupSearchResultForSearchBean extends CommonBean {
    private List<ScheduleFrontResponse.DataBean> data;

    public List<ScheduleFrontResponse.DataBean> getData() {
        return data;
    }

    public void setData(List<ScheduleFrontResponse.DataBean> data) {
        this.data = data;
    }
}
