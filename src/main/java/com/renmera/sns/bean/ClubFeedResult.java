/*
 * Response wrapper whose data is a list of feeds.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class ClubFeedResult extends CommonResponse {

    public ArrayList<Feed> data;

}
