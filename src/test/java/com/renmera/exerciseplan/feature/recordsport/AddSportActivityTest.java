package com.renmera.exerciseplan.feature.recordsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renmera.exerciseplan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Adding a sport to a record, as the record screen opens it (no item): an empty name is refused, a named one saved. */
@RunWith(RobolectricTestRunner.class)
public class AddSportActivityTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void anEmptyNameIsRefusedAndANamedSportIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSportActivity.class);
        Activity activity = Robolectric.buildActivity(AddSportActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);

        activity.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("运动名称还未填写哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_sport_name)).setText("深蹲");
        activity.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        // the counts start at their unit's defaults: the sport is saved and the screen closes
        assertEquals("运动名称还未填写哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
