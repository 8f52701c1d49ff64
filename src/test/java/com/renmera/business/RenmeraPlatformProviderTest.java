package com.renmera.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renmera.business.browse.BrowseTask;
import com.renmera.business.browse.TaskDispatcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The task center route: a browse task counts down on the page it opens. */
@RunWith(RobolectricTestRunner.class)
public class RenmeraPlatformProviderTest {

    private final Function2<JSONObject, Function1<Object, Unit>, Unit> taskCenter = new RenmeraPlatformProvider().taskCenter();
    private final Function1<Object, Unit> ignore = result -> Unit.INSTANCE;

    @Test
    public void browseTaskCountsDownOnTheNextResumedPage() throws Exception {
        JSONObject task = new JSONObject().put("taskType", "pageBrowse")
                .put("taskProperties", new JSONObject().put("url", "").put("browseTime", 3));
        taskCenter.invoke(task, ignore);
        assertTrue(TaskDispatcher.INSTANCE.getCurrentTask() instanceof BrowseTask);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        View decor = page.get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TextView text = decor.findViewById(R.id.tv_count_down);
        assertEquals("逛一逛3秒得奖励", text.getText().toString());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.layout_count_down).getVisibility());
        page.pause().stop().destroy();

        // An unknown type cancels the running task and leaves none; a task without properties is refused.
        taskCenter.invoke(new JSONObject().put("taskType", "other").put("taskProperties", new JSONObject()), ignore);
        assertNull(TaskDispatcher.INSTANCE.getCurrentTask());
        assertThrows(JSONException.class, () -> taskCenter.invoke(new JSONObject().put("taskType", "pageBrowse"), ignore));
    }

    @Test
    public void browseTaskWithoutATimeCountsDownFromTen() throws Exception {
        taskCenter.invoke(new JSONObject().put("taskType", "pageBrowse")
                .put("taskProperties", new JSONObject().put("url", "")), ignore);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TextView text = page.get().getWindow().getDecorView().findViewById(R.id.tv_count_down);
        assertEquals("逛一逛10秒得奖励", text.getText().toString());
        page.pause().stop().destroy();
        taskCenter.invoke(new JSONObject().put("taskType", "other").put("taskProperties", new JSONObject()), ignore);
    }
}
