/*
 * One row of a follow list: a type code plus a feed and a club list.
 */
package com.renmera.sns.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleFollowItemData implements Serializable {
    public int type;
    public Feed feed;
    public ArrayList<ClubBean> club;

}
