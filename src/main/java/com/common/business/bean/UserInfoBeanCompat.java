/*
 * Holds the same kind of Gson-parsed account data as UserInfoBean: a top-level login record, an
 * inner detail record and an inner status record. Its shape differs. It adds need_fill_alipay and
 * lacks just_register. Its detail record has no origin_avatar, editable flags, coach, weight,
 * base_user_name or real_name. Both nested classes are inner rather than static, and none of the
 * three classes declares a serialVersionUID, so Java derives one from each class's shape.
 */
package com.common.business.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, adding, removing or retyping a field changes the derived
 * version. Copies serialized before the change can then no longer be read.
 */
public class UserInfoBeanCompat implements Serializable {

    /**
     * These have no annotation, so these two records and phone match JSON keys spelled exactly
     * like the field names.
     */
    UserInfoDetail userInfoDetail;
    UserInfoStatus userInfoStatus;
    /**
     * JSON key userId maps to the field user_id. The annotation value, not the field name, decides
     * which key is read.
     */
    @SerializedName("userId")
    String user_id;
    @SerializedName("ssoToken")
    String sso_token;
    /**
     * Primitive booleans, so every need_* flag absent from the JSON reads as false.
     */
    @SerializedName("needAlert")
    boolean need_alert;
    @SerializedName("alertDetail")
    String alert_detail;
    @SerializedName("needCodeLogin")
    boolean need_code_login;
    @SerializedName("needFillInfo")
    boolean need_fill_info;
    @SerializedName("needFillWechat")
    boolean need_fill_wechat;
    /**
     * Read from key needFillAlipay. UserInfoBean has no field for this key, so the value is held
     * only in this class.
     */
    @SerializedName("needFillAlipay")
    boolean need_fill_alipay;
    /**
     * Separate from UserInfoDetail.phone; each is filled from its own JSON level.
     */
    String phone;

    public UserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }

    /**
     * Replaces the whole detail record. Passing null makes getUserInfoDetail return null.
     */
    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public UserInfoStatus getUserInfoStatus() {
        return userInfoStatus;
    }

    public void setUserInfoStatus(UserInfoStatus userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }

    /**
     * Named after the field, not after the JSON key userId.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSso_token() {
        return sso_token;
    }

    public void setSso_token(String sso_token) {
        this.sso_token = sso_token;
    }

    public boolean isNeed_alert() {
        return need_alert;
    }

    public void setNeed_alert(boolean need_alert) {
        this.need_alert = need_alert;
    }

    public String getAlert_detail() {
        return alert_detail;
    }

    public void setAlert_detail(String alert_detail) {
        this.alert_detail = alert_detail;
    }

    public boolean isNeed_code_login() {
        return need_code_login;
    }

    public void setNeed_code_login(boolean need_code_login) {
        this.need_code_login = need_code_login;
    }

    public boolean isNeed_fill_info() {
        return need_fill_info;
    }

    public void setNeed_fill_info(boolean need_fill_info) {
        this.need_fill_info = need_fill_info;
    }

    public boolean isNeed_fill_wechat() {
        return need_fill_wechat;
    }

    public void setNeed_fill_wechat(boolean need_fill_wechat) {
        this.need_fill_wechat = need_fill_wechat;
    }

    /**
     * Getter for the needFillAlipay flag, which exists only in this class. It returns false when
     * the key was absent.
     */
    public boolean isNeed_fill_alipay() {
        return need_fill_alipay;
    }

    public void setNeed_fill_alipay(boolean need_fill_alipay) {
        this.need_fill_alipay = need_fill_alipay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Inner, not static, so every detail instance needs an enclosing UserInfoBeanCompat. Java
     * serialization of a detail also writes that enclosing object.
     */
    public class UserInfoDetail implements Serializable {
        /**
         * These annotations repeat the field names and pin the JSON keys, so renaming a field does
         * not change what is parsed.
         */
        @SerializedName("id")
        String id;

        /**
         * All profile values, including birthday and height, are kept as raw strings with no
         * parsing.
         */
        @SerializedName("birthday")
        String birthday;
        @SerializedName("created_at")
        String created_at;
        @SerializedName("height")
        String height;
        @SerializedName("education")
        String education;
        /**
         * Code and _name fields, such as education and education_name, are read independently.
         * Nothing keeps a pair in agreement.
         */
        @SerializedName("education_name")
        String education_name;
        @SerializedName("income")
        String income;
        @SerializedName("income_name")
        String income_name;
        @SerializedName("city")
        String city;
        @SerializedName("phone")
        String phone;
        @SerializedName("profession")
        String profession;
        @SerializedName("profession_name")
        String profession_name;
        @SerializedName("qiniu_avatar")
        String qiniu_avatar;
        @SerializedName("sex")
        String sex;
        @SerializedName("sex_name")
        String sex_name;
        @SerializedName("married")
        String married;
        @SerializedName("married_name")
        String married_name;
        @SerializedName("user_name")
        String user_name;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getQiniu_avatar() {
            return qiniu_avatar;
        }

        public void setQiniu_avatar(String qiniu_avatar) {
            this.qiniu_avatar = qiniu_avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getProfession_name() {
            return profession_name;
        }

        public void setProfession_name(String profession_name) {
            this.profession_name = profession_name;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncome_name() {
            return income_name;
        }

        public void setIncome_name(String income_name) {
            this.income_name = income_name;
        }

        public String getMarried() {
            return married;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public String getMarried_name() {
            return married_name;
        }

        public void setMarried_name(String married_name) {
            this.married_name = married_name;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEducation_name() {
            return education_name;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        @SerializedName("signature")
        String signature;

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /**
     * Inner, not static, so each status holds a reference to its enclosing UserInfoBeanCompat.
     */
    public class UserInfoStatus implements Serializable {
        /**
         * 是否普通会员
         */
        private int isRegisted;
        /**
         * Int flags that stay 0 when the JSON omits them, so callers compare numbers.
         */
        private int isPaid;
        private int isCurrentMember;
        /**
         * 体验会员是否已支付
         */
        private int isExperienceMember;
        /**
         * 各课程类型是否已支付
         */
        private int isPaidBike;
        private int isPaidCrossFit;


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

        /**
         * Reads isPaidYoga, which is declared further down. Java allows a method to use a field
         * declared after it.
         */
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

        /**
         * These three flags complete the set declared above. Their place below the accessors does
         * not change which JSON keys they match.
         */
        private int isPaidYoga;
        private int isPaidPrivateTeach;
        private int isPaidExcellentTeam;

        /**
         * Null when the key is missing. The getter hands back the stored list itself, not a copy.
         */
        private List<Integer> groupIdArr;

        public List<Integer> getGroupIdArr() {
            return groupIdArr;
        }

        public void setGroupIdArr(List<Integer> groupIdArr) {
            this.groupIdArr = groupIdArr;
        }
    }
}
