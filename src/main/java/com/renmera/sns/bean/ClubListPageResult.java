/*
 * Holds one page of clubs, with a status code and a last-page flag.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class ClubListPageResult {

    public boolean isLastPage;
    public int status;
    public ArrayList<ClubBean> list;
}
