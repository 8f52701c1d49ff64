package com.renmera.fitness.main.userlevel.rotate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.UserLevelConstants;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The title dial: the user's title stands upright, reached titles are lit, the marker leans by the progress. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelViewTest {

    @Test
    public void theUsersTitleStandsUprightAndTitlesUpToItAreLit() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(context);
        List<UserTitleBean.TitleItem> titles = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            UserTitleBean.TitleItem item = new UserTitleBean.TitleItem();
            item.setTitle("title" + i);
            titles.add(item);
        }
        UserTitleBean bean = new UserTitleBean();
        bean.setData(titles);

        UserLevelView view = new UserLevelView(context);
        view.freshViewState(3, bean, 0.6f);

        assertEquals(11, view.getChildCount());
        assertEquals(30f, view.getChildAt(1).getRotation(), 0.001f);
        assertEquals(0f, view.getChildAt(3).getRotation(), 0.001f);
        assertEquals(-15f, view.getChildAt(4).getRotation(), 0.001f);
        assertEquals(-9f, view.getChildAt(0).getRotation(), 0.001f);

        TextView third = view.getChildAt(3).findViewById(R.id.tv_level_name);
        TextView fourth = view.getChildAt(4).findViewById(R.id.tv_level_name);
        assertEquals("title3", third.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.white), third.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, R.color.text_color_white30), fourth.getCurrentTextColor());
        ImageView thirdIcon = view.getChildAt(3).findViewById(R.id.iv_level);
        ImageView fourthIcon = view.getChildAt(4).findViewById(R.id.iv_level);
        assertEquals(UserLevelConstants.PORTRAITS[2], shadowOf(thirdIcon.getDrawable()).getCreatedFromResId());
        assertEquals(UserLevelConstants.PORTRAITS_DISABLED[3], shadowOf(fourthIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void theMarkersBottomSitsOneDpAbove240dp() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(context);
        UserLevelView view = new UserLevelView(context);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);

        assertEquals(DensityUtils.dip2px(239), view.getChildAt(0).getBottom());
    }
}
