/*
 * Handles three route paths in place of their normal targets. The customer service route opens a
 * customer service session. The IM conversation route either restarts the app through the splash
 * screen or opens a private chat. The main route may open the new sport data screen or switch the
 * main activity to a tab. process walks szPage, matches the path exactly and branches on which
 * entry matched: a branch that navigates itself calls onInterrupt and returns, while every other
 * case reaches the single onContinue at the end. mContext comes from init, and process uses it to
 * start activities, so init must run first.
 */
package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.customer.api.UnicornManager;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity2;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.SplashActivity;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.im.utils.IMHelper;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imlib.model.Conversation;

/**
 * 特殊路由互调拦截器
 */
@Interceptor(priority = 2, name = "特殊路由互调拦截器")
public class SpecialRouteInterceptor implements IInterceptor {
    public static final String TAG = UrlRouter.class.getSimpleName();


    /**
     * Context handed to init. The IM and main branches start activities and the login screen with
     * it, and their activity intents set FLAG_ACTIVITY_NEW_TASK because the context need not be an
     * activity.
     */
    private Context mContext;

    /**
     * 需要特殊处理的路由
     */
    String[] szPage = {"/platform/contactCustomerService","/im/conversation","/platform/main"};

    /**
     * Maps index strings to order page segments. For example, "3" gives /aftersale, while "7" or
     * null gives /all.
     */
    public String getOrderTabIndex(String indexName) {
        if ("0".equals(indexName)) {
            return "/all";
        } else if ("1".equals(indexName)) {
            return "/unpaid";
        } else if ("2".equals(indexName)) {
            return "/paid";
        } else if ("3".equals(indexName)) {
            return "/aftersale";
        } else {
            return "/all";
        }
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Each entry is compared to the route path by equality. The branches below then identify
        // the match by comparing item with szPage[0], [1] and [2], so reordering szPage changes
        // which handler runs for a path.
        for (String item : szPage) {

            if (postcard.getPath().equals(item)) {
                LogUtils.e(TAG, " ============ SpecialRouteInterceptor 进行了拦截处理！path = " + item);
                // The customer service branch needs a foreground activity to start the session on.
                // Without one nothing happens here, the loop finds no other match, and the route
                // ends in onContinue.
                if(item.equals(szPage[0])){
                    final Activity metui = AppManager.getAppManager().getTopActiveActivity();
                    if (metui != null) {
                        final String path = item;
                        // The session work is posted to the activity's UI thread; onInterrupt
                        // below is called without waiting for it.
                        metui.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferencesManager sharedPreferencesManager= SharedPreferencesManager.getInstance();
                                // The stored custom_num counter is reset to 0 and the value read
                                // back is posted on the event bus, so subscribers receive 0.
                                sharedPreferencesManager.setInteger("custom_num",0);
                                EventBusManager.getInstance().post(sharedPreferencesManager.getInteger0("custom_num"));


                                // Goods info stays null unless query values or route extras supply
                                // data. robotFirst starts empty and ends up with whichever source
                                // is read last.
                                UnicornManager.UnicornGoodsInfo unicornGoodsInfo = null;
                                Uri uri = Uri.parse(path);
                                String robotFirst = "";
                                // Query values of the matched path fill a new goods info. url and
                                // picture are decoded with UrlUtils.strDecode, show becomes an int
                                // defaulting to 1, and the text fields are copied only when
                                // non-empty.
                                if (uri != null && uri.getQueryParameterNames().size() > 0) {
                                    unicornGoodsInfo = new UnicornManager.UnicornGoodsInfo();

                                    String strUrl = uri.getQueryParameter("url");
                                    if (!TextUtils.isEmpty(strUrl)) {
                                        unicornGoodsInfo.url = UrlUtils.strDecode(strUrl);
                                    }

                                    String picture = uri.getQueryParameter("picture");
                                    if (!TextUtils.isEmpty(picture)) {
                                        unicornGoodsInfo.picture = UrlUtils.strDecode(picture);
                                    }

                                    String show = uri.getQueryParameter("show");
                                    if (!TextUtils.isEmpty(show)) {
                                        unicornGoodsInfo.show = Integer.parseInt(show);
                                    } else {
                                        //show默认值
                                        unicornGoodsInfo.show = 1;
                                    }

                                    String title = uri.getQueryParameter("title");
                                    if (!TextUtils.isEmpty(title)) {
                                        unicornGoodsInfo.title = title;
                                    }

                                    String desc = uri.getQueryParameter("desc");
                                    if (!TextUtils.isEmpty(desc)) {
                                        unicornGoodsInfo.desc = desc;
                                    }

                                    String note = uri.getQueryParameter("note");
                                    if (!TextUtils.isEmpty(note)) {
                                        unicornGoodsInfo.note = note;
                                    }

                                    // robotFirst is taken even when the parameter is absent, so it
                                    // can become null here.
                                    robotFirst = uri.getQueryParameter("robotFirst");
                                    String messageId = uri.getQueryParameter("messageId");
                                    if (!TextUtils.isEmpty(messageId)) {
                                        unicornGoodsInfo.messageId = messageId;
                                    }

                                    String source = uri.getQueryParameter("source");
                                    if (!TextUtils.isEmpty(source)) {
                                        unicornGoodsInfo.source = source;
                                    }
                                    String questionId = uri.getQueryParameter("questionId");
                                    if (!TextUtils.isEmpty(questionId)) {
                                        unicornGoodsInfo.commonQuestionTemplateId = questionId;
                                    }
                                    LogUtils.e("Customer-SpecialRouteInterceptor", "commonQuestionTemplateId = " + questionId + ", messageId = " + messageId+ " unicornGoodsInfo "+unicornGoodsInfo);
                                }


                                //获取从路由传过来的参数
                                Bundle bundle = postcard.getExtras();
                                // Extras are read after the query values, so a non-empty extra
                                // overrides the same query field. An info object is created here
                                // if the query supplied none.
                                if (bundle != null) {
                                    if (unicornGoodsInfo == null) {
                                        unicornGoodsInfo = new UnicornManager.UnicornGoodsInfo();
                                    }
                                    String groupTitle = bundle.getString("groupTitle");
                                    if (!TextUtils.isEmpty(groupTitle)) {
                                        unicornGoodsInfo.groupTitle = groupTitle;
                                    }
                                    String groupId = bundle.getString("groupId");
                                    if (!TextUtils.isEmpty(groupId)) {
                                        unicornGoodsInfo.groupId = groupId;
                                    }

                                    // When extras exist, robotFirst is replaced without a check,
                                    // even by null when the extra is missing.
                                    robotFirst = bundle.getString("robotFirst");
                                    String messageId = bundle.getString("messageId");
                                    if (!TextUtils.isEmpty(messageId)) {
                                        unicornGoodsInfo.messageId = messageId;
                                    }

                                    String source = bundle.getString("source");
                                    if (!TextUtils.isEmpty(source)) {
                                        unicornGoodsInfo.source = source;
                                    }
                                    String questionId = bundle.getString("questionId");
                                    if (!TextUtils.isEmpty(questionId)) {
                                        unicornGoodsInfo.commonQuestionTemplateId = questionId;
                                    }
                                    String robotId = bundle.getString("robotId");
                                    if (!TextUtils.isEmpty(robotId)) {
                                        unicornGoodsInfo.robotId = robotId;
                                    }
                                    String strUrl = bundle.getString("url");
                                    if (!TextUtils.isEmpty(strUrl)) {
                                        unicornGoodsInfo.url = UrlUtils.strDecode(strUrl);
                                    }
                                    String picture = bundle.getString("picture");
                                    if (!TextUtils.isEmpty(picture)) {
                                        unicornGoodsInfo.picture = UrlUtils.strDecode(picture);
                                    }

                                    // show defaults to 1 again here, so extras without their own
                                    // show reset any query show value back to 1.
                                    String show = bundle.getString("show");
                                    if (!TextUtils.isEmpty(show)) {
                                        unicornGoodsInfo.show = Integer.parseInt(show);
                                    } else {
                                        //show默认值
                                        unicornGoodsInfo.show = 1;
                                    }

                                    String title = bundle.getString("title");
                                    if (!TextUtils.isEmpty(title)) {
                                        unicornGoodsInfo.title = title;
                                    }

                                    String desc = bundle.getString("desc");
                                    if (!TextUtils.isEmpty(desc)) {
                                        unicornGoodsInfo.desc = desc;
                                    }

                                    String note = bundle.getString("note");
                                    if (!TextUtils.isEmpty(note)) {
                                        unicornGoodsInfo.note = note;
                                    }

                                    // showSales, groupTitle, groupId and robotId come only from
                                    // extras and have no query counterpart.
                                    String showSales = bundle.getString("showSales");
                                    if (!TextUtils.isEmpty(showSales)) {
                                        unicornGoodsInfo.showSales = showSales;
                                    }

                                    LogUtils.e("Customer-SpecialRouteInterceptor", "commonQuestionTemplateId = " + questionId +
                                            ", messageId = " + messageId+
                                            ", groupTitle = " + groupTitle +
                                            ", groupId = " + groupId +
                                            ", robotId = " + robotId +
                                            ", showSales = " + showSales +
                                            ", unicornGoodsInfo = " + unicornGoodsInfo + ", robotFirst = " + robotFirst);
                                }
                                // Goods info is null here when neither query values nor extras
                                // exist, and robotFirst may be empty or null.
                                UnicornManager.getInstance().startCustomService(metui, 264763L, unicornGoodsInfo, robotFirst);
                            }
                        });
                        try {
                            // The route is stopped with a HandlerException, and a HandlerException
                            // naming the path is reported through CrashReport. The try keeps an
                            // exception from these calls from leaving process.
                            callback.onInterrupt(new HandlerException("The interceptor processing timed out."));


                            CrashReport.postCatchedException(new HandlerException("The interceptor processing timed out,SpecialRouteInterceptor拦截器问题"+" path："+item));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }else if (item.contains(szPage[1])) {
                    //拦截热云打开APP消息
                    if (!AppManager.getAppManager().isHasStack(MainActivity.class)) {
                        // MainActivity is not in the activity stack, so the app is started from
                        // SplashActivity in a new task, with the route extras attached under
                        // chat_bundle.
                        Intent intent = new Intent(mContext, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("chat_bundle", postcard.getExtras());
                        mContext.startActivity(intent);
                        LogUtils.i("9999999999999999IM", "离线消息过来了，拦截跳转到SplashActivity，走正常启动APP流程");

                        try {
                            // Interrupting and returning keeps this route from reaching the chat
                            // page directly; the case is also reported through CrashReport.
                            callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                            CrashReport.postCatchedException(new HandlerException("The interceptor processing timed out,SpecialRouteInterceptor拦截器问题"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        LogUtils.i("9999999999999999IM", "通过路由链接打开IM聊天页");
                        // MainActivity exists. A chat is scheduled only for extras with a
                        // non-empty targetId, yet the route is interrupted below in every case, so
                        // missing extras or targetId end the route with nothing opened.
                        final Bundle extras = postcard.getExtras();

                        if (extras != null) {
                            final String targetId = extras.getString("targetId");
                            final String type = extras.getString("type");

                            LogUtils.i("9999999999999999IM", "通过路由传过来的 targetId=" + targetId);
                            if (!TextUtils.isEmpty(targetId)){
                                // A logged-out user is sent to login through mContext, and the
                                // route stops before any chat is scheduled.
                                if (!UserInfoManager.isLogin()) {
                                    RouterHelper.goToLogin(mContext, mContext.getClass().getName());
                                    callback.onInterrupt(null);
                                    return;
                                }

                                final Activity ativity = AppManager.getAppManager().getTopActiveActivity();

                                // With no foreground activity the chat is skipped, but the route
                                // is still interrupted below.
                                if (ativity != null) ativity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only private conversations open: type must equal the
                                        // decimal string of ConversationType.PRIVATE's value, and
                                        // other types do nothing.
                                        if (("" + Conversation.ConversationType.PRIVATE.getValue()).equals(type)) {

                                            // IM login is started first when IMHelper is not yet
                                            // initialised. The chat then opens on the top
                                            // activity, looked up again when the runnable runs.
                                            if (!IMHelper.isInit) {
                                                IMHelper.loginIM(true);
                                            }

                                            IMChatNavigator.startPrivateChatExt(AppManager.getAppManager().getTopActiveActivity(), targetId, extras);
                                        }
                                    }
                                });
                            }
                        }

                        try {
                            callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                            LogUtils.d("AAAAAAAAAAA", "The interceptor processing timed out,SpecialRouteInterceptor拦截器问题");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    //跳转到对应tab
                } else if (item.equals(szPage[2])) {
                    LogUtils.e("lihua-tab-url",postcard.getPath());
                    // Main branch: all tab keys stay null when the route has no extras.
                    Bundle bundle = postcard.getExtras();
                    String tabName = null;// 底部tab名字，比如tab_wodefuwu, tab_tehui, tab_findclass, tab_sportdata, null 代表home
                    String subTabName = null; // tab之上一级名字，比如 js_cjsx, js_sxktjd, jpketqjz
                    String openSchedule = null; // 圈子是否打开约课弹层，1-打开
                    String openRights = null; // 圈子团课表的上方，是否打开团课提醒，只有desintoflag=1时才会生效
                    String tabIndex = null; // 新旧运动数据，0-旧运动数据；1-新运动数据
                    if (bundle != null) {
                        tabName = bundle.getString("tab_name");
                        subTabName = bundle.getString("sub_tab_name");
                        openSchedule = bundle.getString("openSchedule");
                        openRights = bundle.getString("openRights");

                        tabIndex = bundle.getString("tab_index");
                    }
                    // tab_index "1" takes priority over tab_name. The new sport data screen is
                    // started from mContext in a new task and the route stops.
                    if ("1".equals(tabIndex)) {
                        // 路由带tab_index=1时直接打开新运动数据界面
                        mContext.startActivity(new Intent(mContext, SportDataActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        callback.onInterrupt(null);
                        return;
                    }
                    // Only tab_findclass is handled here. Any other tab_name, or tab_findclass
                    // with no top activity, falls through to onContinue, so the route goes on to
                    // its registered target.
                    if ("tab_findclass".equals(tabName)) {
                        Activity activity = AppManager.getAppManager().getTopActiveActivity();
                        // The locals above are assigned twice, so they are copied into effectively
                        // final variables the lambda can capture.
                        String finalSubTabName = subTabName;
                        String finalOpenSchedule = openSchedule;
                        String finalOpenRights = openRights;
                        if (activity != null) {
                            // Passes the fixed tab id "5" with the sub tab, schedule and rights
                            // values to the main activity, on the UI thread.
                            activity.runOnUiThread(() -> MainNavigator.backToMainActivityV2(activity, "5", finalSubTabName, finalOpenSchedule, finalOpenRights));
                            callback.onInterrupt(null);
                            return;
                        }
                    }
                }
            }
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
        mContext = context;
    }
}
