/*
 * Holds a signed-in user's account data as parsed from JSON by Gson. It has top-level login flags
 * and a token, a nested detail record with profile fields and an optional coach, and a nested
 * status record of integer membership flags. @SerializedName ties each camelCase JSON key to a
 * snake_case field, and the getters and setters follow the field names, so the Java name differs
 * from the wire name. All three classes are Serializable with fixed serialVersionUIDs, so
 * instances can be written with Java serialization and read back after compatible field changes.
 */
package com.common.business.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    /**
     * Kept fixed so a stored UserInfoBean still deserializes after fields are added or removed.
     * Changing this number makes every copy serialized earlier fail with an InvalidClassException.
     */
    private static final long serialVersionUID = 3596226109544686980L;
    /**
     * These two records, and phone below, carry no annotation, so under Gson's default naming they
     * match JSON keys spelled exactly like the field names.
     */
    UserInfoDetail userInfoDetail;
    UserInfoStatus userInfoStatus;
    /**
     * The JSON key is userId while the field and its accessors use user_id. Renaming the field
     * keeps parsing intact, but changing the annotation value changes which key is read.
     */
    @SerializedName("userId")
    String user_id;
    @SerializedName("ssoToken")
    String sso_token;
    /**
     * These are primitive booleans, so any of these flags missing from the JSON reads as false
     * rather than null.
     */
    @SerializedName("needAlert")
    boolean need_alert;
    /**
     * A plain string stored beside need_alert. Nothing here ties the two together, so it can be
     * null even when need_alert is true.
     */
    @SerializedName("alertDetail")
    String alert_detail;
    @SerializedName("needCodeLogin")
    boolean need_code_login;
    @SerializedName("needFillInfo")
    boolean need_fill_info;
    @SerializedName("needFillWechat")
    boolean need_fill_wechat;
    /**
     * just_register exists here but not in UserInfoBeanCompat, which has need_fill_alipay in its
     * place.
     */
    @SerializedName("justRegister")
    boolean just_register;
    /**
     * A top-level phone, separate from UserInfoDetail's own phone field. The two are read from
     * different JSON levels and may disagree.
     */
    String phone;

    public UserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }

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
     * Accessor names mirror the snake_case fields, so callers use getUser_id rather than a
     * camelCase name. Keep accessors in step if a field is renamed.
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isJust_register() {
        return just_register;
    }

    public void setJust_register(boolean just_register) {
        this.just_register = just_register;
    }

    /**
     * Static nested, so it can be created without an outer UserInfoBean. Its serialVersionUID is
     * fixed and independent of the outer class's one.
     */
    public static class UserInfoDetail implements Serializable {

        private static final long serialVersionUID = 4202420306655455323L;

        /**
         * Two avatar fields exist side by side, origin_avatar and qiniu_avatar, and each is filled
         * only from its own key.
         */
        @SerializedName("origin_avatar")
        private String origin_avatar;

        /**
         * Returns the raw string. Nothing converts it to a boolean, so callers compare the string
         * themselves. The backing fields are declared further down, which Java permits.
         */
        public String getSexEditable() {
            return sexEditable;
        }

        public void setSexEditable(String sexEditable) {
            this.sexEditable = sexEditable;
        }

        public String getBirthdayEditable() {
            return birthdayEditable;
        }

        public void setBirthdayEditable(String birthdayEditable) {
            this.birthdayEditable = birthdayEditable;
        }

        /**
         * These have no annotation, so they match the JSON keys sexEditable and birthdayEditable
         * exactly.
         */
        private String sexEditable;
        private String birthdayEditable;

        /**
         * 教练信息
         */
        private int coach_id;
        /**
         * coach_id stays 0 and coach_info stays null when the JSON lacks them, so check coach_info
         * for null before reading the coach's fields.
         */
        private CoachInfoBean coach_info;

        /**
         * The annotation repeats the field name. It pins the JSON key, so renaming the Java field
         * later does not quietly stop this value from being parsed.
         */
        @SerializedName("id")
        String id;

        /**
         * Birthday, created_at, height and the other profile values are held as raw strings. No
         * date or number parsing happens in this class.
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
         * Several fields come in pairs, such as education and education_name. Each is read from
         * its own key, and nothing keeps a pair consistent.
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

        /**
         * These have no annotation, so they are read from keys spelled exactly base_user_name and
         * real_name.
         */
        private String base_user_name;
        private String real_name;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBase_user_name() {
            return base_user_name;
        }

        public void setBase_user_name(String base_user_name) {
            this.base_user_name = base_user_name;
        }

        @SerializedName("weight")
        String weight;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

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

        public String getOrigin_avatar() {
            return origin_avatar;
        }

        public void setOrigin_avatar(String origin_avatar) {
            this.origin_avatar = origin_avatar;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public CoachInfoBean getCoach_info() {
            return coach_info;
        }

        public void setCoach_info(CoachInfoBean coach_info) {
            this.coach_info = coach_info;
        }



        /**
         * Static nested coach record with its own fixed serialVersionUID. An instance sits under
         * UserInfoDetail.coach_info and is null when the JSON has no coach.
         */
        public static class CoachInfoBean implements Serializable{
            private static final long serialVersionUID = -1143418004067652047L;

            private int id;
            private String nickname;
            private String head_img;
            /**
             * Stored as an int, not a boolean, so a missing key leaves 0 and callers compare
             * numeric values.
             */
            private int is_active;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getIs_active() {
                return is_active;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }

        }
    }

    /**
     * An inner class, not static, so each instance holds a hidden reference to an enclosing
     * UserInfoBean. Java serialization of a status therefore also writes that enclosing bean.
     */
    public class UserInfoStatus implements Serializable {
        private static final long serialVersionUID = 5524777331715123970L;
        /**
         * 是否普通会员
         */
        private int isRegisted;
        /**
         * Every status flag is an int that stays 0 when its key is absent. Read them as numbers,
         * since the class gives no boolean view of them.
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
        private int isPaidYoga;
        private int isPaidPrivateTeach;
        private int isPaidExcellentTeam;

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

        /**
         * Null when the key is missing. The getter returns this same list object, so changes made
         * through it show up in the bean.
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
