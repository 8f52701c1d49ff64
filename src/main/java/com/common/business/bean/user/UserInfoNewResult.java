package com.common.business.bean.user;

import java.io.Serializable;

/**
 * The user's profile as the user info detail request answers it (Gson/fastjson field names).
 */
public class UserInfoNewResult implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String userId;
        private String encodeUserName;
        private String qiniuAvatar;
        private String phone;
        private String birthday;
        private String birthdayEditable;
        private String sex;
        private String sexName;
        private String sexEditable;
        private String city;
        private String coachId;
        private String createdAt;
        private String education;
        private String educationName;
        private String height;
        private String weight;
        private String income;
        private String incomeName;
        private String married;
        private String marriedName;
        private String profession;
        private String professionName;
        private String signature;
        private CoachInfo coachInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEncodeUserName() {
            return encodeUserName;
        }

        public void setEncodeUserName(String encodeUserName) {
            this.encodeUserName = encodeUserName;
        }

        public String getQiniuAvatar() {
            return qiniuAvatar;
        }

        public void setQiniuAvatar(String qiniuAvatar) {
            this.qiniuAvatar = qiniuAvatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthdayEditable() {
            return birthdayEditable;
        }

        public void setBirthdayEditable(String birthdayEditable) {
            this.birthdayEditable = birthdayEditable;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getSexEditable() {
            return sexEditable;
        }

        public void setSexEditable(String sexEditable) {
            this.sexEditable = sexEditable;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        public String getMarried() {
            return married;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public String getMarriedName() {
            return marriedName;
        }

        public void setMarriedName(String marriedName) {
            this.marriedName = marriedName;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public CoachInfo getCoachInfo() {
            return coachInfo;
        }

        public void setCoachInfo(CoachInfo coachInfo) {
            this.coachInfo = coachInfo;
        }

        /** The user's own coach, when there is one. */
        public static class CoachInfo implements Serializable {
            private int id;
            private String nickName;
            private String headImg;
            private int isActive;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public int getIsActive() {
                return isActive;
            }

            public void setIsActive(int isActive) {
                this.isActive = isActive;
            }

        }
    }
}
