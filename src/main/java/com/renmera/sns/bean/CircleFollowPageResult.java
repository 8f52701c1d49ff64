/*
 * Holds one page of followed circle items, with a last-page flag, a status code and a club count.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class CircleFollowPageResult {

    public boolean isLastPage;
    public int status;
    public int clubSize;
    public ArrayList<CircleFollowItemData> list;
}
