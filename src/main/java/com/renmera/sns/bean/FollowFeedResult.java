/*
 * Response that carries a list of FollowFeed items in data; its toString prints only that list.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class FollowFeedResult extends CommonResponse {

    public ArrayList<FollowFeed> data;

    @Override
    public String toString() {
        return "FollowFeedResult{" +
                "data=" + data +
                '}';
    }

}
