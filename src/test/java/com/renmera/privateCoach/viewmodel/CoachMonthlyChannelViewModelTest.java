package com.renmera.privateCoach.viewmodel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** After a rotation the loading dialog of the monthly channel belongs to the new screen, not the destroyed one. */
@RunWith(RobolectricTestRunner.class)
public class CoachMonthlyChannelViewModelTest {

    @Test
    public void theLoadingDialogFollowsTheRecreatedScreen() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity first = controller.get();
        CoachMonthlyChannelViewModel viewModel = new ViewModelProvider(first).get(CoachMonthlyChannelViewModel.class);
        viewModel.showLoadingDialog(first);
        viewModel.hideLoadingDialog();

        controller.recreate();
        FragmentActivity second = controller.get();
        assertNotSame(first, second);
        assertSame(viewModel, new ViewModelProvider(second).get(CoachMonthlyChannelViewModel.class));
        viewModel.showLoadingDialog(second);
        assertSame(second, viewModel.getLoadDialog().getmContext());
        assertTrue(viewModel.getLoadDialog().isShowing());
    }
}
