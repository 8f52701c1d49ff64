package com.renmera.sdk.common.call;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Calls on a path reach the components that answer it; a plain answer does not replay an old call, a sticky one does. */
@RunWith(RobolectricTestRunner.class)
public class CallRouterTest {

    @Test
    public void callsReachAnswersAndOnlyStickyAnswersGetTheLastOne() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> plain = new ArrayList<>();
        List<String> sticky = new ArrayList<>();

        CallRouter.INSTANCE.call(owner, "user/refresh", "old");
        ShadowLooper.idleMainLooper();
        CallRouter.INSTANCE.<String>answer(owner, "user/refresh", plain::add);
        CallRouter.INSTANCE.<String>answerSticky(owner, "user/refresh", sticky::add);
        ShadowLooper.idleMainLooper();
        CallRouter.INSTANCE.call(owner, "user/refresh", "new");
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("new"), plain);
        assertEquals(List.of("old", "new"), sticky);
    }
}
