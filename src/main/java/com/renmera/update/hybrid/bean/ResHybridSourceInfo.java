package com.renmera.update.hybrid.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The answer of the offline package service: the modules (packages) the client has to know of,
 * each saying whether it needs an update and where to download it.
 */
public class ResHybridSourceInfo extends CommonResponse {

    private List<ModulesBean> data;

    public List<ModulesBean> getData() {
        return data;
    }

    public void setData(List<ModulesBean> data) {
        this.data = data;
    }
}
