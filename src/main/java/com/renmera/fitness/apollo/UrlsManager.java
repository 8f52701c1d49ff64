/*
 * Applies remotely delivered web-page URLs to the app's shared static configuration. handleUrls
 * takes a JSON string and picks the object keyed by the running app's version name, or else the
 * object under "default". Gson maps that object onto the nested UrlsBean, whose field names serve
 * as the JSON keys. Each non-empty URL is then copied from the bean into public static fields,
 * mostly on UserWebViewUrl, with one value going to ProtocolUrls, one also to ShareConstants and
 * one saved through PreferenceHelper. These statics are process-wide, so later readers see
 * whatever was written, and any value skipped keeps its earlier contents.
 */
package com.renmera.fitness.apollo;

import android.text.TextUtils;

import com.common.business.config.ProtocolUrls;
import com.google.gson.Gson;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.share.config.ShareConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理配置下发的网页地址
 */

public class UrlsManager {

    /**
     * Name of the class, usable as a log tag; handleUrls reports its parse failure through
     * printStackTrace rather than through this tag.
     */
    public static String TAG = UrlsManager.class.getSimpleName();


    /**
     * Call with the raw config text. It returns nothing and tells the caller nothing about
     * success, so the only visible result is the static fields it sets. It may be called more than
     * once: each call lays only the non-empty values it finds over the current ones. A URL set by
     * an earlier call therefore survives a later config that omits it, except
     * myCoachClassDetailUrl, which is rewritten on every call that reaches the bean.
     */
    public static void handleUrls(String result) {
        // TextUtils.isEmpty covers both null and "", so either input leaves every target untouched
        // and no JSON parsing is attempted.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            // A string that is not a JSON object makes this constructor throw JSONException,
            // caught at the bottom before any target has been written.
            JSONObject jsonObject = new JSONObject(result);
            // The top-level key is the running app's version name, so a payload shaped like
            // {"<versionName>": {...}, "default": {...}} uses the first block on a matching build.
            // optJSONObject returns null both when the key is absent and when its value is not a
            // JSON object, and either case falls through to the default block.
            JSONObject versionObj = jsonObject.optJSONObject(AppUtil.getVersionName(AppContextHolder.getApplicationContext()));

            // Stays null when neither a version block nor a default block is an object, which
            // turns the whole copy step into a no-op.
            UrlsBean urlsBean;
            // The two blocks are alternatives, not layers: when a version block is present the
            // default block is ignored entirely, so a URL the version block lacks is not taken
            // from default either.
            if (versionObj == null) {
                // Fallback key is the literal "default", consulted only when the version-specific
                // lookup yields no object.
                JSONObject defaultObj = jsonObject.optJSONObject("default");
                // The block is turned back into text because Gson parses strings, not org.json
                // objects. Keys that match no UrlsBean field are ignored, and keys that are absent
                // leave the field null.
                urlsBean = defaultObj == null ? null : new Gson().fromJson(defaultObj.toString(), UrlsBean.class);
            } else {
                // A version block is used as is even when it is an empty object {}; then every
                // bean field is null, nothing is copied, and the default block is still not
                // consulted.
                urlsBean = new Gson().fromJson(versionObj.toString(), UrlsBean.class);
            }
            // From here each URL is copied only if non-empty, so a null or "" in the config keeps
            // the current value of the target instead of blanking it. Each block writes a distinct
            // target, so the order of the blocks does not change the result.
            if (urlsBean != null) {
                //about
                if (!TextUtils.isEmpty(urlsBean.getAbout())) {
                    UserWebViewUrl.about = urlsBean.getAbout();
                }
                //bcClassDetail
                if (!TextUtils.isEmpty(urlsBean.getBcClassDetail())) {
                    UserWebViewUrl.bcClassDetail = urlsBean.getBcClassDetail();
                }
                //cooperation
                if (!TextUtils.isEmpty(urlsBean.getCooperation())) {
                    UserWebViewUrl.cooperation = urlsBean.getCooperation();
                }
                //deliveryaddress
                if (!TextUtils.isEmpty(urlsBean.getDeliveryaddress())) {
                    UserWebViewUrl.deliveryaddress = urlsBean.getDeliveryaddress();
                }
                //feedback
                if (!TextUtils.isEmpty(urlsBean.getFeedback())) {
                    UserWebViewUrl.feedback = urlsBean.getFeedback();
                }
                //mall
                if (!TextUtils.isEmpty(urlsBean.getMall())) {
                    UserWebViewUrl.mall = urlsBean.getMall();
                }
                //mcDetail
                if (!TextUtils.isEmpty(urlsBean.getMcDetail())) {
                    UserWebViewUrl.mcDetail = urlsBean.getMcDetail();
                }
                //protocol
                if (!TextUtils.isEmpty(urlsBean.getProtocol())) {
                    // This one value goes to ProtocolUrls instead of UserWebViewUrl, so code that
                    // reads the protocol page address must look there.
                    ProtocolUrls.protocol = urlsBean.getProtocol();
                }
                //storeDetails
                if (!TextUtils.isEmpty(urlsBean.getStoreDetails())) {
                    UserWebViewUrl.storeDetails = urlsBean.getStoreDetails();
                }
                //tcClassDetail
                if (!TextUtils.isEmpty(urlsBean.getTcClassDetail())) {
                    UserWebViewUrl.tcClassDetail = urlsBean.getTcClassDetail();
                }
                //uccardpackage
                if (!TextUtils.isEmpty(urlsBean.getUccardpackage())) {
                    UserWebViewUrl.uccardpackage = urlsBean.getUccardpackage();
                }
                //uccoupon
                if (!TextUtils.isEmpty(urlsBean.getUccoupon())) {
                    UserWebViewUrl.uccoupon = urlsBean.getUccoupon();
                }
                //ucrights
                if (!TextUtils.isEmpty(urlsBean.getUcrights())) {
                    UserWebViewUrl.ucrights = urlsBean.getUcrights();
                }

                //ucrightsdetails
                if (!TextUtils.isEmpty(urlsBean.getUcrightsdetails())) {
                    UserWebViewUrl.ucrightsdetails = urlsBean.getUcrightsdetails();
                }
                //myWallet
                if (!TextUtils.isEmpty(urlsBean.getMyWallet())) {
                    UserWebViewUrl.myWallet = urlsBean.getMyWallet();
                }
                //tcDetail
                if (!TextUtils.isEmpty(urlsBean.getTcDetail())) {
                    UserWebViewUrl.tcDetail = urlsBean.getTcDetail();
                }
                //orderDetail
                if (!TextUtils.isEmpty(urlsBean.getOrderDetail())) {
                    UserWebViewUrl.orderDetail = urlsBean.getOrderDetail();
                }
                // myCampDetail
                if (!TextUtils.isEmpty(urlsBean.getMyCampDetail())) {
                    UserWebViewUrl.myCampDetail = urlsBean.getMyCampDetail();
                }
                //posts
                if (!TextUtils.isEmpty(urlsBean.getPosts())) {
                    UserWebViewUrl.posts = urlsBean.getPosts();
                }
                //myCampDetailStep
                if (!TextUtils.isEmpty(urlsBean.getMyCampDetailStep())) {
                    UserWebViewUrl.myCampDetailStep = urlsBean.getMyCampDetailStep();
                }
                //ucredeemcard
                if (!TextUtils.isEmpty(urlsBean.getUcredeemcard())) {
                    UserWebViewUrl.ucredeemcard = urlsBean.getUcredeemcard();
                }
                //automatic
                if (!TextUtils.isEmpty(urlsBean.getAutomatic())) {
                    UserWebViewUrl.automatic = urlsBean.getAutomatic();
                }

                //ucHealthRecord
                if (!TextUtils.isEmpty(urlsBean.getUcHealthRecord())) {
                    UserWebViewUrl.ucHealthRecord = urlsBean.getUcHealthRecord();
                }

                //ucTranscript
                if (!TextUtils.isEmpty(urlsBean.getUcTranscript())) {
                    UserWebViewUrl.ucTranscript = urlsBean.getUcTranscript();
                }
                //landPay
                if (!TextUtils.isEmpty(urlsBean.getLandPay())) {
                    UserWebViewUrl.landPay = urlsBean.getLandPay();
                }
                // protocolLocker
                if (!TextUtils.isEmpty(urlsBean.getProtocolLocker())) {
                    UserWebViewUrl.protocolLocker = urlsBean.getProtocolLocker();

                }
                // openDoorQrCode
                if (!TextUtils.isEmpty(urlsBean.getOpenDoorQrCode())) {
                    UserWebViewUrl.openDoorQrCode = urlsBean.getOpenDoorQrCode();
                }

                // app下载链接，同时用于分享
                if (!TextUtils.isEmpty(urlsBean.getLanviviaAppDownloadUrl())) {
                    // The same value is written to two holders, so web-view pages and sharing both
                    // read the download link from this config; one check guards both writes, so a
                    // single call never leaves them different.
                    UserWebViewUrl.lanviviaAppDownloadUrl = urlsBean.getLanviviaAppDownloadUrl();
                    ShareConstants.APP_DOWNLOAD_URL = urlsBean.getLanviviaAppDownloadUrl();
                }

                //预约课程 协议
                if (!TextUtils.isEmpty(urlsBean.getClassProtocol())) {
                    UserWebViewUrl.classProtocol = urlsBean.getClassProtocol();
                }
                //订阅课程 协议
                if (!TextUtils.isEmpty(urlsBean.getClassSubscribe())) {
                    UserWebViewUrl.classSubscribe = urlsBean.getClassSubscribe();
                }

                // 权益详情
                if (!TextUtils.isEmpty(urlsBean.getPrivilegeDetailUrl())) {
                    UserWebViewUrl.privilegeDetailUrl = urlsBean.getPrivilegeDetailUrl();
                }

                // 会籍详情
                if (!TextUtils.isEmpty(urlsBean.getMemberDetailUrl())) {
                    UserWebViewUrl.memberDetailUrl = urlsBean.getMemberDetailUrl();
                }

                // 购卡详情
                if (!TextUtils.isEmpty(urlsBean.getBuyCardDetailUrl())) {
                    UserWebViewUrl.buyCardDetailUrl = urlsBean.getBuyCardDetailUrl();
                }
                // 体验详情
                if (!TextUtils.isEmpty(urlsBean.getExperienceDetailUrl())) {
                    UserWebViewUrl.experienceDetailUrl = urlsBean.getExperienceDetailUrl();
                }

                // 团课入口
                if (!TextUtils.isEmpty(urlsBean.getGroupTimeUrl())) {
                    UserWebViewUrl.groupTimeUrl = urlsBean.getGroupTimeUrl();
                }

                // 门店详情 NPS
                if (!TextUtils.isEmpty(urlsBean.getNpsUrl())) {
                    // Key and target names differ here and in several later blocks: npsUrl lands
                    // in STOREDETAIL_NPS, so searching by the JSON key will not find the code that
                    // reads it.
                    UserWebViewUrl.STOREDETAIL_NPS = urlsBean.getNpsUrl();
                }

                // 帮助中心
                if (!TextUtils.isEmpty(urlsBean.getHelpCenterUrl())) {
                    // helpCenterUrl fills STOREDETAIL_FEEDBACK, a target separate from the
                    // feedback key copied into UserWebViewUrl.feedback earlier.
                    UserWebViewUrl.STOREDETAIL_FEEDBACK = urlsBean.getHelpCenterUrl();
                }

                // 运动数据分享活动Url
                if (!TextUtils.isEmpty(urlsBean.getSportDataShareActivityUrl())) {
                    UserWebViewUrl.sportDataShareActivityUrl = urlsBean.getSportDataShareActivityUrl();
                }

                //心率检测 的报告
                if (!TextUtils.isEmpty(urlsBean.getHeartRateReport())) {
                    // heartRateReport maps to fitBlekitReport and, in the next block,
                    // heartRateIntro maps to fitBlekitEnter; keep these pairings if either side is
                    // renamed.
                    UserWebViewUrl.fitBlekitReport = urlsBean.getHeartRateReport();
                }

                //心率检测 的首页
                if (!TextUtils.isEmpty(urlsBean.getHeartRateIntro())) {
                    UserWebViewUrl.fitBlekitEnter = urlsBean.getHeartRateIntro();
                }

                //开门成功页面
                if (!TextUtils.isEmpty(urlsBean.getOpenDoorSuccessUrl())) {
                    UserWebViewUrl.openDoorSuccessUrl = urlsBean.getOpenDoorSuccessUrl();
                }

                //开门帮助页面
                if (!TextUtils.isEmpty(urlsBean.getOpenDoorHelpUrl())) {
                    UserWebViewUrl.openDoorHelpUrl = urlsBean.getOpenDoorHelpUrl();
                }

                //健康调查图表页面
                if (!StringUtils.isEmpty(urlsBean.getHealthSurveyChartUrl())) {
                    // This block and the four after it test emptiness with StringUtils.isEmpty,
                    // while the blocks around them use TextUtils.isEmpty.
                    UserWebViewUrl.healthSurveyChartUrl = urlsBean.getHealthSurveyChartUrl();
                }

                //使用帮助
                if (!StringUtils.isEmpty(urlsBean.getWristBandHelpUrl())) {
                    UserWebViewUrl.wristBandHelpUrl = urlsBean.getWristBandHelpUrl();
                }

                //非ibeacon环境下开门码链接
                if (!StringUtils.isEmpty(urlsBean.getNoIbeaconAndZeroLocationUrl())) {
                    // The JSON key noIbeaconAndZeroLocationUrl feeds openDoorOpencodeUrl, another
                    // case where key and target share no name.
                    UserWebViewUrl.openDoorOpencodeUrl = urlsBean.getNoIbeaconAndZeroLocationUrl();
                }

                //有赞
                if (!StringUtils.isEmpty(urlsBean.getWristBandInYouZanUrl())) {
                    // wristBandInYouZanUrl is stored in wristBandBuyUrl, and toBeCoachUrl in the
                    // next block lands in tobeCoachUrl with a lowercase b.
                    UserWebViewUrl.wristBandBuyUrl = urlsBean.getWristBandInYouZanUrl();
                }

                //成为教练
                if (!StringUtils.isEmpty(urlsBean.getToBeCoachUrl())) {
                    UserWebViewUrl.tobeCoachUrl = urlsBean.getToBeCoachUrl();
                }

                //领取礼包页面
                if (!TextUtils.isEmpty(urlsBean.getScanDoorReceiveGiftPackageUrl())) {
                    // The getters for this and the next key return "" instead of null, which the
                    // TextUtils check treats the same way, so a missing key still leaves the
                    // target unchanged.
                    UserWebViewUrl.scanDoorReceiveGiftPackageUrl = urlsBean.getScanDoorReceiveGiftPackageUrl();
                }

                //新人引导页面
                if (!TextUtils.isEmpty(urlsBean.getScanDoorNewPeopleGuideUrl())) {
                    UserWebViewUrl.scanDoorNewPeopleGuideUrl = urlsBean.getScanDoorNewPeopleGuideUrl();
                }

                //签到规则h5页面接入
                if (!TextUtils.isEmpty(urlsBean.getUserSignIn())) {
                    UserWebViewUrl.userSignIn = urlsBean.getUserSignIn();
                }

                // Unlike every other URL, this one goes to PreferenceHelper under the key
                // "myCoachClassDetailUrl" instead of to a static field; readers must use the same
                // key string.
                if (!TextUtils.isEmpty(urlsBean.getMyCoachClassDetailUrl())) {
                    PreferenceHelper.getInstance().setString("myCoachClassDetailUrl", urlsBean.getMyCoachClassDetailUrl());
                }else{
                    // The else branch writes "" rather than skipping, so a config without this key
                    // clears a value saved by an earlier call; this is the only target that a
                    // missing key resets.
                    PreferenceHelper.getInstance().setString("myCoachClassDetailUrl", "");
                }




            }


        } catch (JSONException e) {
            // Only the JSONObject constructor above can throw this, and it does so before any
            // target is written. A parse failure is therefore printed and swallowed with every
            // target left as it was.
            e.printStackTrace();
        }
    }


    /**
     * Plain holder that Gson fills by reflection on its private fields, so each field name is the
     * exact JSON key read from the config block, and renaming a field stops that key from being
     * read. Gson sets the fields directly without calling the setters. The class declares no
     * constructor, so Gson uses the implicit no-argument one.
     */
    public static class UrlsBean {

        /**
         * Every field stays null unless the chosen config block carries the matching key;
         * handleUrls then treats null like "" and keeps the existing target value.
         */
        private String mcDetail;
        private String tcClassDetail;
        private String bcClassDetail;

        private String deliveryaddress;
        private String uccardpackage;
        private String uccoupon;
        private String feedback;
        private String about;
        private String cooperation;


        /**
         * protocol is the only field copied into ProtocolUrls rather than UserWebViewUrl.
         */
        private String protocol;
        private String mall;
        private String storeDetails;

        private String ucrights;
        private String ucrightsdetails;
        private String myWallet;

        private String tcDetail;
        private String orderDetail;

        private String myCampDetail;
        private String myCampDetailStep;
        private String ucredeemcard;
        private String automatic;
        private String posts;
        private String ucTranscript;
        private String ucHealthRecord;
        private String landPay;
        private String protocolLocker;
        private String openDoorQrCode;
        // 订阅课  协议
        private String classSubscribe;
        // 预约课  协议
        private String classProtocol;
        //app的下载链接
        private String lanviviaAppDownloadUrl;

        //心率检测 的报告
        private String heartRateReport;
        //心率检测 的首页
        private String heartRateIntro;
        //开门成功页面
        private String openDoorSuccessUrl;
        //开门帮助页面
        private String openDoorHelpUrl;
        //健康调查图表页面
        private String healthSurveyChartUrl;
        //使用帮助
        private String wristBandHelpUrl;
        //非ibeacon环境下开门码页面
        private String noIbeaconAndZeroLocationUrl;
        //腕带有赞商城
        private String wristBandInYouZanUrl;
        //成为教练
        private String toBeCoachUrl;
        //领取礼包页面
        private String scanDoorReceiveGiftPackageUrl;
        //新人引导页面
        private String scanDoorNewPeopleGuideUrl;

        /**
         * Its getter can return null, which the TextUtils check in handleUrls treats as empty,
         * leaving UserWebViewUrl.userSignIn unchanged.
         */
        private String userSignIn;

        //权益详情页面
        private String privilegeDetailUrl;
        //会籍详情页面
        private String memberDetailUrl;
        //购卡详情页面
        private String buyCardDetailUrl;
        //体验详情页面
        private String experienceDetailUrl;
        //我的教练课程页面
        private String myCoachClassDetailUrl;

        // 团课入口
        private String groupTimeUrl;

        // nps链接
        private String npsUrl;

        //意见反馈链接
        private String helpCenterUrl;

        //运动数据分享活动Url
        private String sportDataShareActivityUrl;

        /**
         * Returns "" for a missing value instead of null. In handleUrls both count as empty, so
         * the substitution matters only to other callers of this getter.
         */
        public String getSportDataShareActivityUrl() {
            return sportDataShareActivityUrl == null ? "" : sportDataShareActivityUrl;
        }

        /**
         * Gson never calls the setters, so they take effect only when a UrlsBean is built or
         * changed by hand.
         */
        public void setSportDataShareActivityUrl(String sportDataShareActivityUrl) {
            this.sportDataShareActivityUrl = sportDataShareActivityUrl;
        }

        public String getUserSignIn() {
            return userSignIn;
        }

        public void setUserSignIn(String userSignIn) {
            this.userSignIn = userSignIn;
        }

        /**
         * This getter and getHelpCenterUrl feed the two STOREDETAIL_ targets in handleUrls; a null
         * here keeps the previous value of the target.
         */
        public String getNpsUrl() {
            return npsUrl;
        }

        public void setNpsUrl(String npsUrl) {
            this.npsUrl = npsUrl;
        }

        public String getHelpCenterUrl() {
            return helpCenterUrl;
        }

        public void setHelpCenterUrl(String helpCenterUrl) {
            this.helpCenterUrl = helpCenterUrl;
        }

        public String getGroupTimeUrl() {
            return groupTimeUrl;
        }

        public void setGroupTimeUrl(String groupTimeUrl) {
            this.groupTimeUrl = groupTimeUrl;
        }

        public String getPrivilegeDetailUrl() {
            return privilegeDetailUrl;
        }

        public void setPrivilegeDetailUrl(String privilegeDetailUrl) {
            this.privilegeDetailUrl = privilegeDetailUrl;
        }

        public String getMemberDetailUrl() {
            return memberDetailUrl;
        }

        public void setMemberDetailUrl(String memberDetailUrl) {
            this.memberDetailUrl = memberDetailUrl;
        }

        public String getBuyCardDetailUrl() {
            return buyCardDetailUrl;
        }

        public void setBuyCardDetailUrl(String buyCardDetailUrl) {
            this.buyCardDetailUrl = buyCardDetailUrl;
        }

        public String getExperienceDetailUrl() {
            return experienceDetailUrl;
        }

        public void setExperienceDetailUrl(String experienceDetailUrl) {
            this.experienceDetailUrl = experienceDetailUrl;
        }

        public String getToBeCoachUrl() {
            return toBeCoachUrl;
        }

        public void setToBeCoachUrl(String toBeCoachUrl) {
            this.toBeCoachUrl = toBeCoachUrl;
        }

        public String getWristBandInYouZanUrl() {
            return wristBandInYouZanUrl;
        }

        public void setWristBandInYouZanUrl(String wristBandInYouZanUrl) {
            this.wristBandInYouZanUrl = wristBandInYouZanUrl;
        }

        /**
         * Its value goes to openDoorOpencodeUrl, not to a field named after this key.
         */
        public String getNoIbeaconAndZeroLocationUrl() {
            return noIbeaconAndZeroLocationUrl;
        }

        public void setNoIbeaconAndZeroLocationUrl(String noIbeaconAndZeroLocationUrl) {
            this.noIbeaconAndZeroLocationUrl = noIbeaconAndZeroLocationUrl;
        }

        public String getWristBandHelpUrl() {
            return wristBandHelpUrl;
        }

        public void setWristBandHelpUrl(String wristBandHelpUrl) {
            this.wristBandHelpUrl = wristBandHelpUrl;
        }

        public String getHealthSurveyChartUrl() {
            return healthSurveyChartUrl;
        }

        public void setHealthSurveyChartUrl(String healthSurveyChartUrl) {
            this.healthSurveyChartUrl = healthSurveyChartUrl;
        }

        public String getMcDetail() {
            return mcDetail;
        }

        public void setMcDetail(String mcDetail) {
            this.mcDetail = mcDetail;
        }

        public String getTcClassDetail() {
            return tcClassDetail;
        }

        public void setTcClassDetail(String tcClassDetail) {
            this.tcClassDetail = tcClassDetail;
        }

        public String getBcClassDetail() {
            return bcClassDetail;
        }

        public void setBcClassDetail(String bcClassDetail) {
            this.bcClassDetail = bcClassDetail;
        }

        public String getDeliveryaddress() {
            return deliveryaddress;
        }

        public void setDeliveryaddress(String deliveryaddress) {
            this.deliveryaddress = deliveryaddress;
        }

        public String getUccardpackage() {
            return uccardpackage;
        }

        public void setUccardpackage(String uccardpackage) {
            this.uccardpackage = uccardpackage;
        }

        public String getUccoupon() {
            return uccoupon;
        }

        public void setUccoupon(String uccoupon) {
            this.uccoupon = uccoupon;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getCooperation() {
            return cooperation;
        }

        public void setCooperation(String cooperation) {
            this.cooperation = cooperation;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getMall() {
            return mall;
        }

        public void setMall(String mall) {
            this.mall = mall;
        }

        public String getStoreDetails() {
            return storeDetails;
        }

        public void setStoreDetails(String storeDetails) {
            this.storeDetails = storeDetails;
        }

        public String getUcrights() {
            return ucrights;
        }

        public void setUcrights(String ucrights) {
            this.ucrights = ucrights;
        }

        public String getUcrightsdetails() {
            return ucrightsdetails;
        }

        public void setUcrightsdetails(String ucrightsdetails) {
            this.ucrightsdetails = ucrightsdetails;
        }

        public String getMyWallet() {
            return myWallet;
        }

        public void setMyWallet(String myWallet) {
            this.myWallet = myWallet;
        }

        public String getTcDetail() {
            return tcDetail;
        }

        public void setTcDetail(String tcDetail) {
            this.tcDetail = tcDetail;
        }

        public String getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(String orderDetail) {
            this.orderDetail = orderDetail;
        }

        public String getMyCampDetail() {
            return myCampDetail;
        }

        public void setMyCampDetail(String myCampDetail) {
            this.myCampDetail = myCampDetail;
        }

        public String getMyCampDetailStep() {
            return myCampDetailStep;
        }

        public void setMyCampDetailStep(String myCampDetailStep) {
            this.myCampDetailStep = myCampDetailStep;
        }

        public String getUcredeemcard() {
            return ucredeemcard;
        }

        public void setUcredeemcard(String ucredeemcard) {
            this.ucredeemcard = ucredeemcard;
        }

        public String getAutomatic() {
            return automatic;
        }

        public void setAutomatic(String automatic) {
            this.automatic = automatic;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public String getUcTranscript() {
            return ucTranscript;
        }

        public void setUcTranscript(String ucTranscript) {
            this.ucTranscript = ucTranscript;
        }

        public String getUcHealthRecord() {
            return ucHealthRecord;
        }

        public void setUcHealthRecord(String ucHealthRecord) {
            this.ucHealthRecord = ucHealthRecord;
        }

        public String getLandPay() {
            return landPay;
        }

        public void setLandPay(String landPay) {
            this.landPay = landPay;
        }

        public String getProtocolLocker() {
            return protocolLocker;
        }

        public void setProtocolLocker(String protocolLocker) {
            this.protocolLocker = protocolLocker;
        }

        public String getOpenDoorQrCode() {
            return openDoorQrCode;
        }

        public void setOpenDoorQrCode(String openDoorQrCode) {
            this.openDoorQrCode = openDoorQrCode;
        }

        public String getClassSubscribe() {
            return classSubscribe;
        }

        public void setClassSubscribe(String classSubscribe) {
            this.classSubscribe = classSubscribe;
        }

        public String getClassProtocol() {
            return classProtocol;
        }

        public void setClassProtocol(String classProtocol) {
            this.classProtocol = classProtocol;
        }

        /**
         * handleUrls reads this twice, once for each of the two targets it feeds.
         */
        public String getLanviviaAppDownloadUrl() {
            return lanviviaAppDownloadUrl;
        }

        public void setLanviviaAppDownloadUrl(String lanviviaAppDownloadUrl) {
            this.lanviviaAppDownloadUrl = lanviviaAppDownloadUrl;
        }

        public String getHeartRateIntro() {
            return heartRateIntro;
        }

        public void setHeartRateIntro(String heartRateIntro) {
            this.heartRateIntro = heartRateIntro;
        }

        public String getHeartRateReport() {
            return heartRateReport;
        }

        public void setHeartRateReport(String heartRateReport) {
            this.heartRateReport = heartRateReport;
        }

        /**
         * Follows the same null-to-"" pattern as getSportDataShareActivityUrl. The five getters
         * written this way are the only ones in the class that never return null.
         */
        public String getOpenDoorSuccessUrl() {
            return openDoorSuccessUrl == null ? "" : openDoorSuccessUrl;
        }

        public void setOpenDoorSuccessUrl(String openDoorSuccessUrl) {
            this.openDoorSuccessUrl = openDoorSuccessUrl;
        }

        public String getOpenDoorHelpUrl() {
            return openDoorHelpUrl == null ? "" : openDoorHelpUrl;
        }

        public void setOpenDoorHelpUrl(String openDoorHelpUrl) {
            this.openDoorHelpUrl = openDoorHelpUrl;
        }

        /**
         * Returns "" when the key was missing, so handleUrls reaches the same outcome as it would
         * with null: the target keeps its earlier value.
         */
        public String getScanDoorReceiveGiftPackageUrl() {
            return scanDoorReceiveGiftPackageUrl == null ? "" : scanDoorReceiveGiftPackageUrl;
        }

        public void setScanDoorReceiveGiftPackageUrl(String scanDoorReceiveGiftPackageUrl) {
            this.scanDoorReceiveGiftPackageUrl = scanDoorReceiveGiftPackageUrl;
        }

        public String getScanDoorNewPeopleGuideUrl() {
            return scanDoorNewPeopleGuideUrl == null ? "" : scanDoorNewPeopleGuideUrl;
        }

        public void setScanDoorNewPeopleGuideUrl(String scanDoorNewPeopleGuideUrl) {
            this.scanDoorNewPeopleGuideUrl = scanDoorNewPeopleGuideUrl;
        }

        /**
         * Feeds the only persisted URL; when this returns null or "", handleUrls stores "" under
         * the preference key instead of leaving the saved value alone.
         */
        public String getMyCoachClassDetailUrl() {
            return myCoachClassDetailUrl;
        }

        public void setMyCoachClassDetailUrl(String myCoachClassDetailUrl) {
            this.myCoachClassDetailUrl = myCoachClassDetailUrl;
        }

        @Override
        public String toString() {
            // Builds the text from the raw fields, not through the getters, so missing values
            // print as null even where a getter would return "".
            return "UrlsBean{" +
                    "mcDetail='" + mcDetail + '\'' +
                    ", tcClassDetail='" + tcClassDetail + '\'' +
                    ", bcClassDetail='" + bcClassDetail + '\'' +
                    ", deliveryaddress='" + deliveryaddress + '\'' +
                    ", uccardpackage='" + uccardpackage + '\'' +
                    ", uccoupon='" + uccoupon + '\'' +
                    ", feedback='" + feedback + '\'' +
                    ", about='" + about + '\'' +
                    ", cooperation='" + cooperation + '\'' +
                    ", protocol='" + protocol + '\'' +
                    ", mall='" + mall + '\'' +
                    ", storeDetails='" + storeDetails + '\'' +
                    ", ucrights='" + ucrights + '\'' +
                    ", ucrightsdetails='" + ucrightsdetails + '\'' +
                    ", myWallet='" + myWallet + '\'' +
                    ", tcDetail='" + tcDetail + '\'' +
                    ", orderDetail='" + orderDetail + '\'' +
                    ", myCampDetail='" + myCampDetail + '\'' +
                    ", myCampDetailStep='" + myCampDetailStep + '\'' +
                    ", ucredeemcard='" + ucredeemcard + '\'' +
                    ", automatic='" + automatic + '\'' +
                    ", posts='" + posts + '\'' +
                    ", ucTranscript='" + ucTranscript + '\'' +
                    ", ucHealthRecord='" + ucHealthRecord + '\'' +
                    ", landPay='" + landPay + '\'' +
                    ", protocolLocker='" + protocolLocker + '\'' +
                    ", openDoorQrCode='" + openDoorQrCode + '\'' +
                    ", classSubscribe='" + classSubscribe + '\'' +
                    ", classProtocol='" + classProtocol + '\'' +
                    ", lanviviaAppDownloadUrl='" + lanviviaAppDownloadUrl + '\'' +
                    ", heartRateIntro='" + heartRateIntro + '\'' +
                    ", heartRateReport='" + heartRateReport + '\'' +
                    ", openDoorSuccessUrl='" + openDoorSuccessUrl + '\'' +
                    ", openDoorHelpUrl='" + openDoorHelpUrl + '\'' +
                    ", healthSurveyChartUrl='" + healthSurveyChartUrl + '\'' +
                    ", wristBandHelpUrl='" + wristBandHelpUrl + '\'' +
                    ", noIbeaconAndZeroLocationUrl='" + noIbeaconAndZeroLocationUrl + '\'' +
                    ", wristBandInYouZanUrl='" + wristBandInYouZanUrl + '\'' +
                    ", toBeCoachUrl='" + toBeCoachUrl + '\'' +
                    ", scanDoorReceiveGiftPackageUrl='" + scanDoorReceiveGiftPackageUrl + '\'' +
                    ", scanDoorNewPeopleGuideUrl='" + scanDoorNewPeopleGuideUrl + '\'' +
                    ", privilegeDetailUrl='" + privilegeDetailUrl + '\'' +
                    ", memberDetailUrl='" + memberDetailUrl + '\'' +
                    ", buyCardDetailUrl='" + buyCardDetailUrl + '\'' +
                    ", experienceDetailUrl='" + experienceDetailUrl + '\'' +
                    ", groupTimeUrl='" + groupTimeUrl + '\'' +
                    ", npsUrl='" + npsUrl + '\'' +
                    ", helpCenterUrl='" + helpCenterUrl + '\'' +
                    ", sportDataShareActivityUrl='" + sportDataShareActivityUrl + '\'' +
                    '}';
        }

    }

}
