/*
 * Serializable club record with identity, name, picture, leader, counts, rank, city, creation time
 * and member list. isJoin is an int flag, while isLeader is a boolean.
 */
package com.renmera.sns.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubBean implements Serializable {

    public int uiType;
    public String id;
    public String name;
    public int category;
    public String pic;
    public String memberNum;
    public String leaderName;
    public String index;
    public String leaderId;
    /**
     * The int distance sits alongside distanceShow, a ready-to-display string.
     */
    public int distance;

    public int isJoin;
    public int feedNum;
    public int seq;
    public int noticeNum;
    public int rank;
    public long ctime;
    public String distanceShow;

    public int cityId;
    public String cityName;

    public boolean isLeader;

    public ArrayList<MemberBean> memberList;//成员列表

}
