/*
 * Adapter for a vertical list of topic categories that keeps exactly one row highlighted as
 * selected. The selection lives in each CategoryTopic's selected flag, not in the adapter, so the
 * bind step only reads flags that the click handler or the owning activity set. A tap clears every
 * flag, tells the optional listener which category was chosen, marks that category, and redraws
 * every row.
 */
package com.renmera.sns.activity.topiclist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.circle.R;
import com.renmera.sns.activity.topiclist.bean.TopicByCategoryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HotTopicCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Host activity; only its layout inflater is used in the shown code.
     */
    private Activity mContext;
    /**
     * Optional and package-private; a click without a listener still moves the highlight.
     */
    OnCategoryItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so clicks change the selected flags on the caller's
     * objects.
     */
    private List<TopicByCategoryBean.CategoryTopic> list;

    /**
     * Called once per tap with the tapped category, before that category's flag is set to true.
     */
    interface OnCategoryItemClickListener {
        void itemclick(TopicByCategoryBean.CategoryTopic categoryTopic);
    }

    /**
     * Replaces the whole list and redraws everything; passing null gives an empty list through
     * getItemCount.
     */
    public void setData(List<TopicByCategoryBean.CategoryTopic> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HotTopicCategoryAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(this.inflater.inflate(R.layout.circle_sns_item_hottopic_category_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        final TopicByCategoryBean.CategoryTopic categoryTopic = this.list.get(position);
        categoryViewHolder.mCircleSnsItemHottopicCategoryItemTextview.setText(categoryTopic.getContent());
        // Both branches set text colour, indicator visibility and background, because recycled
        // holders would otherwise keep a previous row's style.
        if (categoryTopic.isSelected()) {
            // The colour and background constants are ARGB ints written as signed values.
            categoryViewHolder.mCircleSnsItemHottopicCategoryItemTextview.setTextColor(-40896);
            categoryViewHolder.mCircleSnsItemHottopicCategoryItemView.setVisibility(View.VISIBLE);
            categoryViewHolder.rootView.setBackgroundColor(-1);
        } else {
            categoryViewHolder.mCircleSnsItemHottopicCategoryItemTextview.setTextColor(-6710887);
            categoryViewHolder.mCircleSnsItemHottopicCategoryItemView.setVisibility(View.GONE);
            categoryViewHolder.rootView.setBackgroundColor(-657931);
        }
        // A new listener is attached on every bind, so it closes over the category bound to this
        // holder at this moment.
        categoryViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Clears every flag first, so one tap leaves a single selection. For example, with
                // A selected and B tapped, A is cleared, the listener receives B, B is marked, and
                // the redraw shows only B highlighted.
                for (TopicByCategoryBean.CategoryTopic topic : HotTopicCategoryAdapter.this.list) {
                    if (topic.isSelected()) {
                        topic.setSelected(false);
                    }
                }
                // During this callback the tapped category still reads as unselected.
                if (HotTopicCategoryAdapter.this.listener != null) {
                    HotTopicCategoryAdapter.this.listener.itemclick(categoryTopic);
                }
                categoryTopic.setSelected(true);
                // A full refresh is needed because the previously highlighted row can be anywhere
                // in the list.
                HotTopicCategoryAdapter.this.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<TopicByCategoryBean.CategoryTopic> list = this.list;
        // Before the first setData the list is null, and RecyclerView shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks each child view up once per holder, so rebinding does not repeat findViewById.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View mCircleSnsItemHottopicCategoryItemView;
        public TextView mCircleSnsItemHottopicCategoryItemTextview;
        public View rootView;

        public CategoryViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.circle_sns_item_hottopic_category_item_rootview);
            this.mCircleSnsItemHottopicCategoryItemView = view.findViewById(R.id.circle_sns_item_hottopic_category_item_view);
            this.mCircleSnsItemHottopicCategoryItemTextview = (TextView) view.findViewById(R.id.circle_sns_item_hottopic_category_item_textview);
        }
    }

    public void setListener(OnCategoryItemClickListener onCategoryItemClickListener) {
        this.listener = onCategoryItemClickListener;
    }
}
