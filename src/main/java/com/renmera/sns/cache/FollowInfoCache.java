/*
 * Serializable pair of the follow feed list and the top group image, built and read by
 * FollowCache. The Gson annotations only name JSON keys; Java serialization ignores them.
 */
package com.renmera.sns.cache;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.bean.TopGroupImageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowInfoCache implements Serializable {


    @SerializedName("feed")
    @Expose
    public ArrayList<FollowFeed> feed;

    @SerializedName("topGroupImageBean")
    @Expose
    public TopGroupImageBean topGroupImageBean;

    public FollowInfoCache(ArrayList<FollowFeed> feed, TopGroupImageBean topGroupImageBean) {
        this.feed = feed;
        this.topGroupImageBean = topGroupImageBean;
    }

}
