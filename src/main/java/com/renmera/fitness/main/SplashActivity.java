/*
 * Runs the launch screen: onCreate makes the status bar transparent, reads the launch intent for
 * host, log-storage and router settings, then shows the layout. On the first onStart it runs the
 * privacy flow. If a stored flag says consent was given, it goes straight to deferred
 * initialisation; otherwise it shows a consent dialog whose confirm path initialises business
 * modules first. Deferred initialisation stores that flag, sets up sharing, the API channel,
 * customer service, IM, push, city data and risk control. Through initConfig and checkUserEntry it
 * then either opens the main screen and finishes, or shows a welcome view inside this activity.
 */
package com.renmera.fitness.main;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.PlatformHelper;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.CityDataManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.HostChangeUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.customer.api.UnicornManager;
import com.renmera.fitness.R;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.utils.LaunchTimeUtils;
import com.renmera.fitness.view.WelcomeView;
import com.renmera.im.config.ImConfig;
import com.renmera.im.utils.IMHelper;
import com.renmera.renmera_secure_business.RiskControl;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.annotation.Logable;
import com.renmera.log.storage.LogStorage;
import com.renmera.net.NetConfig;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.core.ShareManager;
import com.meituan.android.walle.WalleChannelReader;
import com.renmera.net.api.ApiSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 启动页：处理隐私弹窗，初始化后显示欢迎页或进入首页
 */

@Logable(id = "Loading")
public class SplashActivity extends BaseActivity {
    /**
     * 是否进入过splash页
     */
    private static final String IS_FIRST_ENTER_THIS_PAGE_KEY = "IS_FIRST_ENTER_THIS_PAGE";

    /**
     * Read only in goToMain, where both this and mDownloadSuccess must be set for the ad URL to be
     * logged.
     */
    private String mAdUrl = null;
    private boolean mDownloadSuccess = false;
    /**
     * Guards onStart so the privacy flow starts once per activity instance, even though onStart
     * runs again whenever the activity returns to the foreground.
     */
    private boolean mPrivacyStarted = false;


    private static final String TAG = "SplashActivity";

    /**
     * Filled in by initConfig, so it stays null until the privacy flow reaches deferred
     * initialisation.
     */
    protected UserInfoManager mUserInfoDB;


    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Cleared after the base call because onCreate sets up its own transparent status bar
        // instead.
        isSetStatusBar = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the chat_bundle check
        // in goToMain, see the newest launch; parseBundle and the host parsing are not run again
        // for it.
        setIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The activity closes itself for this exact version name; finish only schedules the close,
        // so the rest of onCreate still runs.
        if ("9.9.9.99".equals(AppUtil.getVersionName(this))) {
            finish();
        }
        // Window flags are set before super.onCreate so that the layout is drawn edge to edge
        // under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);

        // Host parsing, log-storage switching and bundle parsing all read the launch intent before
        // the layout is set.
        HostChangeUtil.parseIntent(getApplicationContext(), getIntent());

        parseChangeLogStorage(getIntent());

        parseBundle();

        setContentView(R.layout.activity_splash);

        // Called after HostChangeUtil.parseIntent, so the flag is read only once this launch's
        // intent has been parsed.
        Bugly.setIsDevelopmentDevice(getApplicationContext(), HostChangeUtil.isBuglyDebug());

        StatusBarUtils.fitImmersionAndCutoutScreen(this, false);

        StatusBarUtils.setWindowLightBar(this, false);

    }

    /**
     * 解析日志存储的扩展变量
     */
    private void parseChangeLogStorage(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            // Acts only on data URIs containing "changehost" that carry a packEnv query parameter;
            // any other intent leaves log storage unchanged.
            if (data != null && data.toString().contains("changehost")) {
                String packEnvEntern = data.getQueryParameter("packEnv");
                if (packEnvEntern != null) {
                    AppEnvEnum appEnvEnum = AppEnvEnum.createWithCode(packEnvEntern);
                    // Both the log options and the active storage are switched only when the log
                    // SDK reports that it is available.
                    if (LeoLogSdk.available()) {
                        String storageName = "release";
                        // Debug and SIT environments share "dev" storage, UAT uses "uat", and
                        // every other environment keeps the "release" default; for example, a
                        // packEnv that resolves to ENV_SIT writes to "dev".
                        switch (appEnvEnum) {
                            case ENV_DEBUG:
                            case ENV_SIT:
                                storageName = "dev";
                                break;
                            case ENV_UAT:
                                storageName = "uat";
                                break;
                        }
                        LeoLogSdk.getLogOption().setStorageName(storageName);
                        LogStorage.changeStorage(storageName);
                    }
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        //privacy dialog show logic
        if (!mPrivacyStarted) {
            // The flag is set before the dialog is shown, so returning from the compliance web
            // page, which calls onStart again, does not open a second dialog.
            mPrivacyStarted = true;
            privacyDialog();
        }

    }

    private void parseBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String strUrl = uri.toString();
                if (!TextUtils.isEmpty(strUrl)) {
                    // Any data URI is stored in the shared static router URL unless it contains
                    // either analytics marker; later code reads it from AppConstants.
                    if (!strUrl.contains("datasink.fitapp.example") && !strUrl.contains("sensorsdata")) {
                        LogUtils.e(TAG, "===================strUrl = " + strUrl);
                        AppConstants.EXTRA_ROUTER_URL = strUrl;
                    }
                }
            }

            Bundle extras = intent.getExtras();
            if (extras != null) {
                String httpSetting = extras.getString("http_setting");
                // Only the exact value "test" resets the network configuration and turns on debug
                // logging.
                if ("test".equals(httpSetting)) {
                    NetConfig.resetNetConfig();
                    LogUtils.DEBUG = true;
                }
            }

        }
    }

    // 隐私弹窗逻辑
    private void privacyDialog() {
        //若已经展示过一次且同意了隐私政策弹窗，直接不再展示，直接跳过CommonDialog判断
        boolean isCancelDialog = SharedPreferencesManager.getInstance().getBoolean("splash_privacy_dialog_show_ornot");
        // The flag is written in initDelayInitService, so after the first consent, later launches
        // skip both the dialog and confirmLogic.
        if (isCancelDialog) {
            initDelayInitService();
            return;
        }
        // The launch-time measurement is marked dirty whenever the consent dialog is shown.
        LaunchTimeUtils.setIsDirtyData(true);
        CommonDialog mCommonDialog = new CommonDialog(this, 0);
        mCommonDialog.show();
        mCommonDialog.setTitle(getResources().getString(R.string.splash_privacy_title));
        mCommonDialog.showCancelButton(true);
        mCommonDialog.setConfirmText(getResources().getString(R.string.splash_privacy_confirmtxt));
        mCommonDialog.setCancelText(getResources().getString(R.string.splash_privacy_disagreetxt));
        mCommonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialine, int keyCode, KeyEvent event) {
                // Consuming the back key, together with disabling outside touches, leaves the two
                // buttons as the only way out of the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        mCommonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                confirmLogic();
            }
        });
        mCommonDialog.setCanceledOnTouchOutside(false);
        mCommonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                // Declining opens a second confirmation. Its cancel button closes every activity
                // through AppManager, and its confirm button runs the same confirmLogic as the
                // first dialog.
                CommonDialog anotherCommonDialog = new CommonDialog(SplashActivity.this, 0);
                anotherCommonDialog.show();
                anotherCommonDialog.setTitle("不同意将无法使用我们的产\n品和服务，并会退出APP。\n");
                anotherCommonDialog.getTv_title().setMaxLines(3);
                anotherCommonDialog.setContent("");
                anotherCommonDialog.showCancelButton(true);
                anotherCommonDialog.setConfirmText("同意");
                anotherCommonDialog.setCancelText("不同意并退出");
                anotherCommonDialog.setCancleListener(new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View v, CommonDialog dialog) {
                        AppManager.getAppManager().finishAllActivity();
                    }
                });
                anotherCommonDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        confirmLogic();
                    }
                });
            }
        });
        View contentView = getLayoutInflater().inflate(R.layout.main_view_splash_privacy_content_txt, null);
        mCommonDialog.appendContentView(contentView);

        final TextView contenttv = (TextView) contentView.findViewById(R.id.main_splash_content_txt);
        // LinkMovementMethod is needed for the ClickableSpans below to receive taps.
        contenttv.setMovementMethod(LinkMovementMethod.getInstance());
        String content = "欢迎您使用星河健身！\n" +
                "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《星河健身用户" +
                "协议》和《星河用户隐私政策》内所有条款，尤其是：\n" +
                "1、您向我们提供的信息，包括但不限于姓名、性别、生日、手机号等；\n" +
                "2、基于您的明示授权，我们在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n" +
                "3、我们如何使用您的信息：为您提供部分个性服务、验证身份等。\n" +
                "4、您如何访问、更正或删除您的个人信息以及注销账号的渠道。\n" +
                "您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。您对以上协议有任何疑问，可通过人工客服与我们联系。\n" +
                "如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！\n";
        // The span offsets are character indices into content, so any edit to the text before or
        // inside the two agreement names must move the ranges or the links will cover the wrong
        // characters.
        SpannableString contetString = new SpannableString(content);
        ClickableSpan userProtocolClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String uri = "https://h5.fitapp.example/render/prod/d/h/xulx6hs/nhPnAfxVpb.html";
                gotoCompliancePage(uri, "星河健身用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan userPolicyClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String uri = "https://h5.fitapp.example/render/prod/d/h/xulx6hs/vZRYPVaAwv.html";
                gotoCompliancePage(uri, "星河用户隐私政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        // 两个协议名称的点击区域（含书名号）
        contetString.setSpan(userProtocolClickable, 61, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contetString.setSpan(userPolicyClickable, 72, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the user-agreement click span; it paints the link dark red and turns off
        // the underline that UnderlineSpan would otherwise draw.
        contetString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_dark_red));//设置超链接的颜色
                ds.setUnderlineText(false);
            }
        }, 61, 71, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Same range as the privacy-policy click span, with the same dark-red, no-underline
        // styling.
        contetString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_dark_red));//设置超链接的颜色
                ds.setUnderlineText(false);
            }
        }, 72, 82, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        contenttv.setText(contetString);
        contenttv.setSelected(true);
    }

    private void confirmLogic() {
        LogUtils.e(TAG, "splashactivity  可以进行初始化了");
        // Business modules are initialised here, before deferred initialisation, only on the
        // consent path; launches that skip the dialog go straight to initDelayInitService.
        FitnessApplication.initBusiness(getApplicationContext());
        FitnessApplication.initWorkBusiness(getApplicationContext());
        initDelayInitService();

        // Log saving is enabled only after the user has consented.
        LeoLogSdk.saveLeoLogEnable(true);
    }

    private void gotoCompliancePage(String uri, String title) {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, WebviewForComplianceActivity.class);
        intent.putExtra("url", uri);
        intent.putExtra("title", title);
        SplashActivity.this.startActivity(intent);
    }

    /**
     * The consent flag is stored first, so any later launch skips the dialog. The sales channel is
     * read from the installed package and passed to both the share SDK and the API SDK.
     */
    private void initDelayInitService() {
        //record splash privacy dialog shown or not
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance();
        manager.setBoolean("splash_privacy_dialog_show_ornot", true);
        // init ShareSDK
        String channel = WalleChannelReader.getChannel(AppContextHolder.getApplicationContext().getApplicationContext());
        ShareManager.initShareSDK(channel);
        ApiSDK.setAppChannel(channel);

        PlatformHelper.setApiSdkMac(this);
        //init UnicornManager
        UnicornManager.getInstance().init(UserSessionUtils.getUserHeadImg());
        // initConfig ends in checkUserEntry, which may start the main screen and finish this
        // activity; finish only schedules the close, so IM, push, city data and risk control below
        // still initialise.
        initConfig();

        initIMChat();
        //init push
        FitnessApplication.initPush();
        CityDataManager.getInstance().init();

        RiskControl.init(this, false);
    }

    private void initIMChat() {
        if (UserInfoManager.isLogin()) {
            // The login argument is the inverse of the configuration flag: a true flag logs in
            // with false and a false flag logs in with true. Users who are not logged in skip IM
            // login.
            if (ImConfig.getImConfigBean()) {
                IMHelper.loginIM(false);
            } else {
                IMHelper.loginIM(true);
            }
        }
    }

    private void initConfig() {
        // The key always receives this fixed marker string after deferred initialisation.
        mSP.setString(IS_FIRST_ENTER_THIS_PAGE_KEY, "HAS_ENTERED_SPLASH");

        mUserInfoDB = UserInfoManager.getInstance();

        // The select-city dialog flag is reset to true on every launch that reaches initConfig.
        mSP.setBoolean("show_select_city_dialog", true);

        SharedPreferencesManager.getInstance().remove(AppConstants.KEY_SP_LAST_SPLASH_AD_OPEN);

        checkUserEntry();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }


    private void checkUserEntry() {
        SharedPreferencesManager.getInstance().remove(AppConstants.KEY_SP_LAST_SPLASH_AD_OPEN);
        // Only a stored value of exactly 5 goes straight to the main screen; any other value,
        // including an unset one, shows the welcome view and keeps this activity open.
        if (5 == PreferenceHelper.getInstance().getInteger("mmkvBigVersion")) {
            goToMain();
        } else {
            showWelcomeActivity();
        }
    }


    private void showWelcomeActivity() {
        // The welcome view is added into fl_content of the splash layout rather than started as a
        // separate activity.
        ViewGroup contentLayout = findViewById(R.id.fl_content);
        WelcomeView welcomeView = new WelcomeView(this);
        contentLayout.addView(welcomeView);
        contentLayout.setVisibility(View.VISIBLE);
        welcomeView.showWelcome();
    }


    private void goToMain() {
        if (mAdUrl != null && mDownloadSuccess) {
            LogUtils.e(TAG, "============load image showAd  setting url splashactivity " + mAdUrl);
        }

        LogUtils.e(TAG, "============load image showAd  直接跳转到了首页了" + SharedPreferencesManager.getInstance().getString(AppConstants.MAIN_PAGE_ADVERTISE_URL));
        // 携带 chat_bundle 时带参数进入首页
        if (getIntent() != null && getIntent().getBundleExtra("chat_bundle") != null) {
            try {
                MainNavigator.goToMainWithBundle(this, getIntent().getBundleExtra("chat_bundle"));
            } catch (Exception ex) {
                MainNavigator.goToMain(this);
                CrashReport.postCatchedException(new Exception(ex.getMessage() + "已经catch住的问题，上传一下问题；"));
            }
        } else {
            // Exceptions from a plain main-screen launch are swallowed, so the splash still
            // finishes.
            try {
                MainNavigator.goToMain(this);
            } catch (Exception ex) {

            }
        }

        // The fade transition is applied right after finish so that the switch to the main screen
        // cross-fades.
        finish();
        overridePendingTransition(com.renmera.fitness.R.anim.alpha_in_400, com.renmera.fitness.R.anim.alpha_out_400);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Only the audio service is looked up on the application context; every other
                // service name resolves through the normal activity context.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }
}
