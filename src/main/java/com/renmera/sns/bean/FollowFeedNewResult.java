/*
 * Response that carries a list of Feed items in data and extends the shared CommonResponse type.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class FollowFeedNewResult extends CommonResponse {

    public ArrayList<Feed> data;

    @Override
    public String toString() {
        return "FollowFeedResult{" +
                "data=" + data +
                '}';
    }

}
