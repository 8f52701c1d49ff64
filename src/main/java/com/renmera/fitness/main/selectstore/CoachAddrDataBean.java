package com.renmera.fitness.main.selectstore;

import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The coach's stores ({@code CoachStoreJsonRpc/searchCoachMajorStore}) as the store list reads them:
 * {@code data.list} holds the stores in the store list's own shape.
 */
public class CoachAddrDataBean extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<StoreInfoNewResult2.DataBean> list;

        public List<StoreInfoNewResult2.DataBean> getList() {
            return list;
        }
    }
}
