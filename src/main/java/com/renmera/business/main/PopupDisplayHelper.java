/*
 * Builds the app's popup dialogs (new-user image, targeted ad, NPS, rights list and store-closing
 * tip). Each is added to a DialogQueue, and then showNext is called so the queue controls what
 * appears. Image and close taps are wired to route the popup's skip URL, call an optional
 * CloseClickListener and write click logs. Every show method except showCloseStoreTip posts an
 * EventData on EventBusManager after setup. The two ad paths first pass judgeShowAdvertise, and
 * the rights path calls saveRightIds; both keep per-scene records in SharedPreferencesManager. A
 * few float helpers parse, round and format numbers.
 */
package com.renmera.business.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.business.dialog2.CloseClickListener;
import com.common.business.dialog2.DialogQueue;
import com.common.business.model.EventData;
import com.common.business.router.UrlRouter;
import com.renmera.business.main.Bean.AllDialogResponseBean;
import com.renmera.business.main.Bean.CloseStoreTipResult;
import com.renmera.business.main.Bean.LegalRightResponseBean;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StringUtils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Has only static members and no instance state; all persisted state lives in
 * SharedPreferencesManager under keys built from the constants below.
 */
public class PopupDisplayHelper {
    /**
     * Suffix placed after the scene code to form the key of the last shown ad id, e.g. "homeTab"
     * plus this gives "homeTabadvertise_id".
     */
    public static final String ADVERTISE_ID = "advertise_id";
    /**
     * Prefix placed before the scene code for the last show time in milliseconds, e.g.
     * "advertise_timestammphomeTab". The order is the reverse of the id key, so renaming or
     * reordering either one stops stored values from matching.
     */
    public static final String ADVERTISE_TIMESTAMMP = "advertise_timestammp";
    /**
     * Suffix for the per-scene frequency; judgeShowAdvertise writes it together with the id and
     * time whenever the ad id changes.
     */
    public static final String ADVERTISE_FREQUENCE = "advertise_frequence";
    /**
     * Frequency codes; judgeShowAdvertise compares the same literals, with "1" allowing at most
     * one show per calendar day and "2" handled differently by its two overloads.
     */
    public static final String SHOWFREQUENCY_1 = "1";
    public static final String SHOWFREQUENCY_2 = "2";
    public static final String SHOWFREQUENCY_3 = "3";
    public static final String SHOW_POP_RIGHT_1 = "1";
    public static final String SHOW_POP_RIGHT_2 = "2";
    public static final String SHOW_POP_RIGHT_5 = "5";
    public static final String SHOW_POP_RIGHT_6 = "6";
    /**
     * Scene codes passed as senceCode; they are joined into the preference keys so each scene
     * keeps its own ad and rights record, and SENCE_CODE_PRIVATECOACHPAGE also selects the
     * private-coach log labels.
     */
    public static final String SENCE_CODE_HOMETAB = "homeTab";
    public static final String SENCE_CODE_SPORTTAB = "sportTab";
    public static final String SENCE_CODE_MINETAB = "mineTab";
    public static final String SENCE_CODE_CIRCLETAB = "circleTab";
    public static final String SENCE_CODE_OPENDOORLANDING = "openDoorLanding";
    public static final String SENCE_CODE_TRAININGPAGE = "trainingPage";
    public static final String SENCE_CODE_PRIVATECOACHPAGE = "privateCoachPage";
    public static final String SENCE_CODE_SHOPPINGMALLPAGE = "shoppingMallPage";
    public static final String SENCE_CODE_GROUPPAGE = "groupPage";
    public static final String SENCE_CODE_MEMBERSHIPCARDPAGE = "membershipCardPage";
    public static final String SENCE_CODE_THREADMILLLANDING = "treadmillLanding";
    public static final String SENCE_CODE_BICYCLE = "bicycleIndex";
    public static final String SENCE_CODE_YOGA = "yogaIndex";
    public static final String SENCE_CODE_CROSSFITINDEX = "crossfitIndex";
    public static final String SENCE_CODE_PLUSINDEX = "plusIndex";
    /**
     * Differs from the "findClass" literal that the ad label code checks, so a scene with this
     * code gets the default home label.
     */
    public static final String SENCE_CODE_FM = "findClassFm";


    /**
     * Suffix of the per-scene key that holds the comma-separated rights ids written by
     * saveRightIds.
     */
    public static final String ADVERTISE_RIGHT = "advertise_legal_right";
    //展示新客弹框
    public static final String FRESHMAN_POP_SHOW="door_newopened_popup_show";
    //点击新客弹框
    public static final String FRESHMAN_POP_CLICK="door_newopened_popup_clicked";
    //NPS 弹框显示
    public static final String NPS_SHOW="NPS_show";
    //NPS 弹框点击
    public static final String NPS_CLICKED="NPS_clicked";
    //权益显示
    public static final String RIGHT_SHOW="coupon_popup_show";
    //权益点击
    public static final String RIGHT_CLICK="coupon_popup_clicked";
    //广告显示
    public static final String POPUP_AD_SHOW="popup_ad_show";
    //广告点击
    public static final String POPUP_AD_CLICKED="popup_ad_clicked";

    public static final String SHOW_POP_GIFTPOP = "giftPopup";
    public static final String SHOW_POP_NPSPOPUP = "NpsPopup";
    public static final String SHOW_POP_GENERALPOPUP = "generalPopup";
    public static final String SHOW_POP_RIGHTSPOPUP = "rightsPopup";

    public static final String SHOW_POP_SPORT_COMENTPOP = "comentPopup";
    public static final String SHOW_POP_SPORT_SMALLGAMEPOP = "coinPopup";
    public static final String SHOW_POP_SPORT_MEDALPOP = "medalPopup";
    public static final String SHOW_POP_SPORT_RUNRESULTPOP = "runningPopup";
    public static final String SHOW_POP_SPORT_AWARDPOP = "lotteryWinPopup";

    public static void showFreshMan(Activity mContext, AllDialogResponseBean
            freshmanResponseBean) {
        // Delegates with no close callback.
        showFreshMan(mContext, freshmanResponseBean, null);
    }

    /**
     * Needs a response with non-null data. The singleton queue is fetched before the checks, but
     * nothing is added on an early return.
     */
    public static void showFreshMan(Activity mContext, final AllDialogResponseBean
            freshmanResponseBean, final CloseClickListener listener) {
        final DialogQueue instance = DialogQueue.getInstance();
        if (mContext == null || freshmanResponseBean == null || freshmanResponseBean.getData() == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        // Image URL and size are set before showNext. The button is hidden and the tap listener is
        // attached after it.
        FreshmanDialog freshmanDialog = new FreshmanDialog(mContext);
        instance.add(freshmanDialog);
        freshmanDialog.imgShow(freshmanResponseBean.getData().getImgUrl());
        freshmanDialog.setWidthHeight(freshmanResponseBean.getData().getImgWidth(), freshmanResponseBean.getData().getImgHeight());
        instance.showNext();
        freshmanDialog.setBtnVisible(View.GONE);
        // An image tap routes to the skip URL and posts the click event with an empty map; the
        // button tap does nothing, and close only forwards to the optional listener.
        freshmanDialog.setCustomeClickListener(new FreshmanDialog.FreshmanDialogListener() {
            @Override
            void imgClick() {
                UrlRouter router = new UrlRouter(mContext);
                router.router(freshmanResponseBean.getData().getSkipUrl());
                HashMap<String,String> map = new HashMap<>();
                EventBusManager.getInstance().post(new EventData(FRESHMAN_POP_CLICK, map));
            }

            @Override
            void btnClick() {

            }

            @Override
            public void closeClick() {
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });
        // The show event carries no fields.
        HashMap<String,String> map = new HashMap<>();
        EventBusManager.getInstance().post(new EventData(FRESHMAN_POP_SHOW, map));
    }

    public static void showAdvertise(Activity mContext, AllDialogResponseBean.DialogData responseBean, String senceCode) {
        // Uses the singleton queue with no listener and no page name, so no PopShow log is written
        // and PopClick receives a null page name.
        showAdvertise(mContext, responseBean, senceCode, null, null);
    }

    /**
     * Variant for a queue the caller supplies. It always uses the fixed "运动弹窗" label whatever the
     * scene, its close handler is empty, and it takes no listener.
     */
    public static void showAdvertise(final DialogQueue instance, final Activity mContext, final AllDialogResponseBean.DialogData
            responseBean, String senceCode, final String pageName) {
        // An ad without an image URL is dropped before the frequency check, so it leaves no stored
        // record.
        if (instance == null || mContext == null || responseBean == null || responseBean.getImgUrl() == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        // judgeShowAdvertise both decides and writes the per-scene record, so the record is
        // updated here even when a later isFinishing check returns early.
        if (!judgeShowAdvertise(responseBean,senceCode)){
            return;
        }
        final NpsDialog npsDialog = new NpsDialog(mContext);
        instance.add(npsDialog);
        npsDialog.imgShow(responseBean.getImgUrl());
        // Second finishing check, made after the dialog was queued: returning here skips logging,
        // showNext and the show event, while the dialog stays in the queue.
        if (mContext.isFinishing()) {
            return;
        }
        // Exposure is logged against the dialog's content view from the view-added callback.
        npsDialog.setmViewAddedListener(() -> ViewExposureLogUtils.INSTANCE.exposureLog(npsDialog.getContentRel(),"弹窗","定投","运动弹窗",responseBean.getGeneralAdId(),responseBean.getGeneralAdName(),1,responseBean.getSkipUrl()));
        // PopShow is logged only when a page name is given, and here it comes before showNext.
        if (!TextUtils.isEmpty(pageName)) {
            LeoLog.logElementClick("PopShow", pageName, responseBean.getGeneralAdId(), null);
        }
        instance.showNext();
        npsDialog.setBtnVisible(View.GONE);
        npsDialog.setCustomeClickListener(new NpsDialog.NpsDialogListener() {
            @Override
            public void imgClick() {
                UrlRouter router = new UrlRouter(mContext);
                router.router(responseBean.getSkipUrl());
                LeoLog.logElementClick("PopClick", pageName, responseBean.getGeneralAdId());
                ViewExposureLogUtils.INSTANCE.clickLog("弹窗","定投","运动弹窗",responseBean.getGeneralAdId(),responseBean.getGeneralAdName(),1,responseBean.getSkipUrl());
            }

            @Override
            public void btnClick() {

            }

            @Override
            public void closeClick() {

            }
        });
        // The show event carries the ad id, name and skip URL under the keys cid, name and url.
        HashMap<String,String> map = new HashMap<>();
        map.put("cid",responseBean.getGeneralAdId());
        map.put("name",responseBean.getGeneralAdName());
        map.put("url",responseBean.getSkipUrl());
        EventBusManager.getInstance().post(new EventData(POPUP_AD_SHOW, map));
    }

    public static void showAdvertise(final Activity mContext, final AllDialogResponseBean.DialogData
            responseBean, String senceCode, final CloseClickListener listener, final String pageName) {
        // Main ad path on the singleton queue. Unlike the queue variant, it picks its log label
        // from the scene and forwards close taps to the listener.
        final DialogQueue instance = DialogQueue.getInstance();
        if (mContext == null || responseBean == null || responseBean.getImgUrl() == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        if (!judgeShowAdvertise(responseBean,senceCode)){
            return;
        }
        final NpsDialog npsDialog = new NpsDialog(mContext);
        instance.add(npsDialog);
        npsDialog.imgShow(responseBean.getImgUrl());
        if (mContext.isFinishing()) {
            return;
        }
        // The same label choice is repeated in imgClick. For example, "privateCoachPage" gives
        // "私教首页", the literal "findClass" gives "课程页弹窗", and any other scene, including
        // findClassFm, keeps "首页弹窗".
        npsDialog.setmViewAddedListener(() -> {
            String contentText = "首页弹窗";
            if (SENCE_CODE_PRIVATECOACHPAGE.equals(senceCode)) {
                contentText = "私教首页";
            } else if ("findClass".equals(senceCode)) {
                contentText = "课程页弹窗";
            }
            ViewExposureLogUtils.INSTANCE.exposureLog(npsDialog.getContentRel(),
                    "弹窗",
                    "定向投放",
                    contentText,
                    responseBean.getGeneralAdId(),
                    responseBean.getGeneralAdName(),
                    1,
                    responseBean.getSkipUrl());
        });
        // showNext runs before the PopShow log here, the reverse of the queue variant; the log
        // arguments are the same.
        instance.showNext();
        if (!TextUtils.isEmpty(pageName)) {
            LeoLog.logElementClick("PopShow", pageName, responseBean.getGeneralAdId(), null);
        }
        npsDialog.setBtnVisible(View.GONE);
        // An image tap routes to the skip URL and writes PopClick plus a click log that uses the
        // same scene label as the exposure log.
        npsDialog.setCustomeClickListener(new NpsDialog.NpsDialogListener() {
            @Override
            public void imgClick() {
                UrlRouter router = new UrlRouter(mContext);
                router.router(responseBean.getSkipUrl());
                LeoLog.logElementClick("PopClick", pageName, responseBean.getGeneralAdId());
                String contentText = "首页弹窗";
                if (SENCE_CODE_PRIVATECOACHPAGE.equals(senceCode)) {
                    contentText = "私教首页";
                } else if ("findClass".equals(senceCode)) {
                    contentText = "课程页弹窗";
                }
                ViewExposureLogUtils.INSTANCE.clickLog("弹窗","定向投放",contentText,responseBean.getGeneralAdId(),responseBean.getGeneralAdName(),1,responseBean.getSkipUrl());
            }

            @Override
            public void btnClick() {

            }

            @Override
            public void closeClick() {
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });
        // Same show event fields as the queue variant.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", responseBean.getGeneralAdId());
        map.put("name", responseBean.getGeneralAdName());
        map.put("url", responseBean.getSkipUrl());
        EventBusManager.getInstance().post(new EventData(POPUP_AD_SHOW, map));
    }

    /**
     * NPS 弹框
     */
    public static void showNps(Activity mContext, AllDialogResponseBean.DialogData responseBean) {
        // Delegates with no listener and no page name.
        showNps(mContext, responseBean, null);
    }

    public static void showNps(Activity mContext, AllDialogResponseBean.DialogData responseBean, final CloseClickListener listener) {
        // Passes a null page name, so no PopShow log is written.
        showNps(mContext, responseBean, listener, null);
    }

    /**
     * NPS 弹框
     */
    public static void showNps(final Activity mContext, final AllDialogResponseBean.DialogData
            responseBean, final CloseClickListener listener, final String pageName) {
        final DialogQueue instance = DialogQueue.getInstance();
        // NPS popups do not go through judgeShowAdvertise, so no frequency limit applies; a popup
        // status of 0 is the only data-based reason not to show.
        if (mContext == null || responseBean.getPopupStatus() == 0) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        final NpsDialog npsDialog = new NpsDialog(mContext);
        instance.add(npsDialog);
        npsDialog.imgShow(responseBean.getImgUrl());
        // As in the ad paths, returning here leaves the queued dialog unshown and posts no event.
        if (mContext.isFinishing()) {
            return;
        }

        // PopShow is logged before showNext, and this path registers no exposure callback.
        if (!TextUtils.isEmpty(pageName)) {
            LeoLog.logElementClick("PopShow", pageName, responseBean.getGeneralAdId(), null);
        }
        instance.showNext();
        npsDialog.setBtnVisible(View.GONE);
        // An image tap routes and logs PopClick; close forwards to the optional listener.
        npsDialog.setCustomeClickListener(new NpsDialog.NpsDialogListener() {
            @Override
            public void imgClick() {
                UrlRouter router = new UrlRouter(mContext);
                router.router(responseBean.getSkipUrl());
                LeoLog.logElementClick("PopClick", pageName, responseBean.getGeneralAdId());
            }

            @Override
            public void btnClick() {

            }

            @Override
            public void closeClick() {
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });
        // The NPS show event carries no fields.
        HashMap<String,String> map = new HashMap<>();
        EventBusManager.getInstance().post(new EventData(NPS_SHOW, map));
    }


    /**
     * 合法权益的弹框
     */
    public static void showLegalRightPop(Activity mContext, AllDialogResponseBean.DialogData responseBean,String senceCode) {
        // Delegates with no listener.
        showLegalRightPop(mContext, responseBean,senceCode, null);
    }

    public static void showLegalRightPop(Activity mContext, AllDialogResponseBean.DialogData responseBean,String senceCode, final CloseClickListener listener) {
        // Passes a null page name, so no PopShow log is written.
        showLegalRightPop(mContext, responseBean, senceCode, listener, null);
    }

    /**
     * 通用合法权益弹框
     */
    public static void showLegalRightPop(final Activity mContext, final AllDialogResponseBean
            .DialogData responseBean,String senceCode, final CloseClickListener listener, final String pageName) {
        final DialogQueue instance = DialogQueue.getInstance();
        // Requires the rights payload; unlike the ad paths, there is no frequency check.
        if (mContext == null || responseBean == null || responseBean.getRightKey() == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        // The rights id is recorded for the scene before the dialog is built or shown, and before
        // the finishing state can change.
        saveRightIds(responseBean,senceCode);
        // Named npsDialog but holds a LegalRightDialog; it takes the popup image, the rights list
        // and the background colour from the rights payload.
        final LegalRightDialog npsDialog = new LegalRightDialog(mContext);
        instance.add(npsDialog);
        npsDialog.showMainImg(responseBean.getRightKey().getPopupImg());
        npsDialog.setListData(responseBean.getRightKey().getRightsContentData());
        npsDialog.setBg(responseBean.getRightKey().getBgColor());
        if (!TextUtils.isEmpty(pageName)) {
            LeoLog.logElementClick("PopShow", pageName, responseBean.getGeneralAdId(), null);
        }
        // The two exposure checks are independent. A private-coach scene shown from an activity
        // whose simple class name is MainActivity writes both logs, and the second uses the rights
        // id and name with an empty URL.
        npsDialog.setmViewAddedListener(() -> {
            if (SENCE_CODE_PRIVATECOACHPAGE.equals(senceCode)){
                ViewExposureLogUtils.INSTANCE.exposureLog(npsDialog.getContentRel(),
                        "弹窗",
                        "定向投放",
                        "私教首页",
                        responseBean.getGeneralAdId(),
                        responseBean.getGeneralAdName(),
                        1,
                        responseBean.getSkipUrl());
            }
            // Matches on the runtime class's simple name, so a subclass of that activity has a
            // different name and does not match.
            if ("MainActivity".equals(mContext.getClass().getSimpleName())){
                ViewExposureLogUtils.INSTANCE.exposureLog(npsDialog.getContentRel(),
                        "弹窗",
                        "定投",
                        "首页权益弹窗",
                        responseBean.getRightKey().getId(),
                        responseBean.getRightKey().getName(),
                        1,
                        "");
            }
        });
        instance.showNext();
        // Only close is handled: it calls the listener first, then writes a click log with the
        // general ad fields for the private-coach scene.
        npsDialog.setCustomeClickListener(new LegalRightDialog.LegalRightDialogListener() {

            @Override
            public void closeClick() {
                if (listener != null) {
                    listener.closeClick();
                }
                if (SENCE_CODE_PRIVATECOACHPAGE.equals(senceCode)) {
                    ViewExposureLogUtils.INSTANCE.clickLog(
                            "弹窗",
                            "定向投放",
                            "私教首页",
                            responseBean.getGeneralAdId(),
                            responseBean.getGeneralAdName(),
                            1,
                            responseBean.getSkipUrl());
                }
            }
        });
        // The show event carries the rights id and name.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", responseBean.getRightKey().getId());
        map.put("name", responseBean.getRightKey().getName());
        EventBusManager.getInstance().post(new EventData(RIGHT_SHOW, map));
    }

    /**
     * 判断是否显示权益、advertise
     */
    public static boolean judgeShowAdvertise(AllDialogResponseBean.DialogData responseBean,String senceCode) {
        // Reads the scene's stored id, e.g. key "homeTabadvertise_id". For the same id, frequency
        // "1" shows only once the stored time plus one calendar day has passed, then stores the
        // current time. Frequency "2" stores the current time and returns false, so a repeated ad
        // never shows again through this overload. Any other frequency returns true without
        // writing.
        String lastAdvertiseId = getStringValue(senceCode+ADVERTISE_ID);
        if (lastAdvertiseId.equals(responseBean.getGeneralAdId())) {
            // Example: with a stored time of 10:00 on the 5th, a call at 09:59 on the 6th returns
            // false and keeps the old time, while one at 10:01 on the 6th returns true and stores
            // the new time.
            if ("1".equals(responseBean.getShowFrequency())) {//每天一次
                long lastTimestammp = getLongValue(ADVERTISE_TIMESTAMMP + senceCode);
                if (Calendar.getInstance().getTimeInMillis() > getDateAfter(lastTimestammp, 1)) {
                    setLongValue(ADVERTISE_TIMESTAMMP + senceCode, Calendar.getInstance().getTimeInMillis());
                    return true;
                }
                return false;
            }
            if ("2".equals(responseBean.getShowFrequency())) {
                setLongValue(ADVERTISE_TIMESTAMMP + senceCode, Calendar.getInstance().getTimeInMillis());
                return false;
            }
            if ("2".equals(responseBean.getShowFrequency()) && getLongValue(ADVERTISE_TIMESTAMMP + senceCode) != 0L) {
                setLongValue(ADVERTISE_TIMESTAMMP + senceCode, Calendar.getInstance().getTimeInMillis());
            }
            return true;
        }else {//上次存的advertiseId不相同，保存此次的时间和id
            // A new or changed ad id overwrites the scene's time, id and frequency and always
            // returns true, even for frequency "2".
            setLongValue(ADVERTISE_TIMESTAMMP +senceCode, Calendar.getInstance().getTimeInMillis());
            setStringValue(senceCode+ADVERTISE_ID, responseBean.getGeneralAdId());
            setStringValue(senceCode+ADVERTISE_FREQUENCE, responseBean.getShowFrequency());
            return true;
        }
    }

    /**
     * 判断是否显示权益、advertise
     */
    public static boolean judgeShowAdvertise(String generalAdId, String showFrequency,String senceCode) {
        // Same rules from raw fields, except frequency "2". Here a repeated ad is shown every
        // time, so the two overloads give opposite answers for "2".
        String lastAdvertiseId = getStringValue(senceCode+ADVERTISE_ID);
        if (lastAdvertiseId.equals(generalAdId)) {
            if ("1".equals(showFrequency)) {//每天一次
                long lastTimestammp = getLongValue(ADVERTISE_TIMESTAMMP + senceCode);
                if (Calendar.getInstance().getTimeInMillis() > getDateAfter(lastTimestammp, 1)) {
                    setLongValue(ADVERTISE_TIMESTAMMP + senceCode, Calendar.getInstance().getTimeInMillis());
                    return true;
                }
                return false;
            }
            // The time is refreshed only when one is already nonzero, so a zero stored time stays
            // zero.
            if ("2".equals(showFrequency) && getLongValue(ADVERTISE_TIMESTAMMP + senceCode) != 0L) {
                setLongValue(ADVERTISE_TIMESTAMMP + senceCode, Calendar.getInstance().getTimeInMillis());
            }
            return true;
        }else {//上次存的advertiseId不相同，保存此次的时间和id
            // The new-id path matches the other overload: it records time, id and frequency and
            // returns true.
            setLongValue(ADVERTISE_TIMESTAMMP +senceCode, Calendar.getInstance().getTimeInMillis());
            setStringValue(senceCode+ADVERTISE_ID, generalAdId);
            setStringValue(senceCode+ADVERTISE_FREQUENCE, showFrequency);
            return true;
        }
    }

    private static long getLongValue(String key) {
        // Thin wrapper; the value returned for a missing key comes from SharedPreferencesManager.
        return SharedPreferencesManager.getInstance().getLong(key);
    }

    private static void setLongValue(String key, long values) {
        SharedPreferencesManager.getInstance().setLong(key, values);
    }

    private static void setStringValue(String key, String values) {
        SharedPreferencesManager.getInstance().setString(key, values);
    }

    /**
     * Public so callers can read the same per-scene keys, such as the rights id list.
     */
    public static String getStringValue(String key) {
        return SharedPreferencesManager.getInstance().getString(key);
    }

    public static long getDateAfter(long time, int days) {
        // Adds days to the day-of-month field and relies on Calendar's default lenient mode to
        // roll over. For example, 10:00 on January 31 plus 1 gives 10:00 on February 1, with the
        // time of day kept in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
        return c.getTimeInMillis();
    }

    /**
     * 保存已经弹出过弹框的权益id
     */
    public static void saveRightIds(AllDialogResponseBean.DialogData responseBean,String senceCode) {
        // Joins the stored list, a comma, the id and a comma, then drops the last comma; e.g.
        // stored "11,12" and id 13 give "11,12,13". An id already in the list is appended again.
        StringBuffer sb = new StringBuffer("");
        LegalRightResponseBean legalRightResponseBean = responseBean.getRightKey();
        legalRightResponseBean.getRightsContentData();
        sb.append(getStringValue(senceCode+ADVERTISE_RIGHT) + ",");
        sb.append(legalRightResponseBean.getId() + ",");
        if (!StringUtils.isEmpty(sb.toString()) && legalRightResponseBean.toString().length() > 0) {
            setStringValue(senceCode+ADVERTISE_RIGHT, sb.toString().substring(0, sb.length() - 1));
        }
    }

    /**
     * 解析转换成float类型
     */
    public static float parseFloat(String value) {
        // Empty input gives 0; text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (StringUtils.isEmpty(value)) return 0;
        return Float.parseFloat(value);
    }

    /**
     * 保留两位小数再转成Float
     */
    public static float parseFloatWithLeftBit(float f) {
        // Rounds to two decimals, e.g. 3.14159 becomes 314.159, then 314, then 3.14. Math.round on
        // a float returns an int, so values beyond about 21474836.47 clamp to the int range before
        // dividing.
        return (float) Math.round(f * 100) / 100;
    }

    public static String getNumber(float num) {
        // Uses the default locale's number format, so grouping and decimal marks vary by device,
        // e.g. 1234.5 gives "1,234.5" in an English locale; digits past the third decimal are
        // rounded away.
        return NumberFormat.getInstance().format(num);
    }

    /**
     * 闭店提示弹窗
     */
    public static void showCloseStoreTip(Activity mContext, CloseStoreTipResult.Data closeStoreTipData) {
        // Only the activity is checked; the tip data is passed to CloseStoreTipDialog as given,
        // and no show event is posted.
        DialogQueue instance = DialogQueue.getInstance();
        if (mContext == null) {
            return;
        }
        if (mContext.isFinishing()) {
            return;
        }
        instance.add(new CloseStoreTipDialog(mContext,closeStoreTipData));
        instance.showNext();

    }
}
