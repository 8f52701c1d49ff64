/*
 * Holds one snapshot of the home screen's response objects, one public field per section, so the
 * whole set can be saved and restored as a single Serializable value.
 * HomeCacheHelper.writeCacheContent builds it through the constructor, and getCacheContent casts
 * an object read back to this type. Each field also carries Gson annotations giving its JSON name,
 * which lets the same object be mapped to and from JSON.
 */
package com.renmera.fitness.main.home4.cache;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;

import java.io.Serializable;

/**
 * Description :Homefragment的接口缓存
 */
public class Home4CacheInfo implements Serializable {

    @Expose
    @SerializedName(value = "home4SkinResult")
    public Home4SkinResult home4SkinResult;
    @Expose
    @SerializedName(value = "bannerResult")
    public BannerResult bannerResult;
    @Expose
    @SerializedName(value = "booth1Result")
    public SceneAdvertisementResult booth1Result;
    @Expose
    @SerializedName(value = "booth2Result")
    public SmallPicEntrance booth2Result;
    /**
     * The JSON name recommendResultForYou differs from the field name, so JSON must use that key
     * for this field to be filled. Renaming the field in Java does not change the key.
     */
    @Expose
    @SerializedName(value = "recommendResultForYou")
    public SceneAdvertisementResult recommendResult;
    @Expose
    @SerializedName(value = "mainmineShopDetailBean")
    public HomefragmentMainmineShopDetailBean mainmineShopDetailBean;
    @Expose
    @SerializedName(value = "mineShopCourseListResponse")
    public MineShopCourseListResponse mineShopCourseListResponse;
    @Expose
    @SerializedName(value = "home4StoreCoachListResponseBean")
    public Home4StoreCoachListResponseBean home4StoreCoachListResponseBean;
    @Expose
    @SerializedName(value = "homefragmentRecommendStoreResponseBean")
    public HomefragmentRecommendStoreResponseBean homefragmentRecommendStoreResponseBean;


    @Expose
    @SerializedName(value = "home4ShopGoupBasemesBean")
    public Home4ShopGoupBasemesBean home4ShopGoupBasemesBean;


    @Expose
    @SerializedName(value = "home4ShopGoupListBean")
    public Home4ShopGoupListBean home4ShopGoupListBean;

    /**
     * The constructor neither takes nor sets the two member card fields, so a freshly built cache
     * holds null in both until they are assigned directly.
     */
    @Expose
    @SerializedName(value = "home4memberCardResult")
    public Home4MemberCardResponseBean home4MemberCardResult;


    @Expose
    @SerializedName(value = "home4memberCardResultNew")
    public Home4MemberCardResponseBeanNew home4MemberCardResultNew;

    /**
     * Stores each argument in the field of the same name, in parameter order. Because booth1Result
     * and recommendResult share the type SceneAdvertisementResult, swapping those two arguments
     * still compiles and fills the wrong fields.
     */
    public Home4CacheInfo(Home4SkinResult home4SkinResult, BannerResult bannerResult, SceneAdvertisementResult booth1Result, SmallPicEntrance booth2Result, SceneAdvertisementResult recommendResult, HomefragmentMainmineShopDetailBean mainmineShopDetailBean, MineShopCourseListResponse mineShopCourseListResponse, Home4StoreCoachListResponseBean home4StoreCoachListResponseBean, HomefragmentRecommendStoreResponseBean homefragmentRecommendStoreResponseBean, Home4ShopGoupBasemesBean home4ShopGoupBasemesBean, Home4ShopGoupListBean home4ShopGoupListBean) {
        this.home4SkinResult = home4SkinResult;
        this.bannerResult = bannerResult;
        this.booth1Result = booth1Result;
        this.booth2Result = booth2Result;
        this.recommendResult = recommendResult;
        this.mainmineShopDetailBean = mainmineShopDetailBean;
        this.mineShopCourseListResponse = mineShopCourseListResponse;
        this.home4StoreCoachListResponseBean = home4StoreCoachListResponseBean;
        this.homefragmentRecommendStoreResponseBean = homefragmentRecommendStoreResponseBean;
        this.home4ShopGoupBasemesBean = home4ShopGoupBasemesBean;
        this.home4ShopGoupListBean = home4ShopGoupListBean;
    }
}
