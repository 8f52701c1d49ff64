package com.renmera.privateCoach.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coach dialogs' loading spinner: shown while a request runs, hidden when it ends. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void twoOverlappingLoadsLeaveNoSpinnerBehindOnceHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity);
        dialog.showLoadingDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        dialog.showLoadingDialog();
        Dialog second = ShadowDialog.getLatestDialog();

        dialog.hideLoadingDialog();
        assertFalse("the first spinner is not left on screen", first.isShowing());
        assertFalse(second.isShowing());
    }
}
