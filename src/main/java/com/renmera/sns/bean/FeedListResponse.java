/*
 * Holds a list of feeds under a data field, as a plain response body.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class FeedListResponse {

    public ArrayList<Feed> data;
}
