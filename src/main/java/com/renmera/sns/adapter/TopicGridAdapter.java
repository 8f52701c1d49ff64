/*
 * Shows topics as tappable chips wrapped in # markers and reports the tapped topic to the
 * TopicSelectListener passed in at construction. The list is kept by reference: binding reads it
 * by index and getItemCount reads its size. Every tap notifies the listener and then rebinds all
 * rows.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.circle.R;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.sns.bean.HotTopicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TopicGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held as passed in, and must not be null because getItemCount reads its size.
     */
    private List<HotTopicBean.DataBean> mDatas;

    public interface TopicSelectListener {
        void select(HotTopicBean.DataBean topicBean);
    }

    /**
     * Called with the tapped topic. It may be null, in which case a tap only rebinds the rows.
     */
    TopicSelectListener deleteTopicListener;

    public TopicGridAdapter(Context context, List<HotTopicBean.DataBean> feeds, TopicSelectListener deleteTopicListener) {
        this.deleteTopicListener = deleteTopicListener;
        this.context = context;
        this.mDatas = feeds;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_sns_item_gv_topic_new, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HotTopicBean.DataBean dataBean = mDatas.get(position);
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        String title = dataBean.getTitle();
        // Only a non-empty title is wrapped in markers; a null or empty title leaves the chip blank.
        if (!TextUtils.isEmpty(title)) {
            // For example, a title "Run" is shown as "#Run#".
            topicViewHolder.topicTxt.setText(String.format("#%s#", title));
        } else {
            topicViewHolder.topicTxt.setText("");
        }
        topicViewHolder.topicTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (deleteTopicListener != null) {
                    deleteTopicListener.select(dataBean);
                }
                // Rebinds every row after the listener runs, so any change it made to the shared
                // list is drawn.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the chip's text view, looked up once by id when the holder is created.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        CustomTextView topicTxt;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicTxt = itemView.findViewById(R.id.circle_post_feed_recommend_topic_txt);
        }
    }
}
