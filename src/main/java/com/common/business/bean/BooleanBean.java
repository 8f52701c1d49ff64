/*
 * Response body whose payload is a single boolean in data, next to page and act, on top of
 * whatever CommonResponse supplies.
 */
package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

public class BooleanBean extends CommonResponse {

    private Object page;
    private int act;
    private boolean data;

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
