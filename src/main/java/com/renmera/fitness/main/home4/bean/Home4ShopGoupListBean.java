/*
 * Response model carrying a list of Feed items plus an int status that tells whether more items
 * exist, none exist, or the load failed.
 */
package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.sns.bean.Feed;

import java.io.Serializable;
import java.util.ArrayList;

public class Home4ShopGoupListBean extends CommonResponse implements Serializable {
    private ArrayList<Feed> data;
    public static int DATASTATUS_HAVE_MORE_DATA = 1;
    public static int DATASTATUS_NOHAVE_DATA = 0;
    public static int DATASTATUS_NETWORK_ERROR = -1;

    /**
     * Starts at 1, have more data. setNoHaveData accepts any int, so the value only matches a
     * constant if the caller passes one.
     */
    private int isNoHaveData = DATASTATUS_HAVE_MORE_DATA;


    /**
     * Null until set, and it is separate from the status.
     */
    public ArrayList<Feed> getData() {
        return data;
    }

    public void setData(ArrayList<Feed> data) {
        this.data = data;
    }

    public int getIsNoHaveData() {
        return isNoHaveData;
    }

    public void setNoHaveData(int noHaveData) {
        isNoHaveData = noHaveData;
    }
}
