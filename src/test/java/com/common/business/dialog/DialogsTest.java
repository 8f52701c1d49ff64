package com.common.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The base dialogs open with their layouts and do their first action; texts set before showing; a sheet the system recreates. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void promptShowsItsTextAndClosesItselfAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setContent("保存成功");
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("保存成功", ((TextView) dialog.findViewById(R.id.tv_dialog)).getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promptShowsAgainAfterItClosedItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        dialog.show();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionTipHandsItsActionToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        AtomicReference<android.app.Dialog> called = new AtomicReference<>();
        dialog.setDialogCallBack(called::set);
        dialog.show();

        TextView title = dialog.findViewById(R.id.tv_title);
        assertTrue(title.getText().length() > 0);
        dialog.setActionText("允许");
        dialog.findViewById(R.id.tv_action).performClick();
        assertSame(dialog, called.get());
    }

    @Test
    public void commonDialogShowsButtonTextsSetBeforeItOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.NORMAL_TYPE);
        dialog.setCancelText("我知道了");
        dialog.setConfirmText("去购卡");
        dialog.show();

        assertEquals("我知道了", ((TextView) dialog.findViewById(R.id.btn_cancer)).getText().toString());
        assertEquals("去购卡", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
    }

    @Test
    public void aBottomSheetTheSystemRecreatesClosesInsteadOfShowingEmpty() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup().visible();
        new CustomBottomDialog.Builder(host.get()).setTitle("开启通知").build().show(host.get().getSupportFragmentManager(), "sheet");
        ShadowLooper.idleMainLooper();

        host.recreate();
        ShadowLooper.idleMainLooper();

        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
