package com.renmera.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.renmera.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The image popups the home screen queues: shown with showSuspend, closed by their controls. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void freshmanDialogButtonDismissesAndTellsTheListener() {
        final StringBuilder calls = new StringBuilder();
        FreshmanDialog dialog = new FreshmanDialog(activity);
        dialog.imgShow("https://img.example.test/freshman.gif");
        dialog.setCustomeClickListener(new FreshmanDialog.FreshmanDialogListener() {
            @Override void imgClick() { calls.append("img;"); }
            @Override void btnClick() { calls.append("btn;"); }
            @Override public void closeClick() { calls.append("close;"); }
        });
        dialog.showSuspend();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_nps_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("btn;", calls.toString());
    }

    @Test
    public void npsDialogShowsItsTitleAndCloseControlGoesToTheListener() {
        final StringBuilder calls = new StringBuilder();
        NpsDialog dialog = new NpsDialog(activity);
        dialog.btnTitle("去评价");
        dialog.setCustomeClickListener(new NpsDialog.NpsDialogListener() {
            @Override public void imgClick() { calls.append("img;"); }
            @Override public void btnClick() { calls.append("btn;"); }
            @Override public void closeClick() { calls.append("close;"); }
        });
        dialog.showSuspend();
        ShadowLooper.idleMainLooper();
        assertEquals("去评价", ((Button) dialog.findViewById(R.id.dialog_nps_btn)).getText().toString());

        dialog.findViewById(R.id.dialog_base_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close;", calls.toString());
    }
}
