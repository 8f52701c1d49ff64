/*
 * Displays a list of filter groups, each row showing an optional title, an optional description
 * icon that opens a link, and a grid of option texts. onBindViewHolder casts each holder to
 * FilterViewHolder and fills it from the Filter at that position. Each bind builds a new
 * FilterTextAdapter for the row's grid and passes it the listener held in
 * mOnTextItemClickListener. Rows bound before setOnTextItemClickListener is called keep the
 * earlier value until they are bound again.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CoachFilterMainAdapterV3 extends BaseAdapterForRecycler<CoachBigFilterBeanV3.Filter> {


    public CoachFilterMainAdapterV3(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.coach_item_coach_filter_v3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((FilterViewHolder) holder, position);
    }

    private void bind(FilterViewHolder holder, int position) {

        // Entries may be null; such a row stays in the list but shows nothing.
        final CoachBigFilterBeanV3.Filter filter = mData.get(position);
        if (filter == null) {
            holder.ll_content.setVisibility(View.GONE);
            return;
        }
        holder.ll_content.setVisibility(View.VISIBLE);

        // The text is set even when empty, so a recycled row never keeps a previous group's title.
        holder.tv_title.setText(filter.getTitle());

        if (TextUtils.isEmpty(filter.getTitle())) {
            holder.rl_title.setVisibility(View.GONE);
        } else {
            holder.rl_title.setVisibility(View.VISIBLE);
        }

        final ImageView iv = holder.descIcon;
        // Visibility is reset both ways because holders are reused; otherwise an icon could linger
        // on a row whose filter has none.
        if (TextUtils.isEmpty(filter.getDescIcon())) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(iv).load(filter.getDescIcon()).into(iv);

            // The jump URL is read when the icon is clicked. With an empty URL the click only
            // reaches the tracking calls below.
            iv.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(filter.getJumpUrl())) {
                    new UrlRouter(iv.getContext()).router(filter.getJumpUrl());
                }
                // Both trackers run on every click, whether or not routing happened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            });
        }

        holder.gv_text.setVisibility(View.VISIBLE);
        // A new grid adapter is made on every bind, so option state never carries over between
        // recycled rows. The adapter is also given this row's position.
        FilterTextAdapter textAdapter = new FilterTextAdapter(activity, position);
        holder.gv_text.setAdapter(textAdapter);
        textAdapter.update(filter.getOptions());
        // The field's current value is passed, which is null if no listener has been set yet.
        textAdapter.setOnTextItemClickListener(mOnTextItemClickListener);

    }

    private OnTextClickListener mOnTextItemClickListener;

    public void setOnTextItemClickListener(OnTextClickListener onTextItemClickListener) {
        this.mOnTextItemClickListener = onTextItemClickListener;
    }

    /**
     * Views are looked up once per inflated item. The casts require the item layout to declare
     * these exact view types.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_content;
        private TextView tv_title;
        private RelativeLayout rl_title;
        private CustomGridView gv_text;
        private ImageView descIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);

            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            descIcon = (ImageView) itemView.findViewById(R.id.descIcon);
            rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            gv_text = (CustomGridView) itemView.findViewById(R.id.gv_text);
        }
    }
}
