/*
 * Binds a list row whose item is a StoreDetailActivityResponse into a ViewFlipper of activity
 * entries. Each bind clears the flipper, inflates one child per entry whose isShow() is true, and
 * makes that child's text open the entry's detail URL through UrlRouter. The count field tallies
 * the children added during the bind. The flipper is hidden when the response is empty or when no
 * child was added. Auto-flipping depends on mFlipperAnimStart and on the raw entry count, not on
 * the number of children.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.button.StateButton;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.response.StoreDetailActivityResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ActivityFlipperDelegate extends BaseActivityDelegate {

    /**
     * Private and only read in onBindViewHolder, so it keeps its initial true value and flipping
     * depends only on the entry count.
     */
    private boolean mFlipperAnimStart = true;
    /**
     * Counts flipper children added in the current bind. It is reset at the start of each bind.
     */
    private int count = 0;

    public ActivityFlipperDelegate(Activity activity) {
        super(activity);
        count = 0;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailActivityResponse;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ActivityFlipperViewHolder(
                inflater.inflate(R.layout.storedetail_item_store_detail_activity_flliper, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        ActivityFlipperViewHolder viewHolder = (ActivityFlipperViewHolder) holder;
        StoreDetailActivityResponse activityResponse = (StoreDetailActivityResponse) items.get(position);
        // Reset before the null checks so the visibility test at the end reflects only this bind,
        // not what a recycled holder added in an earlier bind.
        count = 0;

        if (activityResponse == null || activityResponse.getData() == null || activityResponse.getData().size() == 0) {
            viewHolder.mViewFlipperActivity.setVisibility(View.GONE);
        } else {
            viewHolder.mViewFlipperActivity.setVisibility(View.VISIBLE);
            // Existing flipper children are removed, then new views are appended here.
            viewHolder.mViewFlipperActivity.removeAllViews();
            // Hidden entries are skipped without adding a child, so the child count can be lower
            // than the data size.
            for (int j = 0; j < activityResponse.getData().size(); j++) {

                final StoreDetailActivityResponse.ActivityItem itemData = (StoreDetailActivityResponse.ActivityItem) activityResponse.getData().get(j);
                if (itemData.isShow()) {
                    // Inflated without a parent, so the root's layout attributes are not applied
                    // and the flipper gives the child default params on addView.
                    View flipperView = inflater.inflate(R.layout.storedetail_item_store_detail_home_flipper, null);
                    StateButton flipperTopTitleTv = flipperView.findViewById(R.id.tv_flipper_top_title);
                    TextView flipperTopContentTv = flipperView.findViewById(R.id.tv_flipper_top_content);
                    // Concatenating with an empty string turns any value into a String; a null
                    // name shows as the text "null".
                    flipperTopContentTv.setText(itemData.getName() + "");
                    flipperTopContentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            com.bytedance.applog.tracker.Tracker.onClick(view);
                            // itemData is final, so each click listener keeps its own entry and
                            // routes to that entry's detail URL.
                            new UrlRouter(activity).router(itemData.getDetailUrl());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    flipperTopTitleTv.setRadius(DensityUtils.dip2px(1));
                    viewHolder.mViewFlipperActivity.addView(flipperView);
                    count++;
                }

            }

            // The test uses the full data size, hidden entries included; for example, 3 entries
            // with only 1 shown still start flipping over a single child.
            if (mFlipperAnimStart && activityResponse.getData().size() > 1) {
                viewHolder.mViewFlipperActivity.startFlipping();
                LogUtils.e(TAG, "flipper == startFlipping()");
            } else {
                viewHolder.mViewFlipperActivity.stopFlipping();
                LogUtils.e(TAG, "flipper == stopFlipping()");
            }
        }


        // Covers a non-empty response in which every entry has isShow() false: the else branch
        // made the flipper visible, and this hides it again.
        if (count == 0) {
            viewHolder.mViewFlipperActivity.setVisibility(View.GONE);
        }

    }

    static class ActivityFlipperViewHolder extends RecyclerView.ViewHolder {

        ViewFlipper mViewFlipperActivity;

        ActivityFlipperViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewFlipperActivity = itemView.findViewById(R.id.flipper_item_store_detail_top_detail_activity);
        }
    }
}
