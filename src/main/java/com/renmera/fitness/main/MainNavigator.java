/*
 * Central place for starting screens from the main feature area. Each static method builds an
 * explicit Intent, or a Bundle for a RouterHelper path, puts its arguments in under fixed string
 * keys, and starts the target from the given Context. Most methods do nothing when that context is
 * null. Returning to MainActivity combines CLEAR_TOP with SINGLE_TOP and sends the tab choice as
 * an extra. A JSON router string does not travel on the intent: it is written to the static
 * AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL, state shared with whatever reads that field later.
 */
package com.renmera.fitness.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.main.cityselect.CitySelectActivity;
import com.renmera.fitness.main.cityselect.CitySelectNewActivity;
import com.renmera.fitness.main.course3.MyDelicateCourseActivity;
import com.renmera.fitness.main.course3.detail.act.AppointCourseDetailAct;
import com.renmera.fitness.main.course3.excellent.ExcellentCampOrderActivity;
import com.renmera.fitness.main.fitblekit.FitBlekitWatcherResultActivity;
import com.renmera.fitness.main.fitblekit.PhysiqueUserInfoChildrenActivity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitBindingByHandActivity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitBindingByHandForHandActivity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitConnectDeviceStep1Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitConnectDeviceStep2Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitConnectDeviceStep3Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitHandStep1Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitHandStep2Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitHandStep3Activity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitHaveDataListActivity;
import com.renmera.fitness.main.fitblekit.activity.FitBlekitSelectEquipmentActivity;
import com.renmera.fitness.main.opencode.OpenCodeActivity;
import com.renmera.fitness.main.physique3.activity.PhysiqueInfoEnterActivity;
import com.renmera.fitness.main.run3.RunningHistoryActivity;
import com.renmera.fitness.main.run3.SmartRunningEnterActivity;
import com.renmera.fitness.main.userlevel.activity.EnergyValueDetailActivity;
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity;
import com.renmera.fitness.main.userlevel.activity.UserLevelRuleActivity;
import com.renmera.fitness.main.utils.youzan.YouZanWebViewActivity;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.renmera_pay_center.OrderListActivity;
import com.renmera.renmera_pay_center.SelectPayTypeActivity;
import com.renmera.login.ui.activity.CompleteInfoTipActivity;
import com.renmera.personal.feature.messagecenter.activity.NewMessageCenteractivity;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MainNavigator {

    /**
     * Public so other classes can log under it; no method in this class reads it, and its text is
     * not this class's name.
     */
    public static final String TAG = "ContextUtils";

    /**
     * Adds no flags, unlike backToMainActivity, so the manifest launch mode alone decides whether
     * an existing MainActivity is reused.
     */
    public static void goToMain(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToMainWithBundle(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // The whole bundle is nested as one extra rather than merged, so the receiver must
            // call getBundleExtra("chat_bundle"); a null bundle is still put under that key.
            intent.putExtra("chat_bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void backToMainActivity(Context context) {
        // Position -1 fails the position >= 0 test in the three-argument overload, so no tab_index
        // extra is sent and MainActivity keeps whatever tab it chooses itself.
        backToMainActivity(context, -1);
    }

    public static void backToMainActivity(Context context, int position) {
        // Passing an empty json means the shared router URL field is left exactly as it was.
        backToMainActivity(context, position, "");
    }

    public static void backToMainActivity(Context context, int position, String json) {
        if (context != null) {
            Intent it = new Intent(context, MainActivity.class);
            // 清楚其他Activity
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With SINGLE_TOP added to CLEAR_TOP, a MainActivity already in the task gets the
            // intent through onNewIntent instead of being finished and recreated, so tab_index
            // must also be handled there.
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (position >= 0) {
                // Sent as an int here; for example backToMainActivity(ctx, 2) puts tab_index = 2.
                it.putExtra("tab_index", position);
            }

            if (!TextUtils.isEmpty(json)) {
                // Written to a static field that outlives this call, so the value stays until
                // something overwrites it; a null or empty json never clears an earlier value.
                AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL = json;
            }
            context.startActivity(it);
        }
    }


    /***
     *
     * @param tabIndex 去哪一个tab
     * @param fragmentPageId 二级pageId
     */
    public static void backToMainActivityV2(Context context, String tabIndex, String fragmentPageId, String second_level, String tab) {
        // Unlike the int overload, tab_index is put as a String here, so the receiver must read it
        // with the matching getter. Each argument is sent only when non-empty, and two keys differ
        // from the parameter names: second_level goes out as "openSchedule" and tab as
        // "openRights".
        if (context != null) {
            Intent it = new Intent(context, MainActivity.class);
            // 清楚其他Activity
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same flag pair as backToMainActivity, so an existing MainActivity is brought forward
            // and the screens above it are finished.
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!TextUtils.isEmpty(tabIndex)) {
                it.putExtra("tab_index", tabIndex);
            }

            if (!TextUtils.isEmpty(fragmentPageId)) {
                it.putExtra("sub_tab_name", fragmentPageId);
            }

            if (!TextUtils.isEmpty(second_level)) {
                it.putExtra("openSchedule", second_level);
            }

            if (!TextUtils.isEmpty(tab)) {
                it.putExtra("openRights", tab);
            }
            context.startActivity(it);
        }
    }

    public static void goToYouZanWebview(Context context, String url) {
        // A null or empty url returns without launching anything, so the web screen always
        // receives a url extra.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent it = new Intent(context, YouZanWebViewActivity.class);
            it.putExtra("url", url);
            context.startActivity(it);
        }
    }

    public static void goToCitySelectActivity(Context context, int type) {
        if (context != null) {
            // This single-argument overload opens CitySelectNewActivity, while the six-argument
            // overload opens CitySelectActivity; the two overloads reach different screens.
            Intent intent = new Intent(context, CitySelectNewActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    public static void goToCitySelectActivity(Context context, int type, int city_id, String city_name, String area_id, String area_name) {
        if (context != null) {
            Intent intent = new Intent(context, CitySelectActivity.class);
            intent.putExtra("type", type);
            // The city id is an int extra but the area id is a String, so the reader needs
            // getIntExtra for one and getStringExtra for the other.
            intent.putExtra("default_city_id", city_id);
            intent.putExtra("default_area_id", area_id);
            intent.putExtra("default_city_name", city_name);
            intent.putExtra("default_area_name", area_name);
            context.startActivity(intent);
        }
    }


    public static void goToElectronicResultActivity(Context context, BodyDataResult.BodyData bodyData) {
        if (context != null) {
            Intent intent = new Intent(context, PhysiqueInfoEnterActivity.class);
            if (bodyData != null) {
                // Only put when non-null, so without body data the screen opens with no body_data
                // extra at all.
                intent.putExtra("body_data", bodyData);
            }
            context.startActivity(intent);
        }
    }


    public static void backToRunningActivity(Activity context, Bundle bundle) {
        if (context != null) {
            Intent it = new Intent(context, SmartRunningEnterActivity.class);
            // 清楚其他Activity
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The bundle's entries are merged into the intent's top-level extras rather than
            // nested under a key.
            it.putExtras(bundle);
            context.startActivity(it);
        }
    }

    /**
     * 跳转到运动汇总列表
     */
    public static void goToRunningHistoryActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, RunningHistoryActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到订单列表
     */
    public static void goToOrderListActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, OrderListActivity.class);
            // If OrderListActivity is already at the top of the task, it is reused through
            // onNewIntent instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 跳到我的私教页面
     */
    public static void goToMyDelicateCourseActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, MyDelicateCourseActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 选择最佳支付方式的跳转
     */
    public static void goToSelectPayTypeActivity(Context context, String orderNo, int exchange) {

        // Logs the order number at error level on every call.
        LogUtils.e("goToSelectPayTypeActivity", "orderNo == " + orderNo);
        Intent intent = new Intent(context, SelectPayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        // The int is turned into text, for example exchange 1 becomes "1", so the pay screen must
        // read source with getString.
        bundle.putString("source", exchange + "");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void goToUserBaseActivity(Context context, boolean isSkip) {

        // AppManager's top active activity decides: when it is CompleteInfoTipActivity nothing is
        // launched; otherwise the health-data router path opens with the isSkip flag.
        if (AppManager.getAppManager().getTopActiveActivity() instanceof CompleteInfoTipActivity) {
            // 此处不需要再弹出一个界面了
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSkip", isSkip);
            RouterHelper.goRouter(context, "/user/healthDataEnter", bundle);
        }

    }


    /**
     * Copies every extra of the activity's launch intent into a new HashMap, returning an empty
     * map when there is no intent or no extras; the activity itself must be non-null because
     * getIntent is called on it directly.
     */
    public static Map<String, Object> getBundleMap(Activity activity) {
        Map<String, Object> bundleMap = new HashMap<>();
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.size() > 0) {
                for (String key : bundle.keySet()) {
                    bundleMap.put(key, bundle.get(key));
                }
            }
        }
        return bundleMap;
    }

    public static void goToNewMessageCenterActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NewMessageCenteractivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToEnergyValueDetailActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, EnergyValueDetailActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToLevelRuleActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserLevelRuleActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToMyLevelActivity(Context context, String title, String level) {
        if (context != null) {
            Intent intent = new Intent(context, MyLevelActivity.class);
            Bundle bundle = new Bundle();
            // The title goes under "titleValue", not "title", so the level screen must read that
            // key.
            bundle.putString("titleValue", title);
            bundle.putString("level", level);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 去课程详情
     */
    public static void goToCourseDetailActivity(Context context, String date, String scheduleId) {
        if (context != null) {

            Intent intent = new Intent(context, AppointCourseDetailAct.class);
            intent.putExtra("scheduleId", scheduleId);
            intent.putExtra("date", date);
            // An Activity caller starts the detail screen for result with request code 10001, so
            // its onActivityResult receives the outcome; other Context types cannot receive
            // results and fall back to startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 10001);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 去课程详情
     */
    public static void goToCourseDetailActivityByFeed(Context context, String date, String scheduleId, String rec_feed_coach_id) {
        if (context != null) {

            Intent intent = new Intent(context, AppointCourseDetailAct.class);
            intent.putExtra("scheduleId", scheduleId);
            intent.putExtra("date", date);
            intent.putExtra("rec_feed_coach_id", rec_feed_coach_id);
            // These two extras are all that separate this from goToCourseDetailActivity; the
            // request code 10001 and the Activity check are the same.
            intent.putExtra("key_model", "model_full_float");
            if (context instanceof Activity) {

                ((Activity) context).startActivityForResult(intent, 10001);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public static void goToMessageSetting(Context context) {
        if (context != null) {
            // Opens PhysiqueUserInfoChildrenActivity with no extras.
            Intent intent = new Intent(context, PhysiqueUserInfoChildrenActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToFitBlekitResult(Context context, String heartId, int type) {
        if (context != null) {
            Intent intent = new Intent(context, FitBlekitWatcherResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("heartId", heartId);
            // heartId is a String and type an int, both packed into one Bundle that is merged into
            // the extras.
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 训练营下单页
     */
    public static void goToExcellentCampOrder(Context context, int camp_id) {
        if (context != null) {
            Intent intent = new Intent(context, ExcellentCampOrderActivity.class);
            // Sent as an int extra, so the order screen must read it with getIntExtra.
            intent.putExtra("camp_id", camp_id);
            context.startActivity(intent);
        }
    }

    /**
     * 场馆详情
     */
    public static void goStoreDetail(Context context, int store_id) {
        if (context != null) {

            Bundle bundle = new Bundle();
            // The int is turned into text, for example 12 becomes "12", so all three goStoreDetail
            // overloads send storeId as a String.
            bundle.putString("storeId", "" + store_id);
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle);
        }
    }

    /**
     * 场馆详情
     */
    public static void goStoreDetail(Context context, int store_id, boolean gotocourselist) {
        if (context != null) {

            Bundle bundle = new Bundle();
            bundle.putString("storeId", "" + store_id);
            // The only difference from the two-argument overload is this boolean; the router path
            // is the same.
            bundle.putBoolean("gotocourselist", gotocourselist);
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle);
        }
    }

    public static void goToAllShopActivity(Activity context, String shopId) {
        // 空实现
    }


    /**
     * 场馆详情
     */
    public static void goStoreDetail(Context context, String store_id) {
        if (context != null) {

            Bundle bundle = new Bundle();
            // Concatenating with "" turns a null store_id into the text "null" rather than leaving
            // storeId missing.
            bundle.putString("storeId", "" + store_id);
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle);
        }
    }


    /**
     * 选择智能硬件
     */
    public static void goToSelectDeviceActivity(Activity activity) {
        if (activity != null) {
            // Like the other FitBlekit screens, it is started with no flags, so how it stacks
            // depends on its declared launch mode.
            activity.startActivity(new Intent(activity, FitBlekitSelectEquipmentActivity.class));
        }

    }

    /**
     * 连接智能硬件第一步
     */
    public static void goToFitKitStep1Activity(Activity activity) {
        if (activity != null) {
            // First connection step; it takes no arguments.
            activity.startActivity(new Intent(activity, FitBlekitConnectDeviceStep1Activity.class));
        }
    }

    /**
     * 连接智能硬件第二步
     */
    public static void goToFitKitStep2Activity(Activity activity) {
        if (activity != null) {
            // Second connection step; it also takes no arguments.
            activity.startActivity(new Intent(activity, FitBlekitConnectDeviceStep2Activity.class));
        }
    }

    /**
     * 连接智能硬件第三步
     */
    public static void goToFitKitStep3Activity(Activity activity, String device_id) {
        if (activity != null) {
            Intent intent = new Intent(activity, FitBlekitConnectDeviceStep3Activity.class);
            Bundle bundle = new Bundle();
            // Step three is the only device step that needs an id, and it is stored under
            // "deviceid" with no underscore.
            bundle.putString("deviceid", device_id);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 连接手环第一步
     */
    public static void goToHandStep1Activity(Activity activity) {
        if (activity != null) {
            // First wristband step; it takes no arguments.
            activity.startActivity(new Intent(activity, FitBlekitHandStep1Activity.class));
        }
    }

    /**
     * 连接手环第二步
     */
    public static void goToHandStep2Activity(Activity activity) {
        if (activity != null) {
            // Second wristband step; it takes no arguments.
            activity.startActivity(new Intent(activity, FitBlekitHandStep2Activity.class));
        }
    }

    /**
     * 连接手环第三步
     */
    public static void goToHandStep3Activity(Activity activity, String device_id, String _device_kind) {
        if (activity != null) {
            Intent intent = new Intent(activity, FitBlekitHandStep3Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceid", device_id);
            // The wristband flow also passes the device kind under "devicekind", which the
            // device-connection step three does not send.
            bundle.putString("devicekind", _device_kind);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 历史数据
     */
    public static void goToFitHistoryDataActivity(Activity activity) {
        if (activity != null) {
            // Opens the history screen with no extras.
            activity.startActivity(new Intent(activity, FitBlekitHaveDataListActivity.class));
        }
    }

    /**
     * 开柜
     */
    public static void goToOpenCodeActivity(Activity activity) {
        // The login check runs before the null check, so a logged-out user is sent to the login
        // route even when activity is null, while a logged-in user with a null activity gets
        // nothing.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, "");
        } else {
            if (activity != null) {
                activity.startActivity(new Intent(activity, OpenCodeActivity.class));
            }
        }
    }

    /**
     * 开柜
     */
    public static void goToOpenCodeActivity(Activity activity, Bundle bundle) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, "");
        } else {
            if (activity != null) {
                Intent intent = new Intent(activity, OpenCodeActivity.class);
                // The caller's bundle is merged into the extras; login is checked first, in the
                // same way as the no-bundle overload.
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 连接智能硬件
     */
    public static void gotoFitblekitBindActivity(Activity activity) {
        if (activity != null) {
            // Opens the binding screen with no extras.
            activity.startActivity(new Intent(activity, FitBlekitBindingByHandActivity.class));
        }
    }

    /**
     * 连接手环
     */
    public static void gotoHandBindActivity(Activity activity) {
        if (activity != null) {
            // Opens the wristband binding screen with no extras.
            activity.startActivity(new Intent(activity, FitBlekitBindingByHandForHandActivity.class));
        }
    }


}
