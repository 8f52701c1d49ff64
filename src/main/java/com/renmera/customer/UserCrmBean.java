package com.renmera.customer;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The user's CRM profile (findUserCrmInfo): sign-up, stores, orders and trial state, handed to the
 * customer service chat. Stored as an object by CrmInfoHelper, hence Serializable throughout.
 */
public class UserCrmBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserInfoVO userInfoVO;
        private OrderVO orderVO;
        private ExperienceStatusVO experienceStatusVO;

        public UserInfoVO getUserInfoVO() {
            return userInfoVO;
        }

        public void setUserInfoVO(UserInfoVO userInfoVO) {
            this.userInfoVO = userInfoVO;
        }

        public OrderVO getOrderVO() {
            return orderVO;
        }

        public void setOrderVO(OrderVO orderVO) {
            this.orderVO = orderVO;
        }

        public ExperienceStatusVO getExperienceStatusVO() {
            return experienceStatusVO;
        }

        public void setExperienceStatusVO(ExperienceStatusVO experienceStatusVO) {
            this.experienceStatusVO = experienceStatusVO;
        }
    }

    public static class UserInfoVO implements Serializable {
        private String registerTime;
        private String registerChannel;
        private String positioningCity;
        private String nearStore;
        private String activeStore;
        private String lastActiveTime;

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getRegisterChannel() {
            return registerChannel;
        }

        public void setRegisterChannel(String registerChannel) {
            this.registerChannel = registerChannel;
        }

        public String getPositioningCity() {
            return positioningCity;
        }

        public void setPositioningCity(String positioningCity) {
            this.positioningCity = positioningCity;
        }

        public String getNearStore() {
            return nearStore;
        }

        public void setNearStore(String nearStore) {
            this.nearStore = nearStore;
        }

        public String getActiveStore() {
            return activeStore;
        }

        public void setActiveStore(String activeStore) {
            this.activeStore = activeStore;
        }

        public String getLastActiveTime() {
            return lastActiveTime;
        }

        public void setLastActiveTime(String lastActiveTime) {
            this.lastActiveTime = lastActiveTime;
        }
    }

    public static class OrderVO implements Serializable {
        private String buyOrderTypes;

        public String getBuyOrderTypes() {
            return buyOrderTypes;
        }

        public void setBuyOrderTypes(String buyOrderTypes) {
            this.buyOrderTypes = buyOrderTypes;
        }
    }

    public static class ExperienceStatusVO implements Serializable {
        private String coachClass;
        private String memberCard;

        public String getCoachClass() {
            return coachClass;
        }

        public void setCoachClass(String coachClass) {
            this.coachClass = coachClass;
        }

        public String getMemberCard() {
            return memberCard;
        }

        public void setMemberCard(String memberCard) {
            this.memberCard = memberCard;
        }
    }
}
