/*
 * Response wrapper for one club's detail: identity, counts, join and leader flags, notice,
 * introduction, city, address, manager list and members.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubDetailResult extends CommonResponse {

    public ClubDetail data;

    /**
     * Inner, not static, so it is tied to an enclosing result; memberNum, feedNum, rank and seq
     * are longs here, unlike the ints in ClubBean.
     */
    public class ClubDetail implements Serializable {

        public String id;
        public String name;
        public String pic;
        public long memberNum;
        public int isJoin;
        public boolean isLeader;
        public long feedNum;
        public String notice;
        public long rank;
        public String leaderId;
        public String cityId;
        public String cityName;
        public Address address;
        public String introduce;
        public long seq;
        public List<String> managerList;
        public ArrayList<MemberBean> memberList;

    }

    /**
     * Address of the club: a place title, store id and name, description, and latitude and
     * longitude as doubles.
     */
    public class Address implements Serializable {

        public String title;
        public int storeId;
        public String storeName;
        public String describe;
        public double lat;
        public double lng;


    }

}
