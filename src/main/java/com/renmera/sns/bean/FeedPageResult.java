/*
 * Holds one page of feeds, with a status code and a last-page flag.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class FeedPageResult {

    public boolean isLastPage;
    public int status;
    public ArrayList<Feed> list;
}
