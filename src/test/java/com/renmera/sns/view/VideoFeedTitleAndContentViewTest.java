package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renmera.circle.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.FeedDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A video post's title and text: one line until expanded, then its club and topics below it. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTitleAndContentViewTest {

    @Test
    public void showsTitleAndTextExpandsAndCollapsesAndRoomsForTheClubRow() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedTitleAndContentView view = new VideoFeedTitleAndContentView(activity);
        activity.setContentView(view);
        FeedDetailBean.DataBean feed = new Gson().fromJson("{\"title\":\"晨跑\",\"content\":\"五公里打卡\","
                + "\"publishTime\":1700000000000,\"group\":{\"id\":\"g1\",\"name\":\"跑团\"},"
                + "\"topicList\":[{\"id\":\"t1\",\"name\":\"早起\"}]}", FeedDetailBean.DataBean.class);
        view.setData(feed);
        ShadowLooper.idleMainLooper();

        TextView content = view.findViewById(R.id.tv_content);
        assertEquals("晨跑\n\n五公里打卡", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, content.getMaxLines());
        assertEquals(View.VISIBLE, view.findViewById(R.id.feed_club_topic_mixview).getVisibility());
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.findViewById(R.id.scroll_content).getLayoutParams();
        assertEquals(DensityUtils.dip2px(62), params.bottomMargin);

        final Boolean[] expanded = new Boolean[1];
        view.setContentWindCallback(status -> expanded[0] = status);
        view.findViewById(R.id.tv_un_wind).performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_wind).getVisibility());
        assertTrue(expanded[0]);
        view.findViewById(R.id.tv_wind).performClick();
        assertEquals(1, content.getMaxLines());
        assertEquals(Boolean.FALSE, expanded[0]);
    }
}
