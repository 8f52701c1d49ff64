/*
 * Drives two sport tab pop-up flows. showPopupWindow builds a bottom list popup from the
 * CourseConstants page-name array. On a tap it routes through skipPager to the matching booking
 * page and logs the click twice, with different payloads. dealDialogData walks the data array of a
 * JSON response and acts on each entry's popType: it either hands the entry to PopupDisplayHelper
 * or builds a medal or award dialog. One DialogQueue per call is shared by the general popup,
 * medal and award dialogs.
 */
package com.renmera.exerciseplan.feature.sporttab.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.dialog2.DialogQueue;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmera.business.bean.MedalBean;
import com.renmera.business.main.Bean.AllDialogResponseBean;
import com.renmera.business.main.LegalRightDialog;
import com.renmera.business.main.PopupDisplayHelper;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.AwardResponse;
import com.renmera.exerciseplan.feature.sporttab.constants.CourseConstants;
import com.renmera.exerciseplan.feature.sporttab.dialog.AwardDialog;
import com.renmera.exerciseplan.feature.sporttab.dialog.MedalPrizeDialog;
import com.renmera.exerciseplan.feature.sporttab.view.ListPopup;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarPopupHelper {

    /**
     * Page name passed to every PopupDisplayHelper call made from dealDialogData.
     */
    private final static String pageName = "SportsPop";

    /**
     * The date string is forwarded unchanged to skipPager, and only the first menu entry uses it.
     * The popup is anchored to the bottom of the given view.
     */
    public static void showPopupWindow(final Activity activity, final View mRecyclerView, final String date) {
        final ListPopup popupWindow = new ListPopup(activity);
        // One row per entry of CourseConstants.szPageName, so row position i equals the array
        // index that skipPager and the analytics mapping switch on.
        CommonListAdapter popupAdapter = new CommonListAdapter<String>(activity, Arrays.asList(CourseConstants.szPageName), R.layout.exercise_item_popup_window) {
            @Override
            public void convert(CommonViewHolder viewHolder, String o) {
                TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
                tvContent.setText(o);
            }
        };
        popupWindow.setListViewData(popupAdapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, i, l);
                // Positions outside the array skip routing and logging, but the popup is still
                // dismissed below.
                if (i < CourseConstants.szPageName.length && i >= 0) {

                    skipPager(i, activity, date);

                    // 新版链路神策统计
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Indexes 0, 1 and 2 get a type id and a name. Any higher index leaves the
                        // JSON empty, but it is still logged.
                        if (i == 0) {
                            jsonObject.put("type_id", "gc");
                            jsonObject.put("name", "团课");
                        } else if (i == 1) {
                            jsonObject.put("type_id", "pr");
                            jsonObject.put("name", "私教");
                        } else if (i == 2) {
                            jsonObject.put("type_id", "cp");
                            jsonObject.put("name", "训练营");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This log is separate from the one skipPager already wrote with a numeric
                    // business id.
                    LeoLog.logElementClick("AppointClass", "Sports", jsonObject);
                }

                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // Showing is deferred to the anchor view's message queue instead of running inside this
        // call.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Index 0 opens the group course entry through RouterHelper, with the date in the bundle under
     * dateStr. Indexes 1 and 2 go through UrlRouter to fixed app URLs. Any other index routes
     * nowhere but is still logged below.
     */
    private static void skipPager(int i, Activity activity, String date) {
        if (i == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("dateStr", date);
            RouterHelper.goRouter(activity, "/platform/groupCourseEnter", bundle);
        } else if (i == 1) {
            UrlRouter urlRouter = new UrlRouter(activity);
            urlRouter.router("fitapp://app.example/privateCoach/hasBuyCourse");
        } else if (i == 2) {
            UrlRouter urlRouter = new UrlRouter(activity);
            urlRouter.router("fitapp://app.example/platform/trainingEnter");
        }

        // business_id is one-based. Tapping the second row (i = 1) logs business_id 2, passed both
        // in the JSON and as the string "2".
        int business_id = i + 1;

        JSONObject json = new JSONObject();
        try {
            json.put("business_id", business_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("Appoint", "Sports", business_id + "", json);
    }

    /*解析弹窗数据并依次展示*/
    public static void dealDialogData(JsonObject jsonObject, Activity activity) {
        // A fresh queue per call, so only dialogs created in this call share it.
        DialogQueue mDialogQueue = new DialogQueue();
        // parser data
        JsonArray array = (JsonArray) jsonObject.get("data");
        for (int jsonPosition = 0; jsonPosition < array.size(); jsonPosition++) {
            JsonElement jsonElement = array.get(jsonPosition);

            // Entries that are not objects, or that lack popType or data, are skipped without
            // stopping the loop.
            if (jsonElement == null || !jsonElement.isJsonObject()) {
                continue;
            }
            JsonObject json = jsonElement.getAsJsonObject();

            if (json == null || !json.has("popType") || !json.has("data")) {
                continue;
            }

            String popType = json.get("popType").getAsString();

            JsonElement dataElement = json.get("data");

            // These three popup types share the DialogData bean, so their data must be a JSON
            // object.
            if (popType.equals("rightsPopup") || popType.equals("generalPopup") || popType.equals("NpsPopup")) {
                JsonObject dataJson = dataElement.getAsJsonObject();
                Gson gson = new Gson();
                AllDialogResponseBean.DialogData data = gson.fromJson(dataJson, AllDialogResponseBean.DialogData.class);
                if (data != null) {
                    // Only generalPopup receives the shared queue; rights and NPS popups are shown
                    // directly.
                    switch (popType) {
                        case "rightsPopup":
                            PopupDisplayHelper.showLegalRightPop(activity, data, "sportTab", null, pageName);
                            break;
                        case "generalPopup":
                            PopupDisplayHelper.showAdvertise(mDialogQueue, activity, data, "sportTab", pageName);
                            break;
                        case "NpsPopup":
                            // The close callback is a no-op, so closing the NPS popup triggers
                            // nothing here.
                            PopupDisplayHelper.showNps(activity, data, new LegalRightDialog.LegalRightDialogListener() {
                                @Override
                                public void closeClick() {

                                }
                            }, pageName);
                            break;
                    }
                }
            }
            // 勋章
            if (popType.equals("medalPopup")) {
                // Medal data is a JSON array of MedalBean. An empty or null list shows no dialog.
                JsonArray jsonArray = dataElement.getAsJsonArray();
                Gson gson = new Gson();
                List<MedalBean> list = gson.fromJson(jsonArray, new TypeToken<List<MedalBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    MedalPrizeDialog medalPrizeDialog = new MedalPrizeDialog(activity);
                    medalPrizeDialog.setDatas(list);
                    // showNext is called right after each add, as in showAwardDialog. How it
                    // treats a dialog that is already showing is up to DialogQueue.
                    mDialogQueue.add(medalPrizeDialog);
                    mDialogQueue.showNext();
                }
            }
            // 获奖弹窗
            if (popType.equals("lotteryWinPopup")) {
                // Only JsonSyntaxException from the bean mapping is caught here.
                try {
                    JsonElement awardJson = dataElement;
                    Gson gson = new Gson();
                    AwardResponse.DataBean bean = gson.fromJson(awardJson.getAsJsonObject(), AwardResponse.DataBean.class);
                    showAwardDialog(mDialogQueue, activity, bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 显示获奖弹窗
     *
     * @param mDialogQueue
     * @param bean
     */
    private static void showAwardDialog(DialogQueue mDialogQueue, Activity activity, AwardResponse.DataBean bean) {
        // Adds the award dialog to the caller's queue, then asks the queue to show its next
        // dialog. The bean is passed through as parsed.
        AwardDialog awardDialog = new AwardDialog(activity);
        awardDialog.setDatas(bean);
        mDialogQueue.add(awardDialog);
        mDialogQueue.showNext();
    }
}
