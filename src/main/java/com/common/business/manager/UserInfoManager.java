/*
 * Holds the logged-in user's profile as a singleton and keeps it in three places: an in-memory
 * field, AppConfig object storage and a LiveData for observers. getUserInfo loads the stored
 * profile lazily. Saving a profile stores and publishes it, then runs initConfig. initConfig
 * copies the SSO token into preferences, the token reader and cookies, posts a delayed cookie
 * event, and registers push tags and an alias. appContext(Context) must be called before
 * getInstance. The class also records app versions the user entered, the last login time and
 * consumer group ids.
 */
package com.common.business.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.UserInfoBeanWrap;
import com.common.business.bean.WXUserInfoBean;
import com.common.business.model.EventData;
import com.common.business.model.UserEvents;
import com.common.business.utils.DomainCookieUtils;
import com.common.business.utils.WebViewCookieUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息管理类
 */
public class UserInfoManager {

    private static UserInfoManager sInstance;

    /**
     * Holds a UserVesionInfo stored as a fastjson string through AppConfig.set/get, not through
     * writeObj.
     */
    final static String KEY_OLD_USER_NEW_VERSION = "com.renmera.login.user.version";
    static final String KEY_USER_INFO = "com.renmera.user.login.info";
    /**
     * Session age limit checked by isLoginOutOfTime: 20 × 60 × 1000 = 1,200,000 ms.
     */
    public static final int DEFAULT_LOGIN_OUT_OF_TIME = 20 * 60 * 1000;//20分钟
    static final String KEY_LAST_LOGIN_TIME = "com.renmera.login.time";
    static final String KEY_USER_INFO2 = "com.renmera.user.login.info";
    static final String KEY_WX_USER_INFO = "com.renmera.wx.user.login.info";
    static final String TAG = "UserInfoManager";
    /**
     * Held in memory only and never persisted, so after a restart it is null until setSourceId is
     * called.
     */
    static private String s_soureId;

    /**
     * Application context used for every storage, cookie and push call in this class. getInstance
     * refuses to run while it is null.
     */
    private static Context appContext;
    /**
     * Every update uses setValue, which LiveData allows only on the main thread. Any method that
     * publishes here must therefore run on that thread.
     */
    private MutableLiveData<UserInfoBeanWrap> userInfoBeanLiveData = new MutableLiveData<>();

    public static void appContext(Context context) {
        appContext = context;
    }

    public static UserInfoManager getInstance() {
        synchronized (UserInfoManager.class) {
            // This check runs before the instance check, so getInstance throws whenever appContext
            // is unset. The static helpers that go through getInstance, such as isLogin, throw as
            // well.
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if (sInstance == null) {
                synchronized (UserInfoManager.class) {
                    if (sInstance == null) {
                        sInstance = new UserInfoManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public void init() {
        // Loads the stored profile and then spreads its token and ids through initConfig; with no
        // stored profile, initConfig returns without doing anything.
        getUserInfo();
        initConfig();
    }

    public void setLoginUserInfo(UserInfoBean info) {
        setUserInfo(info);
    }

    private void setUserInfo(UserInfoBean info) {
        // A null profile is ignored; reomveUserInfo is the way to clear it. The catch swallows the
        // failure when the detail part is null, so a profile without detail still saves and
        // publishes.
        if (info != null) {
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, info);
            mUserInfo = info;
            try {
                mUserInfo.getUserInfoDetail().setPhone(mUserInfo.getPhone());
            } catch (Exception e) {

            }
            userInfoBeanLiveData.setValue(new UserInfoBeanWrap(mUserInfo));
            initConfig();

            LogUtils.i(TAG, "===================setUserInfo");
        }
    }


    public void setUserDetail(final UserInfoBean.UserInfoDetail detail) {
        // Replaces only the detail part and re-saves the whole profile. It publishes a wrapper
        // built with the extra true flag and does not rerun initConfig. It does nothing when no
        // profile exists in memory or in storage.
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            mUserInfo.setUserInfoDetail(detail);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserDetail");
            userInfoBeanLiveData.setValue(new UserInfoBeanWrap(mUserInfo, true));
        }
    }

    public UserInfoBean.UserInfoDetail getUserDetail() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            return mUserInfo.getUserInfoDetail();
        }
        return null;
    }

    public void setUserStatus(UserInfoBean.UserInfoStatus status) {
        // Saves the new status but, unlike setUserDetail, publishes nothing to the LiveData.
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            mUserInfo.setUserInfoStatus(status);
            AppConfig.getAppConfig(appContext).writeObj(KEY_USER_INFO, mUserInfo);
            LogUtils.i(TAG, "===================setUserStatus");
        }
    }

    public UserInfoBean.UserInfoStatus getUserInfoStatus() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo != null) {
            return mUserInfo.getUserInfoStatus();
        }
        return null;
    }

    private void initConfig() {
        if (mUserInfo == null) {
            getUserInfo();
        }
        if (mUserInfo == null) {
            getUserInfo();
        }
        // Without a profile, nothing below runs: no token, cookie, event or push work. An empty
        // token skips only the preference, reader and cookie writes.
        if (mUserInfo == null) {
            return;
        }
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        final String ssoToken = mUserInfo.getSso_token();
        if (!TextUtils.isEmpty(ssoToken)) {
            sp.setString("sso_token", ssoToken);
            SsoTokenReader.getInstance().setValue(ssoToken);
            LogUtils.i(TAG, "===================initConfig debugOnline = " + com.common.business.config.AppConfig.debugOnline + " SdkConfig.isDebug() = " + AppContextHolder.isDebug() + " debugOnline = " + com.common.business.config.AppConfig.debugOnline);
            // Four cookie names: the debug build without debugOnline uses the "t_" names, and the
            // app key "merchant" uses the lanvivia_p names.
            if (AppContextHolder.isDebug() && !com.common.business.config.AppConfig.debugOnline) {
                if ("merchant".equals(AppKeyReader.getInstance().getValue())) {
                    setSSOToken(ssoToken, "t_lanvivia_p_sso_token");
                } else {
                    setSSOToken(ssoToken, "t_sso_token");
                }
            } else {
                if ("merchant".equals(AppKeyReader.getInstance().getValue())) {
                    setSSOToken(ssoToken, "lanvivia_p_sso_token");
                } else {
                    setSSOToken(ssoToken, "sso_token");
                }
            }
        }
        //延迟通知登录模块重新设置 cookie
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ssoToken", ssoToken);
                    // The event carries the token captured when initConfig ran, which may be
                    // empty, not a value read 4000 ms later. Errors from posting are printed, not
                    // rethrown.
                    EventBusManager.getInstance().post(new EventData("10007", "Login", "setCookies", params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);


        // Runs on every initConfig, so each login and each init registers the push tag and alias
        // again.
        setOtherInfo(mUserInfo);
    }

    private void setSSOToken(String ssoToken, String cookieName) {
        // The same name=token pair is written for the configured domain through both cookie
        // helpers, so both cookie stores hold it.
        WebViewCookieUtils.synCookies(appContext, com.common.business.config.AppConfig.RENMERA_DOMAIN, cookieName + "=" + ssoToken);
        DomainCookieUtils.synCookies(appContext, com.common.business.config.AppConfig.RENMERA_DOMAIN, cookieName + "=" + ssoToken);
    }


    /**
     * The parameter shadows the field of the same name. Phone and user id go to shared
     * preferences, the client is tagged "register", and the phone number is bound as the push
     * alias.
     */
    private void setOtherInfo(UserInfoBean mUserInfo) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        sp.setString("phone_num", mUserInfo.getPhone());
        sp.setString("userid", mUserInfo.getUser_id());
        setGetuiTag("register");

        LogUtils.i(TAG, "===================bindAlias clientId = " + SharedPreferencesManager.getInstance().getString("clientId") + " phone = " + mUserInfo.getPhone() + " userId = " + mUserInfo.getUser_id());
        PushManager.getInstance().bindAlias(appContext, mUserInfo.getPhone());
    }


    private UserInfoBean mUserInfo = null;

    public UserInfoBean getUserInfo() {
        // Storage is read only while the field is null. After a successful load, later calls
        // return the cached object; a missing entry leaves the field null, so every call reads
        // storage again. A read or cast failure returns null and is reported 4000 ms later as a
        // userInfoDeserialize event on the main thread.
        if (mUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_USER_INFO);
                if (obj != null) {
                    mUserInfo = (UserInfoBean) obj;
                    LogUtils.i(TAG, "===================getUserInfo");
                    userInfoBeanLiveData.setValue(new UserInfoBeanWrap(mUserInfo));
                }
                LogUtils.i(TAG, "===================2 getUserInfo obj = " + obj);
            } catch (final Exception e) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String exceptionInfo = Log.getStackTraceString(e);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("exceptionInfo", exceptionInfo);
                            EventBusManager.getInstance().post(new EventData("10007", "Login", "userInfoDeserialize", params));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 4000);

                LogUtils.i(TAG, "===================3 getUserInfo");
            }
        }
        return mUserInfo;
    }

    public UserInfoBean.UserInfoDetail.CoachInfoBean getCoachInfo() {
        // Returns null when there is no profile, no detail or no coach_info.
        UserInfoBean.UserInfoDetail userDetail = getUserDetail();
        if (userDetail != null) {
            return userDetail.getCoach_info();
        } else {
            return null;
        }
    }

    public static boolean isCoachAccountLogin() {
        // A login counts as a coach account only when the profile's detail carries coach_info.
        return isLogin() && getInstance().getCoachInfo() != null;
    }


    public void reomveUserInfo() {
        // Clears only the stored profile and the memory copy, then publishes a wrapper holding
        // null. Token, cookies and push alias are left to removeLoginData.
        AppConfig.getAppConfig(appContext).deteleObj(KEY_USER_INFO);
        mUserInfo = null;
        LogUtils.i(TAG, "===================reomveUserInfo");
        userInfoBeanLiveData.setValue(new UserInfoBeanWrap(mUserInfo));
    }


    /**
     * Cache for the WeChat profile, kept apart from mUserInfo and stored under its own key.
     */
    private WXUserInfoBean mWXUserInfo = null;

    public void setWXUserInfo(WXUserInfoBean info) {
        // A null profile is ignored; reomveWXUserInfo is the way to clear it.
        if (info != null) {
            AppConfig.getAppConfig(appContext).writeObj(KEY_WX_USER_INFO, info);
            mWXUserInfo = info;
        }
    }

    public WXUserInfoBean getWXUserInfo() {
        // Storage is read only while the cache is null; a read failure is logged and null is
        // returned.
        if (mWXUserInfo == null) {
            try {
                Object obj = AppConfig.getAppConfig(appContext).readObj(KEY_WX_USER_INFO);
                if (obj != null) {
                    mWXUserInfo = (WXUserInfoBean) obj;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        }
        return mWXUserInfo;
    }

    public void reomveWXUserInfo() {
        AppConfig.getAppConfig(appContext).deteleObj(KEY_WX_USER_INFO);
        mWXUserInfo = null;

    }

    public static boolean isLogin() {
        // Login is judged only by whether a profile exists in memory or storage. Token age and
        // server state are not checked here.
        return getInstance().getUserInfo() != null;
    }

    public static void removeLoginData() {
        // Call this before reomveUserInfo, because it needs the profile still loaded to find the
        // phone alias to unbind. Without a profile, the alias is left bound. It rebinds the alias
        // to a fixed string before unbinding the phone, and it does not delete the profile.
        SharedPreferencesManager.getInstance().remove("sso_token");
        SsoTokenReader.getInstance().setValue("");
        //WebView cookie
        DomainCookieUtils.removeCookie(appContext);
        WebViewCookieUtils.removeCookie(appContext);
        if (isLogin()) {
            UserInfoBean info = getInstance().getUserInfo();
            if (info != null) {
                PushManager.getInstance().bindAlias(appContext, "00000000000");
                PushManager.getInstance().unBindAlias(appContext, info.getPhone(), true);
            }
        }
        LogUtils.i(TAG, "===================removeLoginData");
    }

    public static void refreshLoginState() {
        // Posts the profile as a sticky event, so subscribers that register later still receive
        // it. Nothing is posted when logged out.
        if (isLogin()) {
            UserInfoBean info = getInstance().getUserInfo();
            EventBusManager.getInstance().postSticky(new UserEvents.UserInfoEvent(info));
        }
    }

    /**
     * version is the app version last recorded and hasEnter records whether the user entered under
     * it. fastjson serializes the class through these public fields.
     */
    public static class UserVesionInfo implements Serializable {
        public String version;
        public boolean hasEnter;
    }

    private void saveUserVesionInfo(UserVesionInfo info) {
        AppConfig.getAppConfig(appContext).set(KEY_OLD_USER_NEW_VERSION, JSON.toJSONString(info));
    }

    public UserVesionInfo getUserVesionInfo() {
        // Returns null when parsing fails, with the error logged. The null result tells callers
        // that no record exists yet.
        UserVesionInfo info = null;
        try {
            String josnStr = AppConfig.getAppConfig(appContext).get(KEY_OLD_USER_NEW_VERSION);
            if (LogUtils.DEBUG)
                LogUtils.i(TAG, "=============getUserVesionInfo josnStr = " + josnStr);
            info = JSON.parseObject(josnStr, UserVesionInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return info;
    }

    /**
     * 是否是第一次启动当前版本
     */
    public boolean isFirstEnterVersion() {
        // With no record yet, the answer is false, so a first launch without a record does not
        // count. It is true only when compareVersion(current, recorded) is positive.
        UserVesionInfo info = getUserVesionInfo();
        if (info == null) {
            return false;
        }

        String currVActName = AppUtil.getFullVersionInfo(appContext);
        if (AppUtil.compareVersion(currVActName, info.version) > 0) {
            return true;
        }

        return false;
    }

    /**
     * 用户当前版本是否进入过应用
     *
     * @param enter
     */
    public void setUserEnter(boolean enter) {
        // setUserFirstVersion runs before the record is saved, so on the very first call the first
        // version becomes the running version. No record: store the current version with enter.
        // Current compares greater: replace both version and flag. Equal versions: only a false
        // hasEnter takes the new value. Any other case re-saves the record unchanged.
        String currV = AppUtil.getFullVersionInfo(appContext);
        UserVesionInfo info = getUserVesionInfo();
        setUserFirstVersion();
        if (info == null) {
            info = new UserVesionInfo();
            info.version = currV;
            info.hasEnter = enter;
        } else {
            String oldVersion = info.version;
            if (AppUtil.compareVersion(currV, oldVersion) > 0) {
                info.version = currV;
                info.hasEnter = enter;
            } else if (AppUtil.compareVersion(currV, oldVersion) == 0
                    && !info.hasEnter) {
                info.hasEnter = enter;
            }
        }
        saveUserVesionInfo(info);
    }

    public static void saveLastLoginTime() {
        // Stored in shared preferences, which isLoginOutOfTime later compares against the current
        // time.
        SharedPreferencesManager.getInstance().setLong(KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
    }


    public static boolean isLoginOutOfTime() {
        // Strictly greater than the limit: saved at t, the session is still valid at t + 1,200,000
        // ms and out of time at t + 1,200,001 ms. It is always false while logged out.
        if (UserInfoManager.isLogin()) {
            long lastTime = SharedPreferencesManager.getInstance().getLong(KEY_LAST_LOGIN_TIME);
            if (System.currentTimeMillis() - lastTime > DEFAULT_LOGIN_OUT_OF_TIME) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取最早一次启动的版本
     *
     * @return 最早一次启动的版本
     */
    public static String getFirstVersion() {
        // Returns whatever setUserFirstVersion wrote, read straight from shared preferences.
        return SharedPreferencesManager.getInstance().getString("first_enter_version");
    }

    /**
     * 初始化最早一次启动的版本
     */
    public void setUserFirstVersion() {
        String firstVersion = getFirstVersion();
        // Writes only once, while the preference is empty. It uses the stored record's version
        // when a record exists, otherwise the running version.
        if (TextUtils.isEmpty(firstVersion)) {//如果为空，初始化一个最早一次启动的版本
            UserVesionInfo info = getUserVesionInfo();
            if (info != null) {
                SharedPreferencesManager.getInstance().setString("first_enter_version", info.version);
            } else {
                String currV = AppUtil.getFullVersionInfo(appContext);
                SharedPreferencesManager.getInstance().setString("first_enter_version", currV);
            }
        }
    }

    private static void setGetuiTag(String tagMsg) {
        // Builds one Tag per name; only one name is passed, so the array always has one element.
        // It is sent with the clientId saved in preferences.
        String[] pTags = new String[]{tagMsg};
        Tag[] tags = new Tag[pTags.length];
        for (int i = 0; i < pTags.length; i++) {
            Tag t = new Tag();
            t.setName(pTags[i]);
            tags[i] = t;
        }
        String clientId = SharedPreferencesManager.getInstance().getString("clientId");
        PushManager.getInstance().setTag(appContext, tags, clientId);
        LogUtils.i(TAG, "===========================setGetuiTag tag = " + tagMsg);
    }

    public static void setSourceId(String sourceId) {
        // Replaces any earlier value; there is no check for null or empty.
        s_soureId = sourceId;
    }

    public static String getSourceId() {
        return s_soureId;
    }

    /**
     * 获取消费者分组 id（字符串）
     */
    public List<String> getConsumerGroup() {
        // Falls back to a single "0" group when the profile, its status or its group list is
        // missing or the list is empty. For example, groups [3, 7] give ["3", "7"].
        List<String> list = new ArrayList<>();
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoStatus() != null && userInfoBean.getUserInfoStatus().getGroupIdArr() != null && userInfoBean.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer value : userInfoBean.getUserInfoStatus().getGroupIdArr()) {
                list.add(value + "");
            }
        } else {
            list.add("0");
        }
        return list;
    }

    /**
     * 获取消费者分组 id
     */
    public List<Integer> getConsumerGroupNew() {
        // Same rules as getConsumerGroup but keeps integers: groups [3, 7] give [3, 7], and no
        // groups give [0].
        List<Integer> list = new ArrayList<>();
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null && userInfoBean.getUserInfoStatus() != null && userInfoBean.getUserInfoStatus().getGroupIdArr() != null && userInfoBean.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer value : userInfoBean.getUserInfoStatus().getGroupIdArr()) {
                list.add(value);
            }
        } else {
            list.add(0);
        }
        return list;
    }

    public MutableLiveData<UserInfoBeanWrap> getUserInfoBeanLiveData(){
        // Returns the shared LiveData itself, so callers observe the same instance this class
        // updates.
        return userInfoBeanLiveData;
    }
}
