/*
 * Response for the user-status query: data holds one UserStatusData with the user's id, group ids
 * and int flags for registration, payment and each kind of membership. All fields are private and
 * reached through plain getters and setters that do no checks or conversion, so each getter
 * returns exactly what was last set or deserialized.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class FindUserStatusResultBean extends CommonResponse{

    /**
     * Null until setData is called or the response is filled; getData does not guard against that.
     */
    private UserStatusData data;

    public UserStatusData getData() {
        return data;
    }

    public void setData(UserStatusData data) {
        this.data = data;
    }

    /**
     * Each flag is an int, not a boolean, so callers compare against the values the server sends;
     * a flag that is never set reads as 0, the Java default.
     */
    public static class UserStatusData {
        /**
         * 是否注册了
         */
        private int isRegisted;

        /**
         * 是否缴纳过任意的会费
         */
        private int isPaid;

        /**
         * 是否交了有效会费
         */
        private int isCurrentMember;


        /**
         * 是否是体验期的会员
         */
        private int isExperienceMember;

        /**
         * 是否缴纳了单车
         */
        private int isPaidBike;
        /**
         * 是否缴纳了瑜伽会费
         */
        private int isPaidYoga;
        /**
         * 是否缴纳了体能训练会费
         */
        private int isPaidCrossFit;
        /**
         * 是否缴纳了私教会费
         */
        private int isPaidPrivateTeach;
        /**
         * 是否缴纳了金牌教练会费
         */
        private int isPaidExcellentTeam ;

        /**
         * 用户id
         */
        private int user_id;

        /**
         * 分组Id
         */
        private List<Integer> groupIdArr;

        /**
         * Returns 0 when the flag was never set, as for every int flag here.
         */
        public int getIsRegisted() {
            return isRegisted;
        }

        public void setIsRegisted(int isRegisted) {
            this.isRegisted = isRegisted;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public int getIsCurrentMember() {
            return isCurrentMember;
        }

        public void setIsCurrentMember(int isCurrentMember) {
            this.isCurrentMember = isCurrentMember;
        }

        public int getIsExperienceMember() {
            return isExperienceMember;
        }

        public void setIsExperienceMember(int isExperienceMember) {
            this.isExperienceMember = isExperienceMember;
        }

        public int getIsPaidBike() {
            return isPaidBike;
        }

        public void setIsPaidBike(int isPaidBike) {
            this.isPaidBike = isPaidBike;
        }

        public int getIsPaidCrossFit() {
            return isPaidCrossFit;
        }

        public void setIsPaidCrossFit(int isPaidCrossFit) {
            this.isPaidCrossFit = isPaidCrossFit;
        }

        public int getIsPaidYoga() {
            return isPaidYoga;
        }

        public void setIsPaidYoga(int isPaidYoga) {
            this.isPaidYoga = isPaidYoga;
        }

        public int getIsPaidPrivateTeach() {
            return isPaidPrivateTeach;
        }

        public void setIsPaidPrivateTeach(int isPaidPrivateTeach) {
            this.isPaidPrivateTeach = isPaidPrivateTeach;
        }

        public int getIsPaidExcellentTeam() {
            return isPaidExcellentTeam;
        }

        public void setIsPaidExcellentTeam(int isPaidExcellentTeam) {
            this.isPaidExcellentTeam = isPaidExcellentTeam;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this object;
         * null if never set.
         */
        public List<Integer> getGroupIdArr() {
            return groupIdArr;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show here.
         */
        public void setGroupIdArr(List<Integer> groupIdArr) {
            this.groupIdArr = groupIdArr;
        }

    }
}
