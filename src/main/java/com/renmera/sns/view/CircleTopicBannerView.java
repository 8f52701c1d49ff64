/*
 * Shows up to six hot topics in a horizontal list, with a link to the topic list screen when there
 * are more. setData refills the list that the adapter was given in init, and it hides the inner
 * root when there is nothing to show. setFrom saves a source tag and passes it to the adapter.
 * Tapping the link logs the click and opens the hot topic list.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sns.adapter.TopicBannerAdapter;
import com.renmera.sns.bean.HotTopic;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicBannerView extends LinearLayout implements View.OnClickListener {


    private TextView all_text;
    private LinearLayout ll_rootview;
    private RecyclerView recyclerView;
    private TopicBannerAdapter adapter;
    private List<HotTopic> list = new ArrayList<>();
    /**
     * Kept here and passed on to the adapter, which is created during construction.
     */
    private String from;

    /**
     * The adapter is built in init from the constructor, so after construction the tag always
     * reaches it; the null check covers only calls made before that.
     */
    public void setFrom(String from) {
        this.from = from;
        if (this.adapter != null) {
            this.adapter.setFrom(from);
        }
    }

    public CircleTopicBannerView(Context context) {
        super(context);
        init();
    }

    public CircleTopicBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public View getRootView() {
        return ll_rootview;
    }

    /**
     * 初始化
     */

    private void init() {
        inflate(getContext(), R.layout.circle_topic_banner_view, this);

        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        all_text = (TextView) findViewById(R.id.topic_all_text);
        all_text.setOnClickListener(this);

        RecycleViewHelper.initHorizontalRecyle(recyclerView, getContext());

        // No item click listener is set here, so card taps are handled by the adapter, if at all.
        adapter = new TopicBannerAdapter(getContext(), list);
          recyclerView.setAdapter(adapter);

    }



    public void setData(List<HotTopic> data) {
        // Clearing first means that null or empty input leaves an empty list and a hidden root.
        list.clear();
        if (data != null && !data.isEmpty()) {

            // Capped at six: 10 topics give the first 6 plus the visible link, and 4 topics give
            // all 4 with the link hidden.
            if (data.size() > 6) {

                //超过6条,看全部显示
                for (int i = 0; i < 6; i++) {
                    list.add(data.get(i));
                }
                all_text.setVisibility(View.VISIBLE);

            } else {
                list.addAll(data);
                all_text.setVisibility(View.GONE);
            }

            ll_rootview.setVisibility(VISIBLE);

        } else {
            ll_rootview.setVisibility(GONE);
        }
        // Runs in both branches so the displayed items match the list.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Tracking runs for every click, both before and after the check.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v == all_text) {
            // Logs the click, then opens the hot topic list with this view's context.
            LeoLog.logElementClick("TopicPlazaMore", "Find");
            SnsRouter.goToHotTopicListActivity(getContext());
        }
                SensorsDataAutoTrackHelper. trackViewOnClick(v);
      }
}
