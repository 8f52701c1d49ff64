package com.renmera.exerciseplan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.business.bean.MedalBean;
import com.renmera.business.provider.ExercisePlanService;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.activity.SportPrizeShareActivity;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The "/exerciseplan/service" provider as FoodClockActivity reaches it: the medal dialog and its share button. */
@RunWith(RobolectricTestRunner.class)
public class ExercisePlanServiceImplTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        RouterTestSupport.stop();
    }

    @Test
    public void theProviderShowsTheMedalAndItsShareOpensThePrizeShare() {
        ExercisePlanService service = (ExercisePlanService) ARouter.getInstance().build("/exerciseplan/service").navigation();
        assertNotNull(service);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MedalBean medal = new MedalBean();
        medal.setMedalName("金牌");
        medal.setRecordId("r1");
        service.showSportTabXZDialog(activity, Collections.singletonList(medal));
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.exercise_sporttab_pagenum_txt)).getText().toString());
        assertEquals("获得 金牌 奖杯", ((TextView) dialog.findViewById(R.id.exercise_sporttab_desc_txt)).getText().toString());

        dialog.findViewById(R.id.exercise_sporttab_confirm_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportPrizeShareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEmptyMedalListShowsNothing() {
        ExercisePlanService service = (ExercisePlanService) ARouter.getInstance().build("/exerciseplan/service").navigation();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.showSportTabXZDialog(activity, Collections.<MedalBean>emptyList());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
