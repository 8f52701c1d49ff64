package com.renmera.fitness.main.self.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.business.bean.user.UserSportDataResult;
import com.google.gson.Gson;
import com.renmera.fitness.R;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;

/** The user guide after its first page: the shape grid, the sport level, the hobbies list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class UserGuideFlowTest {
    private static final String MENUS = "{\"data\":{\"menu\":[{\"key\":\"like\",\"title\":\"喜欢的运动\",\"is_custom\":0,"
            + "\"list\":[{\"id\":\"1\",\"key\":\"ball\",\"name\":\"球类\",\"tag\":\"球类运动\",\"value\":[\"篮球\",\"足球\"]}]}]}}";

    @Before
    public void consentGiven() {
        FitnessApplication.initBusiness(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetConsent() {
        RouterTestSupport.forgetAppKey();
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
    }

    @Test
    public void shapeThenLevelThenHobbies() {
        UserSportDataResult menus = new Gson().fromJson(MENUS, UserSportDataResult.class);
        Intent open = new Intent().putExtra("sex", 2).putExtra("sportMenus", (Serializable) menus.getData().getMenu());
        UserShapeActivity shape = Robolectric.buildActivity(UserShapeActivity.class, open).setup().get();
        GridView grid = shape.findViewById(R.id.gv_shape);
        assertEquals(6, grid.getAdapter().getCount());
        assertShown(shape.findViewById(com.renmera.log.R.id.iv_back));
        assertFalse(shape.findViewById(R.id.tv_next).isEnabled());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(shape.findViewById(R.id.tv_next).isEnabled());
        shape.findViewById(R.id.tv_next).performClick();

        Intent next = shadowOf(shape).getNextStartedActivity();
        assertEquals(UserSportActivity.class.getName(), next.getComponent().getClassName());
        UserSportActivity sport = Robolectric.buildActivity(UserSportActivity.class, next).setup().get();
        assertShown(sport.findViewById(R.id.tv_next));
        sport.findViewById(com.renmera.log.R.id.iv_back).performClick();
        assertTrue(sport.isFinishing());
        sport.findViewById(R.id.tv_next).performClick();

        next = shadowOf(sport).getNextStartedActivity();
        assertEquals(HobbyActivity.class.getName(), next.getComponent().getClassName());
        HobbyActivity hobby = Robolectric.buildActivity(HobbyActivity.class, next).setup().get();
        ListView list = hobby.findViewById(R.id.lv_sport);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertShown(row);
        assertEquals("球类运动", ((TextView) row.findViewById(R.id.tv_sport_title)).getText().toString());
    }
}
