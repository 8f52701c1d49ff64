package com.renmera.sns.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.circle.R;
import com.renmera.sns.bean.ClubDetailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The club page's header for a member: the joined button opens the exit sheet. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailTopViewTest {

    @Test
    public void closingTheExitSheetWithoutLeavingKeepsTheButtonWorking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ClubDetailTopView view = new ClubDetailTopView(activity);
        activity.setContentView(view);
        ClubDetailResult result = new ClubDetailResult();
        ClubDetailResult.ClubDetail club = result.new ClubDetail();
        club.id = "g1";
        club.isJoin = 1;
        club.memberList = new ArrayList<>();
        result.data = club;
        view.bindData(result, null, false);
        TextView join = view.findViewById(R.id.tv_join);

        join.performClick();
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.dismiss();
        ShadowLooper.idleMainLooper();

        assertTrue(join.isEnabled());
    }
}
