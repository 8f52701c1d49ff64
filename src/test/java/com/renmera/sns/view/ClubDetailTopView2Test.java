package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.sns.bean.ClubDetailResult;
import com.renmera.sns.bean.MemberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The club header: its member avatars and the join button when joining fails. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailTopView2Test {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":30001,\"resultmessage\":\"加入失败\"}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static ClubDetailResult club(MemberBean... members) {
        ClubDetailResult result = new ClubDetailResult();
        ClubDetailResult.ClubDetail data = result.new ClubDetail();
        data.id = "g1";
        data.name = "晨跑俱乐部";
        data.memberList = new ArrayList<>(Arrays.asList(members));
        result.data = data;
        return result;
    }

    @Test
    public void aNullMemberGetsTheDefaultAvatar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubDetailTopView2 view = new ClubDetailTopView2(activity);
        view.bindData(club(new MemberBean(), null), null, false);
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.club_member_list)).getChildCount());
    }

    @Test
    public void aFailedJoinShowsTheJoinButtonAgain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClubDetailTopView2 view = new ClubDetailTopView2(activity);
        view.bindData(club(new MemberBean()), null, false);
        TextView join = view.findViewById(R.id.tv_join);
        view.joinGroup("g1");
        assertEquals("已加入", join.getText().toString());
        for (int i = 0; i < 300 && server.getRequestCount() == 0; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100 && !"加入".contentEquals(join.getText()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("加入", join.getText().toString());
        assertEquals(0, view.getClubDetailResult().data.isJoin);
    }
}
