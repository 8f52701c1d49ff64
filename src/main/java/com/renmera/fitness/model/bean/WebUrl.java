/*
 * Models a configuration response: beyond the CommonResponse fields it carries one DataBean with a
 * UrlsBean of page addresses, a Switchers object, several feature configs, a map of strings and a
 * list of mini program entries. Every getter returns its field as stored, except five URL getters
 * in UrlsBean that turn null into an empty string. The nested classes are static, so a DataBean or
 * UrlsBean can be created without a WebUrl. Nothing here validates, copies or defaults the other
 * fields, so callers reading them must handle null.
 */
package com.renmera.fitness.model.bean;

import com.common.business.config.WechatMiniProgramInfo;
import com.renmera.business.config.Switchers;
import com.renmera.login.econnoisseur.bean.EconnoisseurConfig;
import com.renmera.net.model.CommonResponse;
import com.renmera.webview.log.H5OfflineHitLogConfigBean;
import com.renmera.webview.log.OpenDoorConfig;

import java.util.List;
import java.util.Map;

/**
 * The response-level data holder; getData returns null until setData is called.
 */
public class WebUrl extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * setData replaces the whole DataBean, so a later response overwrites every nested setting at
     * once.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it keeps no reference to a WebUrl and can be built on its own.
     */
    public static class DataBean {
        /**
         * urls and switchers start null; getUrls returns null if the URL block was never set, so
         * callers must check it before calling any UrlsBean getter.
         */
        private UrlsBean urls;
        private Switchers switchers;

        private EconnoisseurConfig econnoisseurBean; // 品鉴精灵的webview跳转链接

        // H5离线包相关的配置
        private H5OfflineHitLogConfigBean offlinePackageConfig;
        /**
         * A String-to-String map with no comment or defaults here; getHelpDatingTimes returns null
         * when unset.
         */
        private Map<String, String> helpDatingTimes;

        private List<WechatMiniProgramInfo> wxMiniPrograme;//微信小程序列表

        private OpenDoorConfig openDoorConfig; // 扫码开门配置

        //扫码开门配置
        public OpenDoorConfig getOpenDoorConfig() {
            return openDoorConfig;
        }

        public void setOpenDoorConfig(OpenDoorConfig openDoorConfig) {
            this.openDoorConfig = openDoorConfig;
        }

        /**
         * Returns the stored map itself, so changes made through the returned reference are seen
         * by this bean.
         */
        public Map<String, String> getHelpDatingTimes() {
            return helpDatingTimes;
        }

        public void setHelpDatingTimes(Map<String, String> helpDatingTimes) {
            this.helpDatingTimes = helpDatingTimes;
        }

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<WechatMiniProgramInfo> getWxMiniPrograme() {
            return wxMiniPrograme;
        }

        public void setWxMiniPrograme(List<WechatMiniProgramInfo> wxMiniPrograme) {
            this.wxMiniPrograme = wxMiniPrograme;
        }

        /**
         * getUrls hands back the stored UrlsBean, so setter calls on it change this DataBean's
         * URLs.
         */
        public UrlsBean getUrls() {
            return urls;
        }

        public void setUrls(UrlsBean urls) {
            this.urls = urls;
        }

        /**
         * switchers is passed through unchanged; no default Switchers instance is created.
         */
        public Switchers getSwitchers() {
            return switchers;
        }

        public void setSwitchers(Switchers switchers) {
            this.switchers = switchers;
        }

        public EconnoisseurConfig getEconnoisseurBean() {
            return econnoisseurBean;
        }

        public void setEconnoisseurBean(EconnoisseurConfig econnoisseurBean) {
            this.econnoisseurBean = econnoisseurBean;
        }

        /**
         * offlinePackageConfig is returned as stored; null means no H5 offline package
         * configuration was set.
         */
        public H5OfflineHitLogConfigBean getOfflinePackageConfig() {
            return offlinePackageConfig;
        }

        /**
         * The setter stores the reference it is given; later changes to that object show up
         * through this bean.
         */
        public void setOfflinePackageConfig(H5OfflineHitLogConfigBean offlinePackageConfig) {
            this.offlinePackageConfig = offlinePackageConfig;
        }


        /**
         * A flat set of page addresses held as Strings, one getter and setter per field; the
         * setters store any value, null included, and only the getters decide whether null is
         * replaced.
         */
        public static class UrlsBean {
            /**
             * 好友邀约页面url
             */
            private String sportDataShareActivityUrl;

            public String getSportDataShareActivityUrl() {
                // Null is mapped to "", so callers can test isEmpty without a null check; after
                // setSportDataShareActivityUrl(null) this getter returns "" while the field itself
                // stays null.
                if (sportDataShareActivityUrl == null) {
                    return "";
                } else {
                    return sportDataShareActivityUrl;
                }
            }

            /**
             * The setter does not normalize; the null-to-empty step happens only on read.
             */
            public void setSportDataShareActivityUrl(String sportDataShareActivityUrl) {
                this.sportDataShareActivityUrl = sportDataShareActivityUrl;
            }

            private String npsUrl;

            /**
             * npsUrl has no fallback and returns null when unset.
             */
            public String getNpsUrl() {
                return npsUrl;
            }

            public void setNpsUrl(String npsUrl) {
                this.npsUrl = npsUrl;
            }

            /**
             * 帮助中心
             */
            private String helpCenterUrl;

            public String getHelpCenterUrl() {
                return helpCenterUrl;
            }

            public void setHelpCenterUrl(String helpCenterUrl) {
                this.helpCenterUrl = helpCenterUrl;
            }

            /**
             * 团课时间说明页面url
             */
            private String groupTimeUrl;

            /**
             * groupTimeUrl and the other detail-page getters below return the raw field, so a
             * missing value reaches callers as null.
             */
            public String getGroupTimeUrl() {
                return groupTimeUrl;
            }

            public void setGroupTimeUrl(String groupTimeUrl) {
                this.groupTimeUrl = groupTimeUrl;
            }


            /**
             * 权益详情页面
             */

            private String privilegeDetailUrl;

            /**
             * privilegeDetailUrl, memberDetailUrl, buyCardDetailUrl and experienceDetailUrl are
             * each set and read independently; one missing value does not affect the others.
             */
            public String getPrivilegeDetailUrl() {
                return privilegeDetailUrl;
            }

            public void setPrivilegeDetailUrl(String privilegeDetailUrl) {
                this.privilegeDetailUrl = privilegeDetailUrl;
            }


            /**
             * 会员课详情页面
             */
            private String memberDetailUrl;

            public String getMemberDetailUrl() {
                return memberDetailUrl;
            }

            public void setMemberDetailUrl(String memberDetailUrl) {
                this.memberDetailUrl = memberDetailUrl;
            }


            /**
             * 购买卡课详情页面
             */
            private String buyCardDetailUrl;

            public String getBuyCardDetailUrl() {
                return buyCardDetailUrl;
            }

            public void setBuyCardDetailUrl(String buyCardDetailUrl) {
                this.buyCardDetailUrl = buyCardDetailUrl;
            }


            /**
             * 购买体验课详情页面
             */
            private String experienceDetailUrl;

            public String getExperienceDetailUrl() {
                return experienceDetailUrl;
            }

            public void setExperienceDetailUrl(String experienceDetailUrl) {
                this.experienceDetailUrl = experienceDetailUrl;
            }


            /**
             * 我要当教练的页面
             */
            private String toBeCoachUrl;

            public String getToBeCoachUrl() {
                return toBeCoachUrl;
            }

            public void setToBeCoachUrl(String toBeCoachUrl) {
                this.toBeCoachUrl = toBeCoachUrl;
            }


            /**
             * 手环问题
             */
            private String wristBandInYouZanUrl;

            /**
             * wristBandInYouZanUrl and wristBandHelpUrl share the same Javadoc text but are
             * distinct fields with separate accessors.
             */
            public String getWristBandInYouZanUrl() {
                return wristBandInYouZanUrl;
            }

            public void setWristBandInYouZanUrl(String wristBandInYouZanUrl) {
                this.wristBandInYouZanUrl = wristBandInYouZanUrl;
            }


            /**
             * 无蓝牙无定位问题
             */

            private String noIbeaconAndZeroLocationUrl;

            public String getNoIbeaconAndZeroLocationUrl() {
                return noIbeaconAndZeroLocationUrl;
            }

            public void setNoIbeaconAndZeroLocationUrl(String noIbeaconAndZeroLocationUrl) {
                this.noIbeaconAndZeroLocationUrl = noIbeaconAndZeroLocationUrl;
            }


            /**
             * 手环问题
             */
            private String wristBandHelpUrl;

            /**
             * This getter and getWristBandInYouZanUrl can return different values, or one null and
             * one not.
             */
            public String getWristBandHelpUrl() {
                return wristBandHelpUrl;
            }

            public void setWristBandHelpUrl(String wristBandHelpUrl) {
                this.wristBandHelpUrl = wristBandHelpUrl;
            }

            /**
             * 健康调查表单
             */
            private String healthSurveyChartUrl;

            /**
             * healthSurveyChartUrl returns null when the server sent nothing for it.
             */
            public String getHealthSurveyChartUrl() {
                return healthSurveyChartUrl;
            }

            public void setHealthSurveyChartUrl(String healthSurveyChartUrl) {
                this.healthSurveyChartUrl = healthSurveyChartUrl;
            }

            //mc详情
            private String mcDetail;

            /**
             * mcDetail, tcClassDetail and bcClassDetail are three independent URLs; none has a
             * fallback.
             */
            public String getMcDetail() {
                return mcDetail;
            }

            public void setMcDetail(String mcDetail) {
                this.mcDetail = mcDetail;
            }

            //团课智能详情
            private String tcClassDetail;

            public String getTcClassDetail() {
                return tcClassDetail;
            }

            public void setTcClassDetail(String tcClassDetail) {
                this.tcClassDetail = tcClassDetail;
            }

            //私教智能课详情
            private String bcClassDetail;

            public String getBcClassDetail() {
                return bcClassDetail;
            }

            public void setBcClassDetail(String bcClassDetail) {
                this.bcClassDetail = bcClassDetail;
            }

            /**
             * The fields from here to protocolLocker are declared without their accessors; their
             * getters and setters appear further down, mostly in reverse order, and all of them
             * return the raw value.
             */
            private String deliveryaddress;
            private String uccardpackage;
            private String uccoupon;
            private String feedback;
            private String about;
            private String cooperation;
            private String protocol;
            private String mall;
            private String storeDetails;
            private String ucrights;
            private String ucrightsdetails;
            private String myWallet;// 我的钱包
            private String tcDetail; // 团课页面h5 app
            private String orderDetail; // 订单详情
            private String myCampDetail; // 我的训练营详情
            private String myCampDetailStep;//我的训练营--yo卡流程详情页
            private String ucredeemcard;//我的体验卡兑换

            private String automatic;//通用协议

            private String posts;//入场指引
            private String ucTranscript;//成绩单地址
            private String ucHealthRecord;//健康信息页面地址
            private String landPay;//入店扫码支付
            private String protocolLocker;//寄存柜协议


            /**
             * Within this block only the four scan-door URLs below get the "" fallback.
             * openDoorQrCode, classSubscribe, classProtocol, lanviviaAppDownloadUrl, heartRateIntro
             * and heartRateReport can still return null.
             */
            private String openDoorQrCode;
            private String classSubscribe;
            private String classProtocol;
            private String lanviviaAppDownloadUrl;//app下载地址
            private String heartRateIntro; //心率说明
            private String heartRateReport; //我的心率
            private String openDoorSuccessUrl;//扫码开门成功页面二维码地址
            private String openDoorHelpUrl;//扫码开门失败页面帮助地址
            private String scanDoorReceiveGiftPackageUrl;//扫码开门领取大礼包引导页地址
            private String scanDoorNewPeopleGuideUrl;//扫码开门新手指引页地址


            /**
             * If the server omits this URL, the getter yields "" rather than null; for example a
             * freshly created UrlsBean returns "" here but null from getOpenDoorQrCode.
             */
            public String getOpenDoorSuccessUrl() {
                if (openDoorSuccessUrl == null) {
                    return "";
                } else {
                    return openDoorSuccessUrl;
                }
            }

            public void setOpenDoorSuccessUrl(String openDoorSuccessUrl) {
                this.openDoorSuccessUrl = openDoorSuccessUrl;
            }

            /**
             * Same null-to-empty rule as the success URL, so code building the failure page can
             * use the result directly.
             */
            public String getOpenDoorHelpUrl() {
                if (openDoorHelpUrl == null) {
                    return "";
                } else {
                    return openDoorHelpUrl;
                }
            }

            public void setOpenDoorHelpUrl(String openDoorHelpUrl) {
                this.openDoorHelpUrl = openDoorHelpUrl;
            }

            /**
             * Null becomes ""; any other value, including an empty or blank string, is returned
             * unchanged.
             */
            public String getScanDoorReceiveGiftPackageUrl() {
                if (scanDoorReceiveGiftPackageUrl == null) {
                    return "";
                } else {
                    return scanDoorReceiveGiftPackageUrl;
                }
            }

            public void setScanDoorReceiveGiftPackageUrl(String scanDoorReceiveGiftPackageUrl) {
                this.scanDoorReceiveGiftPackageUrl = scanDoorReceiveGiftPackageUrl;
            }

            /**
             * Last of the fallback getters; it follows the same two-branch pattern as the three
             * above it.
             */
            public String getScanDoorNewPeopleGuideUrl() {
                if (scanDoorNewPeopleGuideUrl == null) {
                    return "";
                } else {
                    return scanDoorNewPeopleGuideUrl;
                }
            }

            public void setScanDoorNewPeopleGuideUrl(String scanDoorNewPeopleGuideUrl) {
                this.scanDoorNewPeopleGuideUrl = scanDoorNewPeopleGuideUrl;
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
             * Returned without a fallback, so a missing download address arrives as null.
             */
            public String getLanviviaAppDownloadUrl() {
                return lanviviaAppDownloadUrl;
            }

            public void setLanviviaAppDownloadUrl(String lanviviaAppDownloadUrl) {
                this.lanviviaAppDownloadUrl = lanviviaAppDownloadUrl;
            }

            public String getClassProtocol() {
                return classProtocol;
            }

            public void setClassProtocol(String classProtocol) {
                this.classProtocol = classProtocol;
            }

            public String getClassSubscribe() {
                return classSubscribe;
            }

            public void setClassSubscribe(String classSubscribe) {
                this.classSubscribe = classSubscribe;
            }

            /**
             * openDoorQrCode sits beside the scan-door URLs but, unlike them, is returned raw.
             */
            public String getOpenDoorQrCode() {
                return openDoorQrCode;
            }

            public void setOpenDoorQrCode(String openDoorQrCode) {
                this.openDoorQrCode = openDoorQrCode;
            }

            /**
             * From here on the getters belong to the fields declared in the earlier block, and
             * each returns its field unchanged.
             */
            public String getProtocolLocker() {
                return protocolLocker;
            }

            public void setProtocolLocker(String protocolLocker) {
                this.protocolLocker = protocolLocker;
            }

            public String getLandPay() {
                return landPay;
            }

            public void setLandPay(String landPay) {
                this.landPay = landPay;
            }

            public String getUcHealthRecord() {
                return ucHealthRecord;
            }

            public void setUcHealthRecord(String ucHealthRecord) {
                this.ucHealthRecord = ucHealthRecord;
            }

            /**
             * ucTranscript and ucHealthRecord are read back exactly as set, with null if the
             * server left them out.
             */
            public String getUcTranscript() {
                return ucTranscript;
            }

            public void setUcTranscript(String ucTranscript) {
                this.ucTranscript = ucTranscript;
            }

            public String getPosts() {
                return posts;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public String getAutomatic() {
                return automatic;
            }

            public void setAutomatic(String automatic) {
                this.automatic = automatic;
            }

            public String getUcredeemcard() {
                return ucredeemcard;
            }

            public void setUcredeemcard(String ucredeemcard) {
                this.ucredeemcard = ucredeemcard;
            }

            public String getMyCampDetailStep() {
                return myCampDetailStep;
            }

            public void setMyCampDetailStep(String myCampDetailStep) {
                this.myCampDetailStep = myCampDetailStep;
            }

            public String getMyCampDetail() {
                return myCampDetail;
            }

            public void setMyCampDetail(String myCampDetail) {
                this.myCampDetail = myCampDetail;
            }

            /**
             * orderDetail and the camp detail getters above it return null when unset.
             */
            public String getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(String orderDetail) {
                this.orderDetail = orderDetail;
            }

            public String getTcDetail() {
                return tcDetail;
            }

            public void setTcDetail(String tcDetail) {
                this.tcDetail = tcDetail;
            }

            public String getMyWallet() {
                return myWallet;
            }

            public void setMyWallet(String myWallet) {
                this.myWallet = myWallet;
            }

            /**
             * ucrights and ucrightsdetails are separate values; ucrightsdetails is not built from
             * ucrights.
             */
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

            public String getStoreDetails() {
                return storeDetails;
            }

            public void setStoreDetails(String storeDetails) {
                this.storeDetails = storeDetails;
            }

            /**
             * mall, protocol and cooperation follow the same raw pattern; no getter in this run
             * trims or validates its URL.
             */
            public String getMall() {
                return mall;
            }

            public void setMall(String mall) {
                this.mall = mall;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }

            public String getCooperation() {
                return cooperation;
            }

            public void setCooperation(String cooperation) {
                this.cooperation = cooperation;
            }

            public String getAbout() {
                return about;
            }

            public void setAbout(String about) {
                this.about = about;
            }

            /**
             * deliveryaddress, uccardpackage, uccoupon and feedback close the class with the same
             * plain accessor pattern, each returning null when unset.
             */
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
        }

    }
}
