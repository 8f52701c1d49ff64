/*
 * Holds one page of recommended circle items, plus flags for the first and last page.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class CircleRecommendPageResult {

    public boolean isLastPage;
    public boolean isFirstPage;
    public ArrayList<CircleRecommendItemData> list;
}
