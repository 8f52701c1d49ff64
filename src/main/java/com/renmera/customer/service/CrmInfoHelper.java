/*
 * Builds the customer-profile JSON that is attached to a support chat session, and caches the
 * profile it comes from. saveCrmBean stores a UserCrmBean both in a static field and in AppConfig.
 * getCrmBean reads it back, trying memory first and then AppConfig. transCrmObj merges that
 * profile with the logged-in user's details into a list of field objects and serializes it with
 * fastjson. The static field is the shared state, so the last bean saved is what every later
 * transCrmObj call reads.
 */
package com.renmera.customer.service;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.customer.UserCrmBean;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class CrmInfoHelper {
    /**
     * AppConfig key that saveCrmBean writes the bean under and getCrmBean reads it from.
     */
    static final String KEY_USER_CRM_INFO = "com.renmera.user.customer.crm";

    /**
     * In-memory copy of the last saved or loaded bean; while it is non-null, getCrmBean returns it
     * without touching AppConfig.
     */
    static UserCrmBean userCrmBean;


    /**
     * Basic user field with a key, a value and a hidden flag. The label argument of both
     * constructors is not stored, so JSON output of this type has no label.
     */
    public static class CrmField {
        String value;

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        boolean hidden;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        String key;

        public CrmField(String value, String label, String key) {
            this.value = value;
            this.key = key;
        }

        public CrmField(String value, String label, String key, boolean hidden) {
            this.value = value;
            this.key = key;
            this.hidden = hidden;
        }

    }

    /**
     * Profile field that also carries a display label and an index; transCrmObj numbers these 0 to
     * 9 in the order it adds them.
     */
    public static class CrmLabeledField {
        String value;

        String label;


        String key;

        int index;

        public CrmLabeledField(String value, String label, String key, int index) {
            this.value = value;
            this.label = label;
            this.key = key;
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }


    /**
     * Returns a JSON array string. It is "[]" when no bean is cached. If the user detail is null,
     * the array holds only the ten labeled fields. A null anywhere in the getData() chains throws,
     * and the empty catch keeps whatever was added before the failure, so the output can be a
     * partial list.
     */
    public static String transCrmObj(String sourcde) {
        UserCrmBean userCrmBean = getCrmBean();

        List<Object> crmFields = new LinkedList<>();

        try {
            if (userCrmBean != null) {
                UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();

                if (userDetail != null) {
                    // Only this constructor and the email and address ones set hidden explicitly;
                    // the phone and avatar entries keep the default false.
                    crmFields.add(new CrmField(userDetail.getUser_name(), "姓名", "real_name", false));
                    crmFields.add(new CrmField(userDetail.getPhone(), "手机", "mobile_phone"));
                    crmFields.add(new CrmField(userDetail.getOrigin_avatar(), "头像", "avatar"));
                    // Email and address go out with empty values and hidden set to true.
                    crmFields.add(new CrmField("", "邮箱", "email", true));
                    crmFields.add(new CrmField("", "地址", "address", true));


                }
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getRegisterTime(), "注册时间", "register_time", 0));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getRegisterChannel(), "注册渠道", "register_channel", 1));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getPositioningCity(), "定位城市", "positioning_city", 2));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getNearStore(), "附近门店", "near_store", 3));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getActiveStore(), "活跃门店", "active_store", 4));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getUserInfoVO().getLastActiveTime(), "最近到店时间", "lastActive_time", 5));
                // The caller's entry-point string is the one value not taken from the bean, placed
                // at index 6.
                crmFields.add(new CrmLabeledField(sourcde, "进线入口", "source", 6));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getOrderVO().getBuyOrderTypes(), "已购订单类型", "buy_order_types", 7));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getExperienceStatusVO().getCoachClass(), "私教体验课", "coach_class", 8));
                crmFields.add(new CrmLabeledField(userCrmBean.getData().getExperienceStatusVO().getMemberCard(), "会员体验卡", "member_card", 9));
            }
            LogUtils.e("crminfo", "接口数据： " + crmFields.toString());
        } catch (Exception e) {
        }


        // fastjson builds each element from its public getters, so the JSON holds key, value and
        // hidden for a CrmField, and value, label, key and index for a CrmLabeledField.
        return com.alibaba.fastjson.JSON.toJSONString(crmFields);
    }


    /**
     * The field is set before the write, so the new bean is visible in memory even if persisting
     * it fails.
     */
    public static void saveCrmBean(UserCrmBean userCrmBean) {
        CrmInfoHelper.userCrmBean = userCrmBean;
        AppConfig.getAppConfig(AppContextHolder.getApplicationContext()).writeObj(KEY_USER_CRM_INFO, userCrmBean);
    }

    /**
     * AppConfig is fetched on every call, including when the cached bean is returned. If the
     * stored object is not a UserCrmBean, the cast throws, the error is printed, and null is
     * returned.
     */
    public static UserCrmBean getCrmBean() {
        AppConfig appConfig = AppConfig.getAppConfig(AppContextHolder.getApplicationContext());
        if (userCrmBean != null) {
            return userCrmBean;
        }
        try {
            Object object = appConfig.readObj(KEY_USER_CRM_INFO);
            if (object != null) {
                CrmInfoHelper.userCrmBean = (UserCrmBean) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userCrmBean;
    }
}
