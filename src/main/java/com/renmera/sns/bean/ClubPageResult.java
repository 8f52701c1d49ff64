/*
 * Holds a page of clubs, a status code and a flag that marks the last page.
 */
package com.renmera.sns.bean;

import java.util.ArrayList;

public class ClubPageResult {

    public boolean isLastPage;
    public int status;
    public ArrayList<ClubBean> list;
}
