package com.renmera.fitness.main.self;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.common.business.bean.user.UserSportDataResult;
import com.google.gson.Gson;
import com.renmera.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile's edit screens open with the extras their callers put, show their back button, and close on it. */
@RunWith(RobolectricTestRunner.class)
public class SelfEditScreensTest {

    private static void backCloses(android.app.Activity page) {
        View back = page.findViewById(com.renmera.log.R.id.iv_back);
        Rect r = new Rect();
        assertTrue(back.isShown() && back.getGlobalVisibleRect(r) && r.width() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void nameEditorFromTheProfile() {
        Intent open = new Intent().putExtra("type", UserInfoEditActivity.Type.user_name).putExtra("data", "小明");
        backCloses(Robolectric.buildActivity(UserInfoEditActivity.class, open).setup().get());
    }

    @Test
    public void sportDataAndItsHobbyEditor() {
        backCloses(Robolectric.buildActivity(UserSportDataActivity.class, new Intent()).setup().get());
        UserSportDataResult.SportMenu menu = new Gson().fromJson("{\"key\":\"like\",\"title\":\"喜欢的运动\",\"type\":\"checkbox\","
                + "\"list\":[{\"id\":\"1\",\"key\":\"ball\",\"name\":\"球类\",\"value\":[\"篮球\"]}]}", UserSportDataResult.SportMenu.class);
        Intent open = new Intent().putExtra("sport_data", menu);
        backCloses(Robolectric.buildActivity(EditSportDataActivity.class, open).setup().get());
    }
}
