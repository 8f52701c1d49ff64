package com.renmera.exerciseplan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.renmera.business.bean.MedalBean;
import com.renmera.business.provider.ExercisePlanService;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.activity.SportPrizeShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The "/exerciseplan/service" provider as FoodClockActivity reaches it: the medal dialog and its share button. */
@RunWith(RobolectricTestRunner.class)
public class ExercisePlanServiceImplTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String routes = "com.alibaba.android.arouter.routes.";
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "ARouter$$Root$$app",
                        routes + "ARouter$$Providers$$app", routes + "ARouter$$Root$$arouterapi",
                        routes + "ARouter$$Providers$$arouterapi")))
                .commit();
        ARouter.init(app);
        // a test before this one in the same sandbox may have started ARouter without the tables
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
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
