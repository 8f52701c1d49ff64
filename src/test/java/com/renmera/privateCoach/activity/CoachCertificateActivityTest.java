package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's certificates, opened by their route: the coach's certificates from loopback as rows, and the close bar. */
@RunWith(RobolectricTestRunner.class)
public class CoachCertificateActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theRouteOpensTheCoachsCertificates() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"name\":\"国家职业资格证\",\"description\":\"健身教练二级\",\"imgUrls\":[]},"
                + "{\"name\":\"急救证\",\"description\":\"红十字会\",\"imgUrls\":[]}]}"));
        // as the gallery's CoachNavigator.gotoCertificate opens it
        Bundle bundle = new Bundle();
        bundle.putInt("coachId", 31);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ARouter.getInstance().build("/privateCoach/Certificate").with(bundle).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route opens a screen", intent);
        assertEquals(CoachCertificateActivity.class.getName(), intent.getComponent().getClassName());

        CoachCertificateActivity activity = Robolectric.buildActivity(CoachCertificateActivity.class, intent).setup().visible().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/queryCoachCertificateByPage"));
        assertEquals(31, new JSONObject(request.getBody().readUtf8()).getJSONObject("requestData").getInt("coachId"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv)).getRefreshableView();
        CoachTestSupport.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        View row = list.getChildAt(list.getHeaderViewsCount());
        TextView name = row.findViewById(R.id.tv_certificatename);
        assertEquals("国家职业资格证", name.getText().toString());
        assertEquals("健身教练二级", ((TextView) row.findViewById(R.id.tv_certificatedesc)).getText().toString());
        CoachTestSupport.assertShown(activity, name);

        activity.findViewById(R.id.rl_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
