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

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.sns.bean.FoodClockTopResponse;
import com.renmera.sns.utils.SnsRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A day of the food clock shared as a card: the days in a row, the picture, the user and the day's text. */
@RunWith(RobolectricTestRunner.class)
public class FoodClockShareActivityTest {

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

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(at[0] + "," + at[1], at[0] >= 0 && at[0] < 1080 && at[1] >= 0 && at[1] < 1920);
    }

    @Test
    public void showsTheDaysCardWithItsPictureAndText() {
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        FoodClockTopResponse.FoodClockFeed day = new FoodClockTopResponse.FoodClockFeed();
        day.days = "7";
        day.content = "早餐燕麦";
        day.picList = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SnsRouter.goToFoodClockShareActivity(caller, day);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(FoodClockShareActivity.class.getName(), started.getComponent().getClassName());

        FoodClockShareActivity page = Robolectric.buildActivity(FoodClockShareActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertLaidOut(findByText(root, "7"));
        assertLaidOut(findByText(root, "早餐燕麦"));
        assertLaidOut(page.findViewById(R.id.iv_pic));
    }
}
