/*
 * Response whose data is the list of Feed entries.
 */
package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

/**
 * 圈子动态返回实体对象
 */

public class ClubFeedResult extends CommonResponse {
    public ArrayList<Feed> data;
}
