package com.renmera.fitness.interceptor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.exerciseplan.feature.sporttab.activity.CourseHistoryActivity;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.calendar.CourseCalendarSettingActivity;
import com.renmera.fitness.main.fitblekit.FitBlekitHomeActivity;
import com.renmera.fitness.main.opencode.OpenDoorLandingPageActivity;
import com.renmera.fitness.main.physique3.activity.ConnectElectronicActivity3;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.personal.feature.messagecenter.activity.SelfOperateVipCardActivity;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.share.sharepic.activity.ShareGatherActivity;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import com.renmera.storedetail.storelist.SearchStoreActivity;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.page.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links of the paths that the screens and the provider their callers mean now carry reach them. */
@RunWith(RobolectricTestRunner.class)
public class NamedPathRoutesTest {

    private Application app;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppKeyReader.getInstance().setValue("fitness");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        RouterTestSupport.start(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() {
        RouterTestSupport.forgetAppKey();
        RouterTestSupport.stop();
        UserInfoManager.getInstance().reomveUserInfo();
    }

    private Intent open(String link) throws Exception {
        assertTrue(new UrlRouter(screen).router(link));
        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertNotNull(link + " reaches a screen", started);
        return started;
    }

    @Test
    public void scanLinkOfTheHomeBarOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the home bar's link, which the path replacer looks up as /qrcode/scanner
        Intent started = open("lekefitness://app.renmera.com/scanner/qrcode");
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void myCourseLinkOpensTheBookedClassesWithItsListType() throws Exception {
        // the link of the group course page's 我的课程
        Intent started = open("lekefitness://app.renmera.com/course/myCourseHistory?islist=1&type=0");
        assertEquals(CourseHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("islist"));
        assertEquals("0", started.getStringExtra("type"));
    }

    @Test
    public void doorOpenFailureLinkOpensTheLandingPageWithTheStore() throws Exception {
        // the door code's link when the door did not open
        Intent started = open("lekefitness://app.renmera.com/openDoorCode/scanDoorQRCodeEnter?storeName=望京店&storeId=s9&openFailCode=210008");
        assertEquals(OpenDoorLandingPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("望京店", started.getStringExtra("storeName"));
        assertEquals("s9", started.getStringExtra("storeId"));
        assertEquals("210008", started.getStringExtra("openFailCode"));
    }

    @Test
    public void bodyTestLinkOpensTheScaleConnection() throws Exception {
        // the body test note's link for a user whose profile is complete
        Intent started = open("lekefitness://app.renmera.com/platform/connectdevice");
        assertEquals(ConnectElectronicActivity3.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void heartRateLinkOfTheSportTabOpensTheVestHome() throws Exception {
        Intent started = open("lekefitness://app.renmera.com/heartRate/rateHome");
        assertEquals(FitBlekitHomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pushSettingLinkOpensTheNotificationSettings() throws Exception {
        // the settings module's path, replaced by /platform/notificationSetting
        Intent started = open("lekefitness://app.renmera.com/settings/notificationSetting");
        assertEquals(CourseCalendarSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void storeSearchLinkOpensTheSearchWithTheListsCity() throws Exception {
        Intent started = open("lekefitness://app.renmera.com/platform/storeSearch?storeCityId=12&excludeFictionStore=true");
        assertEquals(SearchStoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("storeCityId"));

        SearchStoreActivity search = Robolectric.buildActivity(SearchStoreActivity.class, started).setup().get();
        TextView field = search.findViewById(R.id.et_store_search);
        assertEquals("搜索门店名称", field.getHint().toString());
    }

    @Test
    public void sportScoreLinkOpensTheShareGatherForTheScore() throws Exception {
        // the sport data card's link; the share interceptor hands it to the share page
        Intent started = open("lekefitness://app.renmera.com/platform/runningscore?endTime=1765843200000");
        assertEquals(ShareGatherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1765843200000", started.getStringExtra("date"));
        assertEquals("4", started.getStringExtra("businessType"));
        // the path's own shell does not open besides
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @Test
    public void groupCourseShareButtonOpensThePhotoShareOfThatDay() throws Exception {
        ActivityShareInfo share = new ActivityShareInfo();
        share.setScheduleId(77);
        share.setIdxDate("2026-12-15");
        // a booked class's share button; the share interceptor takes the route over
        SportTabNavigator.goToGroupShareAct(screen, share);

        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertNotNull(started);
        assertEquals(ShareSingleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("share_extra_group_scheduleId"));
        assertEquals(String.valueOf(DateUtils2.getTimeStamp("2026-12-15", "yyyy-MM-dd")),
                started.getStringExtra("share_extra_group_query_date"));
        assertNull(RouterTestSupport.awaitStartedActivity(screen, 300));
    }

    @Test
    public void activateCardLinkOfTheStorePageAsksAndPostsTheMerchant() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String host = HostConfig.HOST_PLATFORM_API;
        try {
            String url = server.url("/").toString();
            HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}"));
            // the store page's course package button
            Intent started = open("lekefitness://app.renmera.com/myAccount/selfOperateVipCard?isOpen=true&merchantId=m1");
            assertEquals(SelfOperateVipCardActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("isOpen", false));

            Robolectric.buildActivity(SelfOperateVipCardActivity.class, started).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("请确认是否现在激活会员", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            assertEquals("立即激活", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
            dialog.findViewById(R.id.btn_confirm).performClick();

            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath(), request.getPath().endsWith("memberIdentityActive"));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("\"merchantId\":\"m1\""));
        } finally {
            HostConfig.HOST_PLATFORM_API = host;
            server.shutdown();
        }
    }

    @Test
    public void webPagesAlipayAuthReachesTheLoginPartsProvider() throws Exception {
        // the web page needs no app key; with it set, the failure's log would start the log SDK
        RouterTestSupport.forgetAppKey();
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("url", "https://h5.example/bind.html");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        ObserveWebView webView = page.findViewById(R.id.webview);
        Object port = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("LefitJSBridgeNative");
        Method send = port.getClass().getMethod("send", String.class);
        send.setAccessible(true);

        send.invoke(port, "{\"handlerName\":\"alipayAuth\",\"data\":{\"moduleName\":\"settings\"},\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // the provider found by /login/alipayAuth runs the Alipay sign-in, which first needs the Alipay app
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
    }
}
