/*
 * Renders a store header row in the camp list for each CampStoreItem. On bind it sets the store
 * name, an optional distance, a favourite heart and the row's top margin. Tapping the row opens
 * the store detail screen. Taps on the heart go to an OnFavClickListener set through setListener,
 * which the list adapter exposes through getCampStoreDelegate.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampItem.CampStoreItem;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CampStoreAdapterDelegate extends BaseAdapterDelegate<ListItem> {

    /**
     * Pixel margins computed once when the delegate is created and reused on every bind.
     */
    private int mDp12 = DensityUtils.dip2px(12);
    private int mDp18 = DensityUtils.dip2px(18);
    /**
     * Optional; while null, heart taps only run the click trackers.
     */
    private CampStoreAdapterDelegate.OnFavClickListener listener;

    /**
     * Receives the tapped store and the adapter position captured when the row was bound.
     */
    public interface OnFavClickListener {
        void onFavClick(CampStoreItem storeItem, int position);
    }

    public CampStoreAdapterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(final List<ListItem> items, int position) {
        return items.get(position) instanceof CampStoreItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampStoreAdapterDelegate.CampStoreHolder(inflater.inflate(R.layout.camp_item_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(final List<ListItem> items, int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
        CampStoreHolder campStoreHolder = (CampStoreHolder) holder;
        final CampStoreItem storeItem = (CampStoreItem) items.get(position);
        // A null name clears the text so a recycled row does not keep the previous store name.
        if (storeItem.getStoreName() != null) {
            campStoreHolder.title.setText(storeItem.getStoreName());
            // Caps the title at the display width minus DensityUtils.dip2px(240); for example, a
            // width of 1080 with dip2px(240) returning 720 leaves 360 for the title.
            campStoreHolder.title.setMaxWidth(DensityUtils.getDisplayWidth() - DensityUtils.dip2px(240));
        } else {
            campStoreHolder.title.setText("");
        }
        // With a distance, both the divider and the label show, and the label gets a fixed prefix.
        // Without one, the divider is removed but the label stays VISIBLE with empty text, so it
        // still holds its place in the layout.
        if (!TextUtils.isEmpty(storeItem.getDistance())) {
            campStoreHolder.locationDivider.setVisibility(View.VISIBLE);
            campStoreHolder.location.setVisibility(View.VISIBLE);
            campStoreHolder.location.setText("距离" + storeItem.getDistance());
        } else {
            campStoreHolder.locationDivider.setVisibility(View.GONE);
            campStoreHolder.location.setVisibility(View.VISIBLE);
            campStoreHolder.location.setText("");
        }

        // The heart is hidden on every bind, but its selected state and click listener are still
        // set below.
        campStoreHolder.mFavIcon.setVisibility(View.GONE);
        // Only Boolean true selects the heart; null or false clears it, which also resets a
        // recycled holder.
        if (storeItem.getUserStar() != null && storeItem.getUserStar() == true) {
            campStoreHolder.mFavIcon.setSelected(true);
        } else {
            campStoreHolder.mFavIcon.setSelected(false);
        }
        campStoreHolder.mFavIcon.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Reads the field at click time, so a listener set after binding is still used.
            OnFavClickListener listener = this.listener;
            if (listener != null) {
                listener.onFavClick(storeItem, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The first row gets the larger top margin and every other row the smaller one; it is set
        // on each bind because holders are reused at different positions.
        if (position == 0) {
            params.topMargin = mDp18;
        } else {
            params.topMargin = mDp12;
        }
        holder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Passes the store id to the navigator as an int.
            MainNavigator.goStoreDetail(activity, storeItem.getStoreId().intValue());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });
    }


    /**
     * Replaces any earlier listener; passing null stops heart taps from being forwarded.
     */
    public void setListener(CampStoreAdapterDelegate.OnFavClickListener listener) {
        this.listener = listener;
    }

    /**
     * View references are looked up once and exposed as public fields.
     */
    public static class CampStoreHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View locationDivider;
        public TextView location;
        public ImageView mFavIcon;

        public CampStoreHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_camp_class_title);
            this.locationDivider = itemView.findViewById(R.id.location_divider);
            this.location = itemView.findViewById(R.id.tv_camp_class_location);
            this.mFavIcon = itemView.findViewById(R.id.iconfont_store_detail_main_heart);
        }
    }
}
