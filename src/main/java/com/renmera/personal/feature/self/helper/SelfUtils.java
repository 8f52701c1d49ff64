/*
 * Static helpers for the personal tab: lookup tables that map string codes to labels, two
 * process-wide mutable flags, the current user's group ids as strings, two-decimal rounding, and a
 * throttle on the push-switch dialog. The throttle keeps its last-shown time in shared preferences
 * and uses getDateAfter to work out when the dialog may show next.
 */
package com.renmera.personal.feature.self.helper;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The type Self utils.
 */
public class SelfUtils {

    /**
     * Maps brand codes from "3" to "6" to display names; the static block below fills it when the
     * class loads.
     */
    public static final Map<String, String> BRAND_TYPE_VALUE = new HashMap<>();
    /**
     * Public mutable statics shared by every caller in the process; the initial values are true
     * and false.
     */
    public static Boolean MY_TAB_ANIMATION_OPEN = true;
    public static Boolean MY_TAB_REFRESHING_STATE = false;
    static {
        BRAND_TYPE_VALUE.put("3", "Plus");
        BRAND_TYPE_VALUE.put("4", "Yoga");
        BRAND_TYPE_VALUE.put("5", "CrossFit");
        BRAND_TYPE_VALUE.put("6", "LoveFitt");
    }
    /**
     * Maps level codes "3" and "4" to labels.
     */
    public static final Map<String, String> LEVEL_TYPE_VALUE = new HashMap<>();

    static {
        LEVEL_TYPE_VALUE.put("3", "升级");
        LEVEL_TYPE_VALUE.put("4", "旗舰");
    }

    /**
     * Holds a single entry, for cooperation code "4".
     */
    public static final Map<String, String> COOPERATION_TYPE_VALUE = new HashMap<>();

    static {
        COOPERATION_TYPE_VALUE.put("4", "仅对内");

    }

    /**
     * Returns the user's group ids as strings. For example, [12, 7] becomes ["12", "7"]. If the
     * user info, its status or the id list is null or empty, the result is the single entry "0".
     */
    public static List<String> getConsumerGroupNewStrlist() {
        List<String> list = new ArrayList<>();
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoStatus() != null && userInfoBean.getUserInfoStatus().getGroupIdArr() != null && userInfoBean.getUserInfoStatus().getGroupIdArr().size() > 0) {
            Iterator iterator = userInfoBean.getUserInfoStatus().getGroupIdArr().iterator();
            while (iterator.hasNext()) {
                list.add((Integer) iterator.next() + "");
            }

        } else {
            list.add("0");
        }

        return list;
    }

    /**
     * 保留两位小数
     */
    public static float parseFloatWithLeftBit(float demo) {
        // Math.round on a float returns an int, rounding half up. For example, 3.14159 becomes
        // 314.159, then 314, then 3.14. Trailing zeros are not kept, so 3.1 stays 3.1.
        float result = Math.round(demo * 100) / 100.0F;
        return result;
    }


    private static final String PUSH_SWITCH_TIMESTAMMP = "push_switch_timestamp";

    /**
     * Returns true at most once per three-calendar-day window. When it returns true it also stores
     * the current time, so the next true needs the present moment to be strictly later than that
     * time plus three days.
     */
    public static boolean showPushSwitchDialogOrNot() {
        long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
        long lastPushSwitchTimestamp = getLongValue(PUSH_SWITCH_TIMESTAMMP);
        long nextShowPushSwitchDialogTimeStamp = getDateAfter(lastPushSwitchTimestamp, 3);
        if (currentTimeStamp > nextShowPushSwitchDialogTimeStamp) {
            setLongValue(PUSH_SWITCH_TIMESTAMMP, Calendar.getInstance().getTimeInMillis());
            return true;
        } else {
            return false;
        }
    }

    private static void setLongValue(String key, long value) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        sharedPreferencesManager.setLong(key, value);
    }

    private static long getLongValue(String key) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        return sharedPreferencesManager.getLong(key);
    }


    /**
     * 得到n天之后的日期
     */
    public static long getDateAfter(long date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.DAY_OF_MONTH,
            calendar.get(Calendar.DAY_OF_MONTH) + days);
        return calendar.getTimeInMillis();
    }

}
