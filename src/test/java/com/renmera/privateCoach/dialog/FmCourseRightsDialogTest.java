package com.renmera.privateCoach.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.model.CourseRightItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Picking the course right to use: the first is picked at the start, a tap picks another, confirming hands the picked one on. */
@RunWith(RobolectricTestRunner.class)
public class FmCourseRightsDialogTest {

    @Test
    public void theFirstRightIsPickedATapPicksAnotherAndConfirmHandsItOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        List<CourseRightItems.CourseRight> rights = new ArrayList<>();
        rights.add(new CourseRightItems.CourseRight("私教月卡", 1, 0, false));
        rights.add(new CourseRightItems.CourseRight("减脂10节", 2, 6, false));
        FmCourseRightsDialog dialog = new FmCourseRightsDialog(activity, new FmCourseRightsDialog.FmCourseRightsData(null, rights));
        AtomicReference<CourseRightItems.CourseRight> picked = new AtomicReference<>();
        dialog.setConfirmListener(right -> {
            picked.set(right);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();

        RecyclerView list = dialog.findViewById(R.id.courseRecyclerView);
        assertEquals(2, list.getChildCount());
        assertTrue("the first right is picked at the start", rights.get(0).isSelected());
        View second = list.getChildAt(1);
        TextView name = second.findViewById(R.id.fmCourseName);
        assertEquals("减脂10节", name.getText().toString());
        assertTrue("shown with a size", name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
        TextView count = second.findViewById(R.id.fmCourseCount);
        assertEquals(" | 剩余6节", count.getText().toString());
        assertEquals("a right of another type shows no count", View.GONE,
                list.getChildAt(0).findViewById(R.id.fmCourseCount).getVisibility());

        second.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rights.get(0).isSelected());
        assertTrue(rights.get(1).isSelected());

        dialog.findViewById(R.id.sureBtn).performClick();
        assertSame(rights.get(1), picked.get());
        assertFalse(dialog.isShowing());
    }
}
