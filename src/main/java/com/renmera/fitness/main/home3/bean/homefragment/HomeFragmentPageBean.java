/*
 * Holds the home-fragment page response as Gson maps it, one public field per section keyed by its
 * @SerializedName, with any missing key left null. Each section's type matches the constructor
 * argument of a ListItem wrapper in this package, such as buycardInfo and HomeFragmentBuycardInfo,
 * so each section can be wrapped as its own list entry. The no-argument constructor gives Gson an
 * instance to fill, and the nine-argument one sets every field by hand.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.common.business.bean.common.SmallPicEntrance;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBannerResultBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBuyCardResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentHotActivityResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentPrivateCoachResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentStoreResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;

import java.io.Serializable;

public class HomeFragmentPageBean implements Serializable {


    @Expose
    @SerializedName("bannerInfo")
    public HomefragmentBannerResultBean bannerInfo;

    @Expose
    @SerializedName("buycardInfo")
    public HomefragmentBuyCardResponseBean buycardInfo;

    @Expose
    @SerializedName("freshGuideInfo")
    public HomefragmentUserGuideResponseBean freshGuideInfo;

    @Expose
    @SerializedName("hotActivityInfo")
    public HomefragmentHotActivityResponseBean hotActivityInfo;

    @Expose
    @SerializedName("privateCoachInfo")
    public HomefragmentPrivateCoachResponseBean privateCoachInfo;

    @Expose
    @SerializedName("productInfo")
    public SmallPicEntrance productInfo;

    @Expose
    @SerializedName("storeInfo")
    public HomefragmentStoreResponseBean storeInfo;

    @Expose
    @SerializedName("superBrandInfo")
    public HomefragmentSuperBrandResponseBean superBrandInfo;

    /**
     * freshGuideInfo and superiorProductInfo share HomefragmentUserGuideResponseBean, so only the
     * JSON key decides which section a bean belongs to; swapping the two keys would still compile
     * and parse without error.
     */
    @Expose
    @SerializedName("superiorProductInfo")
    public HomefragmentUserGuideResponseBean superiorProductInfo;

    public HomeFragmentPageBean() {
    }

    /**
     * Arguments follow the field order; freshGuideInfo is third and superiorProductInfo ninth, and
     * because both have the same type, passing them in each other's place compiles silently.
     */
    public HomeFragmentPageBean(HomefragmentBannerResultBean bannerInfo, HomefragmentBuyCardResponseBean buycardInfo, HomefragmentUserGuideResponseBean freshGuideInfo, HomefragmentHotActivityResponseBean hotActivityInfo, HomefragmentPrivateCoachResponseBean privateCoachInfo, SmallPicEntrance productInfo, HomefragmentStoreResponseBean storeInfo, HomefragmentSuperBrandResponseBean superBrandInfo, HomefragmentUserGuideResponseBean superiorProductInfo) {

        this.bannerInfo = bannerInfo;
        this.buycardInfo = buycardInfo;
        this.freshGuideInfo = freshGuideInfo;
        this.hotActivityInfo = hotActivityInfo;
        this.privateCoachInfo = privateCoachInfo;
        this.productInfo = productInfo;
        this.storeInfo = storeInfo;
        this.superBrandInfo = superBrandInfo;
        this.superiorProductInfo = superiorProductInfo;
    }
}
