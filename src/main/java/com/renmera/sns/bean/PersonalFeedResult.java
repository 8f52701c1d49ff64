/*
 * Response holding a user's feeds as a list of Feed in data; toString prints that list.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class PersonalFeedResult extends CommonResponse {

    public ArrayList<Feed> data;

    @Override
    public String toString() {
        return "PersonalFeedResult{" +
                "data=" + data +
                '}';
    }
}
