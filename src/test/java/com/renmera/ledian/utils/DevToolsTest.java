package com.renmera.ledian.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.renmera.ledian.node.ViewNode;
import com.renmera.log.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tracking debug tool: once installed, its command broadcast gathers the tracked nodes of the
 * page in front into a tree and saves it with the tracking service.
 */
@RunWith(RobolectricTestRunner.class)
public class DevToolsTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theGatherCommandSavesTheTreeOfTheTrackedNodesOfThePageInFront() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"ok\"}"));
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        ViewNode pageNode = new ViewNode("store_page");
        pageNode.setPage(true);
        page.setTag(R.id.led_view_obj_node, pageNode);
        FrameLayout card = new FrameLayout(activity);
        TextView button = new TextView(activity);
        button.setTag(R.id.led_view_obj_node, new ViewNode("buy_button"));
        card.addView(button);
        page.addView(card);
        activity.setContentView(page);
        AppManager.getAppManager().addActivity(activity);

        DevTools.Companion.installTool();
        Intent command = new Intent("lk.tools.ledian.command");
        command.putExtra("cmd", "gather_page_tree");
        app.sendBroadcast(command);
        ShadowLooper.idleMainLooper();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/devToolsSavePageTree"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("store_page"));
        // the button's node hangs under the page's node, the untracked card in between left out
        assertTrue(body, body.contains("buy_button"));
        AppManager.getAppManager().removeActivity(activity);
    }
}
