/*
 * Adapter for one flat list of topics in which each TopicDetailBean's fields decide the kind of
 * row drawn: a section title, a "do not join the selected topic" row, or an ordinary topic row.
 * getItemViewType classifies each position and onCreateViewHolder and onBindViewHolder branch on
 * the same result. What a tap does depends on the from mode: in mode 2 an ordinary row opens the
 * topic detail screen. Otherwise the tap posts the chosen topic on the event bus and finishes the
 * host activity, and the opt-out row always posts a holder with null and finishes.
 */
package com.renmera.sns.activity.topiclist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.wrapper.TopicDetailHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HotTopicChildTopicitemNameAdapter extends RecyclerView.Adapter {
    /**
     * View-type values returned by getItemViewType; the title and opt-out types are negative and
     * the ordinary topic type is 0.
     */
    private static final int TOPIC_NOMAL = 0;
    private static final int TOPIC_NO_PARTIEIN = -2;
    private static final int TOPIC_TITLE = -1;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Mixed list of section headers, opt-out rows and real topics, held in display order.
     */
    private List<TopicDetailBean> topicDetailBeans;
    /**
     * Tap mode; it stays -1 unless the two-argument setData sets it, and only the value 2 changes
     * behaviour.
     */
    private int from = -1;

    public HotTopicChildTopicitemNameAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.mContext = activity;
    }

    /**
     * Leaves from unchanged, so a later call with this overload keeps whatever mode was set
     * before.
     */
    public void setData(List<TopicDetailBean> list) {
        this.topicDetailBeans = list;
        notifyDataSetChanged();
    }

    public void setData(int from, List<TopicDetailBean> list) {
        this.from = from;
        this.topicDetailBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value other than the two negative types, including TOPIC_NOMAL, inflates the
        // ordinary topic layout.
        if (viewType == TOPIC_TITLE) {
            return new CategoryTitleViewHolder(this.inflater.inflate(R.layout.circle_sns_item_hottopic_childtopic_title_item, parent, false));
        }
        if (viewType == TOPIC_NO_PARTIEIN) {
            return new NoPartieViewHolder(this.inflater.inflate(R.layout.circle_sns_item_hottopic_nopartiein_item, parent, false));
        }
        return new TopicViewHolder(this.inflater.inflate(R.layout.circle_sns_item_hottopic_childtopic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopicDetailBean topicDetail = this.topicDetailBeans.get(position);
        // The type is computed again here from the same bean, so it matches the holder class built
        // in onCreateViewHolder.
        if (getItemViewType(position) == TOPIC_TITLE) {
            CategoryTitleViewHolder categoryTitleViewHolder = (CategoryTitleViewHolder) holder;
            categoryTitleViewHolder.mCircleSnsItemHottopicCategoryTitleTxt.setText(topicDetail.getCategoryName());
            return;
        }
        if (getItemViewType(position) == TOPIC_NOMAL) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            if (!TextUtils.isEmpty(topicDetail.getTitle())) {
                // Adds the # wrapping only when it is absent. "abc" becomes "#abc#", "#abc#" stays
                // as it is, "#abc" becomes "##abc#", and a lone "#" is kept because it both starts
                // and ends with #.
                if (topicDetail.getTitle().startsWith("#") && topicDetail.getTitle().endsWith("#")) {
                    topicViewHolder.mCircleSnsItemHottopicCategoryNameTxt.setText(topicDetail.getTitle());
                } else {
                    topicViewHolder.mCircleSnsItemHottopicCategoryNameTxt.setText("#" + topicDetail.getTitle() + "#");
                }
            } else {
                // Cleared explicitly so a recycled holder does not show the previous row's title.
                topicViewHolder.mCircleSnsItemHottopicCategoryNameTxt.setText("");
            }
            // The feed count is joined to the suffix text, so 12 displays as "12人正在讨论".
            topicViewHolder.mCircleSnsItemHottopicCategoryDiscussTxt.setText(topicDetail.getFeedNum() + "人正在讨论");
            // The icon is hidden when there is no URL and shown again otherwise, which keeps
            // recycled rows consistent.
            if (TextUtils.isEmpty(topicDetail.getIconUrl())) {
                topicViewHolder.mCircleImageHot.setVisibility(View.GONE);
            } else {
                topicViewHolder.mCircleImageHot.setVisibility(View.VISIBLE);
                ImageUrlUtils.loadImg(topicViewHolder.mCircleImageHot, topicDetail.getIconUrl());
            }
            topicViewHolder.rootViewRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Mode 2 is the browsing screen, where a topic opens its own detail page. In
                    // any other mode the adapter serves as a picker that sends the topic back
                    // through the event bus and closes.
                    if (HotTopicChildTopicitemNameAdapter.this.from == 2) {
                        SnsRouter.goToTopicDetailActivity(HotTopicChildTopicitemNameAdapter.this.mContext, topicDetail.getId(), "");
                    } else {
                        EventBusManager.getInstance().post(new TopicDetailHolder(topicDetail));
                        HotTopicChildTopicitemNameAdapter.this.mContext.finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        }
        // Reached only for TOPIC_NO_PARTIEIN, because both other types return above.
        NoPartieViewHolder noPartieViewHolder = (NoPartieViewHolder) holder;
        noPartieViewHolder.noPartieTxt.setText(topicDetail.getNoPartieInTopic());
        noPartieViewHolder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // A null topic in the holder means "no topic" to whoever receives the event.
                EventBusManager.getInstance().post(new TopicDetailHolder(null));
                HotTopicChildTopicitemNameAdapter.this.mContext.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<TopicDetailBean> list = this.topicDetailBeans;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<TopicDetailBean> list = this.topicDetailBeans;
        // Checked in order: a bean with a category name is a title even if it also has opt-out
        // text, then the opt-out text, and anything else is an ordinary topic.
        if (list != null && list.get(position) != null && !TextUtils.isEmpty(this.topicDetailBeans.get(position).getCategoryName())) {
            return TOPIC_TITLE;
        }
        if (list != null && !TextUtils.isEmpty(list.get(position).getNoPartieInTopic())) {
            return TOPIC_NO_PARTIEIN;
        }
        return TOPIC_NOMAL;
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView mCircleImageHot;
        public TextView mCircleSnsItemHottopicCategoryDiscussTxt;
        public TextView mCircleSnsItemHottopicCategoryNameTxt;
        public View rootViewRel;

        public TopicViewHolder(View view) {
            super(view);
            this.rootViewRel = view.findViewById(R.id.circle_sns_item_hottopic_category_rootview);
            this.mCircleImageHot = (ImageView) view.findViewById(R.id.circle_sns_item_hottopic_category_tag_img);
            this.mCircleSnsItemHottopicCategoryNameTxt = (TextView) view.findViewById(R.id.circle_sns_item_hottopic_category_name_txt);
            this.mCircleSnsItemHottopicCategoryDiscussTxt = (TextView) view.findViewById(R.id.circle_sns_item_hottopic_category_discuss_txt);
            // Caps the topic name at the screen width minus 134dp, which leaves room for the other
            // views in the row.
            this.mCircleSnsItemHottopicCategoryNameTxt.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(134));
        }
    }

    static class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView mCircleSnsItemHottopicCategoryTitleTxt;

        public CategoryTitleViewHolder(View view) {
            super(view);
            this.mCircleSnsItemHottopicCategoryTitleTxt = (CustomTextView) view.findViewById(R.id.circle_sns_item_hottopic_category_title_txt);
        }
    }

    static class NoPartieViewHolder extends RecyclerView.ViewHolder {
        public TextView noPartieTxt;
        public ConstraintLayout rootview;

        public NoPartieViewHolder(View view) {
            super(view);
            this.rootview = (ConstraintLayout) view.findViewById(R.id.circle_sns_item_hottopic_nopartie_rootview);
            this.noPartieTxt = (TextView) view.findViewById(R.id.circle_sns_item_hottopic_nopartie_name_txt);
        }
    }
}
