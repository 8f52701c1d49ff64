/*
 * Shows navigation-bar options in a RecyclerView, one row for each entry of the OptionInfo items
 * list. Each row is drawn as text, a remote image or a local image resource, in that order of
 * preference. A tap reports the row's index to a listener that can be set at any time, because the
 * listener is read only when the click happens.
 */
package com.renmera.commonui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.model.OptionInfo;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RightOptionAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read again on every getItemCount and onBindViewHolder call, so the rows follow the current
     * contents of its items list.
     */
    private OptionInfo info;
    private OnItemClickListener mOnItemClickListener;

    public RightOptionAdapter(Activity activity, OptionInfo info) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.info = info;
    }

    /**
     * The listener may stay null; taps then only reach the two tracking calls in the click
     * handler.
     */
    public void setOnItemClicklistener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.commonui_navbar_item_right_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, so items is known to be non-null
        // here.
        OptionInfo.OptionItem optionItem = info.items.get(position);
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        // A non-empty title wins first, then a non-empty netIcon, then a localIcon other than -1;
        // TextUtils.isEmpty treats null as empty, so an item with title "Save" and a netIcon shows
        // only the text.
        if (!TextUtils.isEmpty(optionItem.title)) {
            viewHolder.tv_icon.setText(optionItem.title);
            viewHolder.tv_icon.setVisibility(View.VISIBLE);
            viewHolder.iv_icon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(optionItem.netIcon)) {
            ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon, optionItem.netIcon);
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else if (optionItem.localIcon != -1) {
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, optionItem.getLocalIcon());
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            // Neither view is shown, but the row still takes clicks.
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.GONE);
        }
        // A new listener is made on each bind, and it keeps the position captured at that bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when info or its list is null, so an adapter built without data shows no
        // rows.
        return info != null && info.items != null ? info.items.size() : 0;
    }

    /**
     * Holds the two views from the item layout; onBindViewHolder makes at most one of them
     * visible.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_icon;
        TextView tv_icon;

        public OptionViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_icon = view.findViewById(R.id.tv_icon);
        }
    }

    /**
     * Receives the position of the tapped row within the items list.
     */
    public interface OnItemClickListener {
        void onClick(int index);
    }
}
