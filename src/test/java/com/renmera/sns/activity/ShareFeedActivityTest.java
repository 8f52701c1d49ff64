package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.bean.SuccessBean;
import com.renmera.fitness.R;
import com.renmera.sns.utils.SnsRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** After a feed is posted, the success page (opened with the post's answer) tells the prize and offers two share targets; 关闭 closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareFeedActivityTest {

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int[] assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(at[0] >= 0 && at[0] + view.getWidth() <= 1080 && at[1] >= 0 && at[1] + view.getHeight() <= 1920);
        return at;
    }

    @Test
    public void showsThePrizeAndTheShareTargetsAndCloses() {
        SuccessBean.DataBean posted = new SuccessBean.DataBean();
        posted.setTitle("我的晨跑");
        posted.setContent("晨跑五公里");
        posted.setPraiseNum("20");
        posted.setPrizeText("运动手环");
        posted.setSkipUrl("http://127.0.0.1:9/feed/f1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SnsRouter.goToShareFeedActivity(caller, posted);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShareFeedActivity.class.getName(), started.getComponent().getClassName());

        ShareFeedActivity page = Robolectric.buildActivity(ShareFeedActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        TextView content = page.findViewById(R.id.tv_content);
        assertLaidOut(content);
        assertEquals("现在分享好友，点赞数超20,可得运动手环哦(每周一结算)", content.getText().toString());
        int[] weixin = assertLaidOut(findByText(root, "微信"));
        int[] circle = assertLaidOut(findByText(root, "朋友圈"));
        assertTrue("the two targets stand side by side", circle[0] > weixin[0]);

        View close = page.findViewById(R.id.view_close);
        assertLaidOut(close);
        close.performClick();
        assertTrue(page.isFinishing());
    }
}
