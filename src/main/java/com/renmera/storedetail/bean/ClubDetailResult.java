/*
 * Response whose data holds a club's name and an int join flag.
 */
package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * 圈子详情返回实体对象
 */

public class ClubDetailResult extends CommonResponse {
    public ClubDetail data;

    /**
     * Non-static inner class, so each instance keeps a reference to an outer ClubDetailResult and
     * needs one to be created.
     */
    public class ClubDetail implements Serializable{
        public int isJoin;
        public String name;
    }
}
