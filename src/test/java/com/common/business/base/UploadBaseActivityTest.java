package com.common.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.StoragePaths;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** UploadBaseActivity: bus events for its lifetime, the keyboard put away on a touch outside, temp files gone. */
@RunWith(RobolectricTestRunner.class)
public class UploadBaseActivityTest {

    public static class FormActivity extends UploadBaseActivity {
        final List<String> events = new ArrayList<>();
        EditText editText;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            editText = new EditText(this);
            root.addView(editText, new FrameLayout.LayoutParams(200, 100));
            setContentView(root);
        }

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }

        @Override
        public void onKeyBoardPop() {
        }

        @Override
        public void onKeyBoardClose() {
        }
    }

    @Test
    public void receivesEventsHidesTheKeyboardOnATouchOutsideAndDeletesTempFilesOnDestroy() throws Exception {
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class).setup();
        FormActivity activity = controller.get();

        EventBusManager.getInstance().post("saved");
        assertEquals(1, activity.events.size());

        activity.editText.requestFocus();
        // Robolectric's activity reports the focused view only when told
        Shadows.shadowOf(activity).setCurrentFocus(activity.editText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.editText, 0);
        assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 900, 0));
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());

        File temp = new File(StoragePaths.getTempPathFile(), "upload.jpg");
        assertTrue(temp.createNewFile());
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
        EventBusManager.getInstance().post("after");
        assertEquals(1, activity.events.size());
    }
}
