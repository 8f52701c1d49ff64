package com.renmera.storedetail.storelistv2.model.result;

import com.renmera.net.model.CommonResponse;
import com.renmera.storedetail.storelistv2.data.model.DistanceModels;

import java.io.Serializable;
import java.util.List;

/** The distance choices of the store list's filter (ApiStoreList.getDistanceList), in groups. */
public class DistanceListResult extends CommonResponse implements Serializable {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<DistanceModels.DistanceType> labelItemList;

        public List<DistanceModels.DistanceType> getLabelItemList() {
            return labelItemList;
        }
    }
}
