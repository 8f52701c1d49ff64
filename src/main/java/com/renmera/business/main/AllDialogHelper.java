/*
 * Asks a server which popup a screen, identified by a scene code, should show, and then shows it.
 * getAllDialog builds a PopupStateBean with getAllDialogRequestBean from the scene code, city,
 * user groups, app version and popup ids stored earlier, and postData sends it through PopupApi.
 * The postData callback checks that the activity is still alive and still on that scene, may post
 * a banner event, and passes the returned popType to showDialogBySenceCode. showDialogBySenceCode
 * picks the PopupDisplayHelper call, with a page name taken from ScenePopNames. queryCloseStoreTip
 * is a separate path for the store-closing tip, gated by login and a stored flag. All methods are
 * static and the class keeps no mutable state of its own.
 */
package com.renmera.business.main;

import android.app.Activity;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.event.BannerItem;
import com.renmera.business.main.Bean.AllDialogResponseBean;
import com.renmera.business.main.Bean.CloseStoreTipResult;
import com.renmera.business.main.Bean.FreshmanResponseBean;
import com.renmera.business.main.Bean.PopupStateBean;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDialogHelper {


    /**
     * Page and element name pairs, one pair per scene; within each pair both strings are
     * identical. They are read only by ScenePopNames.invoke, and sportTab has no pair.
     */
    private static final String circleElementName = "FindPop";
    private static final String circlePageName = "FindPop";

    /**
     * homepage
     */
    private static final String homeElementName = "HomePop";
    private static final String homePageName = "HomePop";

    /**
     * self
     */
    private static final String selfElementName = "MePop";
    private static final String selfPageName = "MePop";
    /**
     * openDoor
     */
    private static final String opendoorElementName = "OpenDoorPop";
    private static final String opendoorPageName = "OpenDoorPop";
    /**
     * privateCoach
     */
    private static final String privateCoachElementName = "PrivateTrainerPop";
    private static final String privateCoachPageName = "PrivateTrainerPop";

    /**
     * groupclass
     */
    private static final String groupclassElementName = "GroupClassPop";
    private static final String groupclassPageName = "GroupClassPop";

    /**
     * running
     */
    private static final String runningElementName = "RunningMachinePop";
    private static final String runningPageName = "RunningMachinePop";

    /**
     * 检查新活动弹窗接口
     *
     * @param activity
     * @param senceCode
     */
    public static void getAllDialog(Activity activity, String senceCode) {
        // Passing a null list makes getAllDialogRequestBean fill in the default popup types for
        // the scene.
        getAllDialog(activity,senceCode,null);
    }

    /**
     * Builds the request for the scene and sends it straight away; a non-empty list replaces the
     * per-scene default popup types.
     */
    public static void getAllDialog(Activity activity, String senceCode, List<String> list) {
        PopupStateBean bean = getAllDialogRequestBean(senceCode, list);
        postData(activity, bean, senceCode);
    }


    public static void queryCloseStoreTip(Activity activity) {
        if (UserInfoManager.isLogin()) {
            // Reads the flag with a default of false, so the tip is requested until something
            // stores true under that key. This class only reads the flag.
            boolean hasShow = PreferenceHelper.getInstance().getBoolean(CloseStoreTipDialog.Companion.getCloseStoreTipKey(), false);
            if(!hasShow){
                // Only onSuccess is overridden here.
                PopupApi.queryCloseStoreTip(new ApiCallback<CloseStoreTipResult>() {
                    @Override
                    public void onSuccess(CloseStoreTipResult closeStoreTipResult) {
                        // The response arrives asynchronously, so the activity may already be
                        // finishing; in that case nothing is shown.
                        if (activity != null && !activity.isFinishing()) {
                            if (closeStoreTipResult.getData() != null) {
                                // The tip is shown only when the response data is present and
                                // getHasConfirm is true.
                                if (closeStoreTipResult.getData().getHasConfirm()) {
                                    PopupDisplayHelper.showCloseStoreTip(activity, closeStoreTipResult.getData());
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Fills every request field; the popup ids stored earlier are looked up with keys made from
     * the scene code plus a suffix.
     */
    public static PopupStateBean getAllDialogRequestBean(String senceCode, List<String> dialogType) {
        PopupStateBean bean = new PopupStateBean();
        bean.setBusiness("1");
        // Concatenating with an empty string turns the city id into its text form.
        bean.setCityId(CityUtils.getCityId() + "");
        bean.setPlatform("3");
        bean.setSceneCode(senceCode);

        /**
         * 用户用户组
         */
        List<Integer> arraysList = UserInfoManager.getInstance().getConsumerGroupNew();
        bean.setUserGroupIdArray(arraysList);
        // The version name stored under "versionName" is sent as the version code.
        String versionName = SharedPreferencesManager.getInstance().getString("versionName");
        bean.setVersionCode(versionName);
        // For scene "homeTab" the key is "homeTabadvertise_id"; a stored id is reported together
        // with generalShowed set to true.
        if (!StringUtils.isEmpty(PopupDisplayHelper.getStringValue(senceCode + "advertise_id"))) {
            bean.setGeneralPopId(PopupDisplayHelper.getStringValue(senceCode + "advertise_id"));
            bean.setGeneralShowed(true);
        }
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            bean.setUserId(userInfoBean.getUser_id());
        }
        if (userInfoBean != null) {
            bean.setUserId(userInfoBean.getUser_id());
        }
        // The key follows the same pattern, for example "homeTabadvertise_legal_right".
        String rightPopId = PopupDisplayHelper.getStringValue(senceCode + "advertise_legal_right");
        List<String> legalRightList = new ArrayList<>();
        // Splitting "a,b" gives ["a","b"], and "a," gives ["a"] because String.split drops
        // trailing empty strings.
        if (!StringUtils.isEmpty(rightPopId) && rightPopId.contains(",")) {
            String[] temps = rightPopId.split(",");
            for (String temp : temps) {
                legalRightList.add(temp);
            }
        } else {
            // Without a comma, the looked-up value is added unchanged as the single entry.
            legalRightList.add(rightPopId);
        }
        bean.setRightPopIds(legalRightList);
        // A non-empty caller list takes precedence; only a null or empty list falls back to the
        // defaults below.
        if (dialogType == null || dialogType.size() <= 0) {
            List<String> list = new ArrayList<>();

            // A switch on a null String throws NullPointerException, so this path needs a non-null
            // scene code.
            switch (senceCode) {
                // homeTab asks for four popup types, and the other tabs listed here ask only for
                // generalPopup.
                case "homeTab": // 显示新人弹框、NPS、
                    list.add("giftPopup");
                    list.add("NpsPopup");
                    list.add("rightsPopup");
                    list.add("generalPopup");
                    break;
                case "sportTab":
                    list.add("generalPopup");
                    break;
                case "mineTab":
                    list.add("generalPopup");
                    break;
                case "circleTab":
                    list.add("generalPopup");
                    break;
                case "openDoorLanding":
                    list.add("generalPopup");
                    break;
                case "treadmillLanding":
                    list.add("generalPopup");
                    break;
                // Any other scene, such as "groupPage" or "privateCoachPage", asks for rightsPopup
                // and generalPopup.
                default:
                    list.add("rightsPopup");
                    list.add("generalPopup");
                    break;
            }
            bean.setNeedPop(list);
        } else {
            // The caller's list is handed to the bean as it is.
            bean.setNeedPop(dialogType);

        }

        return bean;
    }

    /**
     * 判断是否是当前场景
     *
     * @return
     */
    private static boolean isCurrentScene(Activity activity, String senceCode) {
        // Activities that implement SceneChecker decide for themselves whether the scene is still
        // the one they show.
        if (activity instanceof SceneChecker) {
            return ((SceneChecker) activity).isCurrentScene(senceCode);
        }

        // Activities without SceneChecker always count as being on the scene.
        return true;
    }


    public static void postData(Activity activity, PopupStateBean bean, String senceCode) {
        // Fires the request; all further work happens in the callback.
        PopupApi.getAllSuspend(bean, new ApiCallback<AllDialogResponseBean>() {
            @Override
            public void onSuccess(AllDialogResponseBean allDialogResponseBean) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                // The scene may have changed while the request was pending; a popup for another
                // scene is only logged, not shown.
                if(!isCurrentScene(activity, senceCode)){
                    LogUtils.e("liming-ADialog", "非当前场景，不弹框！");
                }else{
                    // A response without data or with an empty popType shows nothing and posts
                    // nothing.
                    if (allDialogResponseBean != null && allDialogResponseBean.getData() != null && !StringUtils.isEmpty(allDialogResponseBean.getData().getPopType())) {
                        // A non-zero showStatus posts a BannerItem carrying the skip URL and the
                        // show image URL over the event bus, separately from the popup shown next.
                        if (allDialogResponseBean.getData().getShowStatus() != 0) {
                            BannerItem data = new BannerItem(allDialogResponseBean.getData().getShowStatus(), allDialogResponseBean.getData().getSkipUrl());
                            //下面这张图片用 getShowImgUrl接口返回的
                            data.setImgUrl(allDialogResponseBean.getData().getShowImgUrl());
                            EventBusManager.getInstance().post(data);
                        }
                        showDialogBySenceCode(allDialogResponseBean.getData().getPopType(), allDialogResponseBean.getData(), activity,senceCode);
                    }
                }

            }

        });
    }

    /**
     * 根据弹窗类型展示弹窗
     *
     * @param popType
     * @param data
     */

    public static void showDialogBySenceCode(String popType, AllDialogResponseBean.DialogData data, final Activity currentActivity, String senceCode) {
        // An empty or null popType returns before the switch, which would otherwise throw on null.
        if (StringUtils.isEmpty(popType)) {
            return;
        }
        switch (popType) {
            // NpsPopup shows the NPS popup and then falls through, so the rights popup is shown
            // with the same data.
            case "NpsPopup":

                {
                    // For "homeTab" the page name is "HomePop"; scenes without a pair, such as
                    // "sportTab", get an empty name and the shorter overload.
                    ScenePopNames scenePopNames = new ScenePopNames(senceCode).invoke();
                    String pageName = scenePopNames.getNpsPageName();
                    scenePopNames.getNpsElementName();

                    if (!TextUtils.isEmpty(pageName)) {
                        PopupDisplayHelper.showNps(currentActivity, data, null, pageName);
                    } else {
                        PopupDisplayHelper.showNps(currentActivity, data);
                    }
                }

                // falls through: the rights popup follows the NPS popup
            case "rightsPopup":
                {
                    // Uses the same page-name lookup as the NPS case, but for the legal-rights
                    // popup, which also receives the scene code.
                    ScenePopNames scenePopNames = new ScenePopNames(senceCode).invoke();
                    String pageName = scenePopNames.getNpsPageName();
                    scenePopNames.getNpsElementName();

                    if (!TextUtils.isEmpty(pageName)) {
                        PopupDisplayHelper.showLegalRightPop(currentActivity, data, senceCode, null, pageName);
                    } else {
                        PopupDisplayHelper.showLegalRightPop(currentActivity, data, senceCode);
                    }
                }

                break;
            // The general popup is shown through showAdvertise, with the page name chosen the same
            // way.
            case "generalPopup":
                {
                    ScenePopNames scenePopNames = new ScenePopNames(senceCode).invoke();
                    String pageName = scenePopNames.getNpsPageName();
                    scenePopNames.getNpsElementName();

                    if (!TextUtils.isEmpty(pageName)) {
                        PopupDisplayHelper.showAdvertise(currentActivity, data, senceCode, null, pageName);
                    } else {
                        PopupDisplayHelper.showAdvertise(currentActivity, data, senceCode);
                    }
                }

                break;
            // Unknown popup types show nothing.
            default:
                break;
        }
    }

    /**
     * Single-method callback that hands a FreshmanResponseBean to its implementer.
     */
    public interface DataReadyCallback {
        void dataReady(FreshmanResponseBean bean);
    }

    /**
     * Maps a scene code to its page and element names; invoke must run before the getters, which
     * return null until it does.
     */
    private static class ScenePopNames {
        private String senceCode;
        private String npsPageName;
        private String npsElementName;

        public ScenePopNames(String sceneCdoe) {
            this.senceCode = sceneCdoe;
        }

        /**
         * Returns null before invoke and an empty string for scenes without a mapping.
         */
        public String getNpsPageName() {
            return npsPageName;
        }

        public String getNpsElementName() {
            return npsElementName;
        }

        /**
         * Resets both names to empty and then fills them from the scene code; it returns this so
         * that construction, invoke and a getter can be chained.
         */
        public ScenePopNames invoke() {
            npsPageName = "";
            npsElementName = "";
            // A null scene code throws NullPointerException here.
            switch (senceCode) {
                case "homeTab":
                    npsPageName = homePageName;
                    npsElementName = homeElementName;
                    break;
                case "mineTab":
                    npsPageName = selfPageName;
                    npsElementName = selfElementName;
                    break;
                case "circleTab":
                    npsPageName = circlePageName;
                    npsElementName = circleElementName;
                    break;
                case "treadmillLanding":
                    npsPageName = runningPageName;
                    npsElementName = runningElementName;
                    break;
                case "groupPage":
                    npsPageName = groupclassPageName;
                    npsElementName = groupclassElementName;
                    break;
                case "openDoorLanding":
                    npsPageName = opendoorPageName;
                    npsElementName = opendoorElementName;
                    break;
                case "privateCoachPage":
                    npsPageName = privateCoachPageName;
                    npsElementName = privateCoachElementName;
                    break;
                // Unmapped scenes keep empty names, which makes callers choose the display
                // overloads without a page name.
                default:
                    npsPageName = "";
                    npsElementName = "";
                    break;
            }
            return this;
        }
    }
}
