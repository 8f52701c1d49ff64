package com.common.business.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.business.dialog.CustomBottomDialog;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** Pushed dialogs come up on the top screen one at a time: the next waits until the shown one is gone. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogManagerTest {

    static class Content extends PushDialogCallback {
        @Override
        public void onViewCreate(Dialog dialog, @NonNull Fragment fragment, @NonNull View view) {
        }
    }

    private static List<CustomBottomDialog> shown(FragmentActivity activity) {
        List<CustomBottomDialog> dialogs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomBottomDialog && f.isAdded()) {
                dialogs.add((CustomBottomDialog) f);
            }
        }
        return dialogs;
    }

    @Test
    public void dialogsShowOneAfterTheOther() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Content first = new Content();
        Content second = new Content();
        PushDialogManager.INSTANCE.pushDialog(new PushModel(new CustomBottomDialog.Builder().setTitle("first").setAdapter(first)));
        PushDialogManager.INSTANCE.pushDialog(new PushModel(new CustomBottomDialog.Builder().setTitle("second").setAdapter(second)));

        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(activity).size());
        CustomBottomDialog dialog = shown(activity).get(0);
        assertSame(first, dialog.getMAdapter());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, shown(activity).size());

        dialog.dismiss();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, shown(activity).size());
        assertSame(second, shown(activity).get(0).getMAdapter());
    }
}
