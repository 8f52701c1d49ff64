/*
 * Gathers the data for the personal page header into one list item: user detail, rights, extended
 * info, experience officer data, an image bean, the VIP floor advertisement and a list of VIP
 * identities. The three constructors fill different subsets and leave every other reference field
 * null, so readers of a getter must handle null. vipAreaList is the one exception: its initializer
 * gives every instance an empty list, whichever constructor runs.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.commonui.utils.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Self page bean.
 */
public class SelfPageBean implements ListItem {

    private UserInfoBean.UserInfoDetail userMessageResult;// 姓名和电话号
    private PersonalInfoResult personalInfoResult;// 暖气值 (银行卡数据)
    private ExperienceOfficerResult experienceOfficerResult;// 体验官数据
    /**
     * Typed as SelfSportAccountBean even though it holds image data; it is filled by the five- and
     * six-argument constructors or by its setter.
     */
    private SelfSportAccountBean adImgBean;
    private SceneAdvertisementResult vipSceneAdvertisementResult;
    private RightPersonDetailBean UserRightsNewBean;// 权益
    private UserExtInfoBean userExtInfoBean;// 个人详情 会员号码和徽章
    /**
     * Starts as an empty list in every instance; the setter can replace it, including with null.
     */
    private List<UserIdentityListBean.IdentityData> vipAreaList = new ArrayList<UserIdentityListBean.IdentityData>();

    public SelfSportAccountBean getAdImgBean() {
        return adImgBean;
    }

    public void setAdImgBean(SelfSportAccountBean adImgBean) {
        this.adImgBean = adImgBean;
    }

    /**
     * Instantiates a new Self page bean.
     */
    public SelfPageBean() {
    }

    /**
     * Instantiates a new Self page bean.
     *
     * @param userMessageResult        the user message result
     * @param personalInfoResult       the personal info result
     * @param experienceOfficerResult  the experience officer result
     * @param adImgBean                the ad img bean
     * @param vipSceneAdvertisementResult vip楼层数据
     */
    public SelfPageBean(UserInfoBean.UserInfoDetail userMessageResult, PersonalInfoResult personalInfoResult,
                        ExperienceOfficerResult experienceOfficerResult, SelfSportAccountBean adImgBean,
                        SceneAdvertisementResult vipSceneAdvertisementResult) {
        // This form leaves UserRightsNewBean, userExtInfoBean and vipAreaList's contents
        // untouched, so the first two stay null.
        this.userMessageResult = userMessageResult;
        this.personalInfoResult = personalInfoResult;
        this.experienceOfficerResult = experienceOfficerResult;
        this.adImgBean = adImgBean;
        this.vipSceneAdvertisementResult = vipSceneAdvertisementResult;
    }

    public SelfPageBean(UserInfoBean.UserInfoDetail userMessageResult, RightPersonDetailBean userRightsNewBean,
                        UserExtInfoBean userExtInfoBean) {
        this.userMessageResult = userMessageResult;
        // No this. is needed because the parameter starts with a lowercase letter and the field
        // with an uppercase one; giving them the same name would turn this into a self-assignment.
        UserRightsNewBean = userRightsNewBean;
        this.userExtInfoBean = userExtInfoBean;
    }

    public SelfPageBean(UserInfoBean.UserInfoDetail userMessageResult, RightPersonDetailBean userRightsNewBean,
                        UserExtInfoBean userExtInfoBean,
                        ExperienceOfficerResult experienceOfficerResult, SelfSportAccountBean adImgBean,
                        SceneAdvertisementResult vipSceneAdvertisementResult) {
        // Reuses the three-argument constructor for user, rights and ext info, then sets the rest;
        // personalInfoResult stays null here.
        this(userMessageResult, userRightsNewBean, userExtInfoBean);
        this.experienceOfficerResult = experienceOfficerResult;
        this.adImgBean = adImgBean;
        this.vipSceneAdvertisementResult = vipSceneAdvertisementResult;
    }

    public SceneAdvertisementResult getVipSceneAdvertisementResult() {
        return vipSceneAdvertisementResult;
    }

    public void setVipSceneAdvertisementResult(SceneAdvertisementResult vipSceneAdvertisementResult) {
        this.vipSceneAdvertisementResult = vipSceneAdvertisementResult;
    }

    public UserInfoBean.UserInfoDetail getUserMessageResult() {
        return userMessageResult;
    }

    public void setUserMessageResult(UserInfoBean.UserInfoDetail userMessageResult) {
        this.userMessageResult = userMessageResult;
    }

    /**
     * Returns null unless the three- or six-argument constructor or the setter supplied it.
     */
    public RightPersonDetailBean getUserRightsNewBean() {
        return UserRightsNewBean;
    }

    public void setUserRightsNewBean(RightPersonDetailBean userRightsNewBean) {
        UserRightsNewBean = userRightsNewBean;
    }

    public UserExtInfoBean getUserExtInfoBean() {
        return userExtInfoBean;
    }

    public void setUserExtInfoBean(UserExtInfoBean userExtInfoBean) {
        this.userExtInfoBean = userExtInfoBean;
    }

    public ExperienceOfficerResult getExperienceOfficerResult() {
        return experienceOfficerResult;
    }

    public void setExperienceOfficerResult(ExperienceOfficerResult experienceOfficerResult) {
        this.experienceOfficerResult = experienceOfficerResult;
    }

    public PersonalInfoResult getPersonalInfoResult() {
        return personalInfoResult;
    }

    public void setPersonalInfoResult(PersonalInfoResult personalInfoResult) {
        this.personalInfoResult = personalInfoResult;
    }

    public List<UserIdentityListBean.IdentityData> getVipAreaList() {
        return vipAreaList;
    }

    public void setVipAreaList(List<UserIdentityListBean.IdentityData> vipAreaList) {
        this.vipAreaList = vipAreaList;
    }
}
