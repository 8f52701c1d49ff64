package com.renmera.share.sharepic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.sharepic.ShareActionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The common share wall ("/share/commonShareService", which the web page's share asks for): the shared picture
 * and title on a card, and the QR strip whose code the server makes from the shortened share link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSingleWallPageTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theWallShowsThePictureAndTitleAndTheCodeOfTheShortenedLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"shortUrl\":\"https://s.example/a1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\""
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}"));

        ShareTemp share = new ShareTemp();
        share.shareStyle = 1;
        share.shareAPIVersionCode = 1;
        share.shareTitle = "周末一起爬山";
        share.shareOriginImageUrl = "http://127.0.0.1:9/hike.png";
        share.shareUrl = "https://h5.example/hike?id=7";
        share.shareCodeLink = "https://h5.example/code";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActionHelper.Companion.startShareSingleActivity(caller, "/share/commonShareService", share);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShareSingleActivity.class.getName(), started.getComponent().getClassName());

        ShareSingleActivity screen = Robolectric.buildActivity(ShareSingleActivity.class, started).setup().get();
        RecordedRequest shorten = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(shorten);
        assertTrue(shorten.getPath(), shorten.getPath().endsWith("/generateShortUrl"));
        assertTrue(shorten.getBody().readUtf8().contains("https://h5.example/hike?id=7"));
        RecordedRequest code = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("the code is asked for with the short link", code);
        assertTrue(code.getPath(), code.getPath().endsWith("/findWeChatMiniProgramCode"));
        assertTrue(code.getBody().readUtf8().contains("https://s.example/a1"));

        ImageView qr = screen.findViewById(R.id.qr_code_area).findViewById(R.id.iv_qrcode);
        for (int i = 0; i < 300 && qr.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("the code is shown", qr.getDrawable());

        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TextView title = screen.findViewById(R.id.ll_content).findViewById(R.id.tv_title);
        assertEquals("周末一起爬山", title.getText().toString());
        for (View shown : new View[] {title, screen.findViewById(R.id.iv_content), qr}) {
            assertTrue(shown.isShown());
            assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            assertTrue(at[1] >= 0 && at[1] < 1920);
        }
    }
}
