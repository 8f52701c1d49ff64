/*
 * Bundles the results of separate requests into one Serializable page object filled by a single
 * constructor call: sport account, two small-picture entrances, rights detail, extended user info,
 * experience officer result, banner advertisement and an ad-image bean. Every field is public and
 * Gson-annotated, so Gson can map the page to and from JSON.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renmera.business.bean.myaccount.UserExtInfoBean;

import java.io.Serializable;

public class SelfPage implements Serializable {

    @Expose
    @SerializedName(value = "experienceOfficerResult")
    public ExperienceOfficerResult experienceOfficerResult;//体验卡解冻

    @Expose
    @SerializedName(value = "sportAccountBean")
    public SelfSportAccountBean sportAccountBean;
    @Expose
    @SerializedName(value = "smallPicEntranceOne")
    public SmallPicEntrance smallPicEntranceOne;

    /**
     * Parameter order differs from field order, and sportAccountBean and adImgBean share one type,
     * so swapping them still compiles. Nulls are stored as given.
     */
    public SelfPage(SelfSportAccountBean sportAccountBean, SmallPicEntrance smallPicEntranceOne, SmallPicEntrance smallPicEntranceTwo, RightPersonDetailBean userRightsResponse, UserExtInfoBean userExtInfoBean, ExperienceOfficerResult experienceOfficerResult, BannerResult advertiseMent, SelfSportAccountBean adImgBean) {
        this.experienceOfficerResult = experienceOfficerResult;
        this.sportAccountBean = sportAccountBean;
        this.smallPicEntranceOne = smallPicEntranceOne;
        this.smallPicEntranceTwo = smallPicEntranceTwo;
        this.userRightsResponse = userRightsResponse;
        this.userExtInfoBean = userExtInfoBean;
        this.advertiseMent = advertiseMent;
        this.adImgBean = adImgBean;
    }

    @Expose
    @SerializedName(value = "smallPicEntranceTwo")
    public SmallPicEntrance smallPicEntranceTwo;

    /**
     * The JSON key RightPersonDetailBean differs from the field name, so Gson reads and writes
     * that key.
     */
    @Expose
    @SerializedName(value = "RightPersonDetailBean")
    public RightPersonDetailBean userRightsResponse;

    @Expose
    @SerializedName(value = "userExtInfoBean")
    public UserExtInfoBean userExtInfoBean;
    @Expose
    @SerializedName(value = "advertiseMent")
    public BannerResult advertiseMent;
    @Expose
    @SerializedName(value = "adImgBean")
    public SelfSportAccountBean adImgBean;

}
