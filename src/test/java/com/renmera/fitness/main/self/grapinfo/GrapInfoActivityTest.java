package com.renmera.fitness.main.self.grapinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.renmera.fitness.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The log upload screen (WorkManager started by the manifest's startup provider): the first tap hands the diagnostic report to WorkManager and shows it sent, the second closes. */
@RunWith(RobolectricTestRunner.class)
public class GrapInfoActivityTest {

    @Test
    public void firstTapQueuesTheUploadSecondCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // Android creates the manifest's providers as the process starts; Robolectric only on a lookup.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.renmera.fitness.androidx-startup");
        GrapInfoActivity activity = Robolectric.buildActivity(GrapInfoActivity.class).setup().get();
        View button = activity.findViewById(R.id.self_setting_grapinfo_btn_id);

        button.performClick();
        assertEquals("完成", ((TextView) button).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.self_setting_grapinf_info_text_id).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.self_setting_grapinf_success_text_id).getVisibility());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("uploadWorkRequest").get();
        assertEquals(1, work.size());

        button.performClick();
        assertTrue(activity.isFinishing());
    }
}
