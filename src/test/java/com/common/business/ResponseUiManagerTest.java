package com.common.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.common.business.update.dialog.UpdateDialog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** An API answer with the "update the app" action brings up the upgrade dialog the answer carries. */
@RunWith(RobolectricTestRunner.class)
public class ResponseUiManagerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ResponseUiManager.getInstance().relese();
        server.shutdown();
    }

    @Test
    public void updateActionOfAnAnswerShowsTheForcedUpgrade() throws Exception {
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        SharedPreferencesManager.appContext(app);
        ResponseUiManager.getInstance(app).init();
        Robolectric.buildActivity(Activity.class).setup();

        server.enqueue(new MockResponse().setBody("{\"code\":500,\"act\":3,\"msg\":\"请升级\",\"data\":{\"title\":\"必须升级\","
                + "\"content\":\"旧版本已停用\",\"url\":\"" + server.url("/app.apk") + "\",\"upgradeType\":\"1\"}}"));
        ApiFactory.getInstance().post(new ApiInfo("store/list"), new HashMap<String, Object>(), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });

        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof UpdateDialog); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("必须升级", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
    }
}
