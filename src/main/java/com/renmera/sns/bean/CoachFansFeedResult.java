/*
 * Response wrapper whose data is a list of feeds; toString prints the list through each Feed's
 * toString.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class CoachFansFeedResult extends CommonResponse {
    public ArrayList<Feed> data;

    @Override
    public String toString() {
        return "CoachFansFeedResult{" +
                "data=" + data +
                '}';
    }
}
