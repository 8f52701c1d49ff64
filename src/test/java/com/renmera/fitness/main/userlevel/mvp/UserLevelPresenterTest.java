package com.renmera.fitness.main.userlevel.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.business.config.HostConfig;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.main.userlevel.rotate.RotateState;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The level screen's presenter: it renders once all three answers are in, and snaps the dial to a title. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelPresenterTest {
    private MockWebServer server;
    private final RecordingView view = new RecordingView();

    /** Records what the presenter tells the screen, in order. */
    static class RecordingView implements UserLevelContract.View {
        final List<String> calls = new ArrayList<>();
        RotateState rotateState;

        @Override public void synchronizeLifeCycle(Call okHttpCall) { }
        @Override public void showServerReachable() { calls.add("reachable"); }
        @Override public void showServerError() { calls.add("error"); }
        @Override public void updateCurrentLevelAndVitality(UserExtInfoBean.DataBean bean) { calls.add("level " + bean.getLevel()); }
        @Override public void updateTitleValueAndRights(UserTitleBean bean, UserExtInfoBean.DataBean ext) { calls.add("titles " + bean.getData().size()); }
        @Override public void updateIncreaseVitality(UserTaskBean bean) { calls.add("tasks " + bean.getData().size()); }
        @Override public void updateRightAndSelectTitle(RotateState state) { rotateState = state; }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(final String extInfo) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("queryUserTask")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"tag\":\"每日\",\"taskDtoList\":[]}]}");
                } else if (path.contains("queryUserTitleWithRights")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"titleValue\":1,\"title\":\"a\"},{\"titleValue\":2,\"title\":\"b\"}]}");
                }
                return new MockResponse().setBody(extInfo);
            }
        });
    }

    private void waitFor(int calls) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (view.calls.size() < calls && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rendersLevelTitlesAndTasksOnlyOnceAllThreeAnswersAreIn() throws Exception {
        answer("{\"code\":0,\"data\":{\"level\":7,\"titleValue\":2,\"activeValue\":120}}");
        new UserLevelPresenter(view).loadData();
        waitFor(4);
        assertEquals(3, server.getRequestCount());
        assertEquals(4, view.calls.size());
        assertEquals("level 7", view.calls.get(0));
        assertEquals("titles 2", view.calls.get(1));
        assertEquals("tasks 1", view.calls.get(2));
        assertEquals("reachable", view.calls.get(3));
    }

    @Test
    public void anAnswerWithoutUserDataNeverRenders() throws Exception {
        answer("{\"code\":0}");
        new UserLevelPresenter(view).loadData();
        waitFor(1);
        assertEquals(3, server.getRequestCount());
        assertEquals(1, view.calls.size());
        assertTrue(view.calls.contains("reachable"));
    }

    @Test
    public void liftingTheDialSnapsToTheNearestTitle() {
        UserLevelPresenter presenter = new UserLevelPresenter(view);

        // Started on title 1: 40 degrees is past half a slot, so it goes on to 45, title 4.
        presenter.onActionUp(40f, 1);
        assertEquals(45f, view.rotateState.getTargetDegree(), 0.001f);
        assertEquals(4, view.rotateState.getTitleValue());

        // Started on title 3 (slots from -30): -20 snaps back to -15, title 2.
        presenter.onActionUp(-20f, 3);
        assertEquals(-15f, view.rotateState.getTargetDegree(), 0.001f);
        assertEquals(2, view.rotateState.getTitleValue());

        // Exactly half a slot snaps toward zero.
        presenter.onActionUp(7.5f, 1);
        assertEquals(0f, view.rotateState.getTargetDegree(), 0.001f);
        assertEquals(1, view.rotateState.getTitleValue());

        // Past the last slot: title 10.
        presenter.onActionUp(300f, 1);
        assertEquals(10, view.rotateState.getTitleValue());
    }
}
