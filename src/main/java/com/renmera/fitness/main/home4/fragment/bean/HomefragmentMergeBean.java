/*
 * Collects the separate home-page results into one Serializable container with one public field
 * per section. Each field is tagged with Expose and given a JSON key through SerializedName.
 * Banner, VIP member, group course list and group feed start as empty objects on a new instance.
 * Every other section stays null until it is assigned, so readers must null-check those. The class
 * holds no logic.
 */
package com.renmera.fitness.main.home4.fragment.bean;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.delegate.BannerInfo;
import com.renmera.login.model.bean.UnRegisterInfo;
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse;
import com.renmera.storedetail.bean.StoreSpecialBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means Java serialization of an instance succeeds only if each non-null
 * field's object is serializable too.
 */
public class HomefragmentMergeBean implements Serializable {

    /**
     * Expose only matters when Gson is built to exclude fields without that annotation; in that
     * case exactly these annotated fields are read and written.
     */
    @Expose
    @SerializedName("bannerInfo")
    public BannerInfo bannerInfo = new BannerInfo();

    @Expose
    @SerializedName("advertisementResult")
    public SceneAdvertisementResult advertisementResult;

    /**
     * The two booths use different types, SceneAdvertisementResult and SmallPicEntrance, so their
     * data is read in different ways.
     */
    @Expose
    @SerializedName("booth1Result")
    public SceneAdvertisementResult booth1Result;

    @Expose
    @SerializedName("booth2Result")
    public SmallPicEntrance booth2Result;

    @Expose
    @SerializedName("memberCardResult")
    public Home4MemberCardResponseBean memberCardResult;

    /**
     * The JSON key is memberCardResultnew with a lowercase n, while the field name ends in New;
     * Gson matches the annotated key, not the field name.
     */
    @Expose
    @SerializedName("memberCardResultnew")
    public Home4MemberCardResponseBeanNew memberCardResultNew;

    @Expose
    @SerializedName("freshmanResponse")
    public HomefragmentActivityResponse.DataBean freshmanResponse;

    /**
     * Despite its name, this list holds ActivityData from the mine-shop response type, not the
     * LimitDiscountActivity items of the limit-discount response.
     */
    @Expose
    @SerializedName("limitDiscountResponse")
    public List<HomefragmentMainMineShopResponse.DataBean.ActivityData> limitDiscountResponse;

    //会员
    @Expose
    @SerializedName("vipMemberResponse")
    public HomefragmentVipMemberResponse vipMemberResponse = new HomefragmentVipMemberResponse();

    //私教
    @Expose
    @SerializedName("privateCoachListResponse")
    public HomefragmentPrivateCoachListResponse privateCoachListResponse;

    //课程
    @Expose
    @SerializedName("courseListResponse")
    public HomefragmentGroupCourseListResponse courseListResponse = new HomefragmentGroupCourseListResponse();

    /**
     * Starts as an empty object rather than null, like the banner field, so readers can skip a
     * null check unless something assigns null later.
     */
    @Expose
    @SerializedName("groupFeedListBean")
    public Home4ShopGoupListBean groupFeedListBean = new Home4ShopGoupListBean();

    /**
     * This field and the ones below start as null until assigned.
     */
    @Expose
    @SerializedName("basemesBean")
    public Home4ShopGoupBasemesBean basemesBean;

    @Expose
    @SerializedName("unRegisterInfo")
    public UnRegisterInfo unRegisterInfo;

    //我的门店
    @Expose
    @SerializedName("shopDetailBean")
    public HomefragmentMainMineShopResponse shopDetailBean;

    //学员案例
    @Expose
    @SerializedName("studentCaseResponse")
    public HomefragmentStudentCaseResponse studentCaseResponse;

    //学员评价
    @Expose
    @SerializedName("studentAppraiseResponse")
    public CoachStudentAppraiseResponse studentAppraiseResponse;

    //场景推荐接口
    @Expose
    @SerializedName("sceneAdvertisementResult")
    public SceneAdvertisementResult sceneAdvertisementResult;

    @Expose
    @SerializedName("recommendStoreResult")
    public HomefragmentRecommendStoreResponseBean recommendStoreResult;

    //专享课程
    @Expose
    @SerializedName("vipCourseBean")
    public HomeFragmentVipCourseBean vipCourseBean;

    @Expose
    @SerializedName("storeOnceCardBean")
    public HomeFragmentStoreOnceCardBean storeOnceCardBean;

    //特惠课程
    @Expose
    @SerializedName("storeSpecialBean")
    public StoreSpecialBean storeSpecialBean;
}
