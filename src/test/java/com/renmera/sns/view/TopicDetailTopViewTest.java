package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmera.circle.R;
import com.renmera.sns.bean.TopicDetailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The head of a topic's page: its follow button asks to follow or unfollow by what it shows. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTopViewTest {

    @Test
    public void theFollowButtonFollowsAnUnfollowedTopicAndShowsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailTopView view = new TopicDetailTopView(activity, null);
        List<String> calls = new ArrayList<>();
        view.setOnFollowButtonClickListener(new TopicDetailTopView.FollowClickListener() {
            @Override
            public void follow(LinearLayout llFollow) {
                calls.add("follow");
            }

            @Override
            public void unFollow(ProgressBar pbFollow, LinearLayout llFollow) {
                calls.add("unFollow");
            }
        });
        TopicDetailResult.TopicDetail topic = new TopicDetailResult().new TopicDetail();
        topic.title = "#每日打卡#";
        topic.content = "晒出今天的训练";
        topic.isFollow = 0;
        topic.followNum = 12;
        topic.feedNum = 3;
        view.setData(topic);

        TextView label = view.findViewById(R.id.follow_ornot_text);
        View button = view.findViewById(R.id.follow_ornot);
        assertEquals("关注", label.getText().toString());
        assertEquals("#每日打卡#", ((TextView) view.findViewById(R.id.topic_title)).getText().toString());

        // not followed yet: a tap asks to follow and waits for the answer
        button.performClick();
        assertEquals("follow", calls.get(0));
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, view.findViewById(R.id.follow_ornot_pb).getVisibility());

        view.updataFollowState(1, null);
        assertEquals("已关注", label.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.follow_ornot_pb).getVisibility());

        // followed: a tap asks to unfollow
        button.performClick();
        assertEquals("unFollow", calls.get(1));
    }
}
