package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** Member cards on sale in the store (MemberGoodsJsonrpc.queryHomePageBuyMember). */
public class HomefragmentVipMemberResponse extends CommonResponse implements Serializable {

    private String errorCode;
    private String errorMsg;
    private HomefragmentActivityResponse.DataBean activityData;
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public HomefragmentActivityResponse.DataBean getActivityData() {
        return activityData;
    }

    public void setActivityData(HomefragmentActivityResponse.DataBean activityData) {
        this.activityData = activityData;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private MemberAction memberAction;
        private MerchantInfo merchantInfo;
        private IdentityRange identityRange;
        private List<GoodsSkuResultsBean> skuList;

        public MemberAction getMemberAction() {
            return memberAction;
        }

        public void setMemberAction(MemberAction memberAction) {
            this.memberAction = memberAction;
        }

        public MerchantInfo getMerchantInfo() {
            return merchantInfo;
        }

        public void setMerchantInfo(MerchantInfo merchantInfo) {
            this.merchantInfo = merchantInfo;
        }

        public IdentityRange getIdentityRange() {
            return identityRange;
        }

        public void setIdentityRange(IdentityRange identityRange) {
            this.identityRange = identityRange;
        }

        public List<GoodsSkuResultsBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<GoodsSkuResultsBean> skuList) {
            this.skuList = skuList;
        }

        public static class GoodsSkuResultsBean implements Serializable {

            private String skuId;
            private String skuName;
            private String cornerName;
            private String describe;
            private String sellPrice;
            private String activityPrice;

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getCornerName() {
                return cornerName;
            }

            public void setCornerName(String cornerName) {
                this.cornerName = cornerName;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public String getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(String activityPrice) {
                this.activityPrice = activityPrice;
            }

        }

        public static class MemberAction implements Serializable {

            private int actionCode;
            private String actionMessage;
            private String buttonText;

            public int getActionCode() {
                return actionCode;
            }

            public void setActionCode(int actionCode) {
                this.actionCode = actionCode;
            }

            public String getActionMessage() {
                return actionMessage;
            }

            public void setActionMessage(String actionMessage) {
                this.actionMessage = actionMessage;
            }

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

        }

        public static class MerchantInfo implements Serializable {

            private String merchantId;

            public String getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

        }

        public static class IdentityRange implements Serializable {

            private int availableStoreCount;
            private String cityRange;
            private String cooperationTypes;
            private String brandTypes;
            private String levelTypes;
            private String gradeType;
            private String storeIds;

            public int getAvailableStoreCount() {
                return availableStoreCount;
            }

            public void setAvailableStoreCount(int availableStoreCount) {
                this.availableStoreCount = availableStoreCount;
            }

            public String getCityRange() {
                return cityRange;
            }

            public void setCityRange(String cityRange) {
                this.cityRange = cityRange;
            }

            public String getCooperationTypes() {
                return cooperationTypes;
            }

            public void setCooperationTypes(String cooperationTypes) {
                this.cooperationTypes = cooperationTypes;
            }

            public String getBrandTypes() {
                return brandTypes;
            }

            public void setBrandTypes(String brandTypes) {
                this.brandTypes = brandTypes;
            }

            public String getLevelTypes() {
                return levelTypes;
            }

            public void setLevelTypes(String levelTypes) {
                this.levelTypes = levelTypes;
            }

            public String getGradeType() {
                return gradeType;
            }

            public void setGradeType(String gradeType) {
                this.gradeType = gradeType;
            }

            public String getStoreIds() {
                return storeIds;
            }

            public void setStoreIds(String storeIds) {
                this.storeIds = storeIds;
            }

        }
    }
}
