/*
 * Holds one home-page response as Gson maps it: each public field is filled from the JSON key in
 * its @SerializedName, and a missing key leaves that field null. The no-argument constructor gives
 * Gson an instance to fill, while the five-argument one builds the same holder by hand.
 */
package com.renmera.fitness.main.home3.bean;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.bean.RecommendResponseBean;

import java.io.Serializable;

public class HomePager implements Serializable {

    @Expose
    @SerializedName("bannerResult")
    public com.common.business.bean.common.BannerResult bannerResult;
    @Expose
    @SerializedName("sceneAdvertisementResult")
    public SceneAdvertisementResult sceneAdvertisementResult;
    @Expose
    @SerializedName("recommendResult")
    public RecommendResponseBean recommendResult;
    @Expose
    @SerializedName("smallPicEntranceOne")
    public SmallPicEntrance smallPicEntrance;
    @Expose
    @SerializedName("storeInfoResult")
    public HomefragmentRecommendStoreResponseBean storeInfoResult;

    public HomePager() {
    }

    /**
     * Parameters are not in field order, but all five types differ, so a swapped argument fails to
     * compile.
     */
    public HomePager(SmallPicEntrance smallPicEntrance, HomefragmentRecommendStoreResponseBean storeInfoResult, com.common.business.bean.common.BannerResult bannerResult, SceneAdvertisementResult sceneAdvertisementResult, RecommendResponseBean recommendResult) {
        this.smallPicEntrance = smallPicEntrance;
        this.storeInfoResult = storeInfoResult;
        this.bannerResult = bannerResult;
        this.sceneAdvertisementResult = sceneAdvertisementResult;
        this.recommendResult = recommendResult;
    }
}
