/*
 * Shows up to six of a user's topics in a horizontal list through TopicBannerAdapter, with a
 * "more" link to the full topic list. setData stores the viewed user's id, copies at most MAX_SHOW
 * topics into the list the adapter was built with, toggles the link and notifies the adapter.
 */
package com.renmera.sns.view.personalpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.UserSessionUtils;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sns.adapter.TopicBannerAdapter;
import com.renmera.sns.bean.HotTopic;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyTopicHorizontalView extends ConstraintLayout {
    ArrayList<HotTopic> list;
    TopicBannerAdapter topicBannerAdapter;
    RecyclerView recyclerView;
    private View tv_more_topic;
    private String hisUserId; //被查看人的ID(为空时使用当前登录人的ID)
    private static final int MAX_SHOW = 6;

    public MyTopicHorizontalView(Context context) {
        this(context, null);
    }

    public MyTopicHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTopicHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.circle_sns_mytopic_list_layout, this);
        recyclerView = findViewById(R.id.rv_mytopic);
        tv_more_topic = findViewById(R.id.tv_more_topic);
        // The id is read when the link is tapped, so it follows the latest setData; an empty id
        // opens the logged-in user's list without an element log, while any other id logs
        // MoreTopicClick.
        tv_more_topic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (TextUtils.isEmpty(hisUserId)) {
                    SnsRouter.goToMyTopicListActivity(getContext(), UserSessionUtils.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    SnsRouter.goToMyTopicListActivity(context, hisUserId);
                    LeoLog.logElementClick("MoreTopicClick", "UserPage");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list = new ArrayList<>();
        topicBannerAdapter = new TopicBannerAdapter(context, list);
        // Passes a source label to the adapter before it is attached.
        topicBannerAdapter.setFrom("personal homepage");
        recyclerView.setAdapter(topicBannerAdapter);
    }

    /**
     * Replaces the contents on each call: 7 topics give the first 6 and a visible more link, 3
     * topics give all 3 and hide it; a null or empty list clears the topics and leaves the link as
     * it was.
     */
    public void setData(List<HotTopic> circles, String hisUserId) {
        this.hisUserId = hisUserId;
        list.clear();
        if (circles != null && !circles.isEmpty()) {
            if (circles.size() > MAX_SHOW) {
                for (int i = 0; i < MAX_SHOW; i++) {
                    list.add(circles.get(i));
                }
                tv_more_topic.setVisibility(VISIBLE);
            } else {
                tv_more_topic.setVisibility(GONE);
                list.addAll(circles);
            }
        }
        topicBannerAdapter.notifyDataSetChanged();
    }
}
