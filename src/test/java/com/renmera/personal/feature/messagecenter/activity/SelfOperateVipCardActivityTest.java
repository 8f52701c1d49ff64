package com.renmera.personal.feature.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renmera.myaccount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The see-through card screen that only asks to confirm, here opened to freeze the membership. */
@RunWith(RobolectricTestRunner.class)
public class SelfOperateVipCardActivityTest {

    @Test
    public void confirmingTheFreezeClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfOperateVipCardActivity.class);
        intent.putExtra("isOpen", false);
        intent.putExtra("merchantId", "m1");
        SelfOperateVipCardActivity screen = Robolectric.buildActivity(SelfOperateVipCardActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即冻结", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());

        dialog.findViewById(R.id.btn_confirm).performClick();

        // the dialog is gone and cannot be cancelled: the empty screen must not stay
        assertTrue(screen.isFinishing());
    }
}
