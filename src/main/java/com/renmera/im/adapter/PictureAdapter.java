/*
 * Lists bitmaps in rounded image views and lets one item at a time show a delete button.
 * showDelete stores the position and redraws, and each bind compares its own position with it. A
 * tap on the visible button hands that position to the registered DeleteListener, which does the
 * actual removal.
 */
package com.renmera.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.RoundCornerImageView;
import com.renmera.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PictureAdapter extends CommonListAdapter<Bitmap> {

    /**
     * Index of the item whose delete button is visible; -1 hides the button on every item.
     */
    int delete_position = -1;
    DeleteListener listener;

    public void showDelete(int position) {
        delete_position = position;
        notifyDataSetChanged();
    }

    public PictureAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, Bitmap item, int position) {
        RoundCornerImageView itemImage = (RoundCornerImageView) holder.getView(R.id.item_image);
        itemImage.setImageBitmap(item);

        if (delete_position == position) {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

        // The listener captures the position at bind time. The click also runs two tracking
        // helpers, one before and one after the callback, and with no listener set only those
        // helpers run.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (listener != null) {
                    listener.deleteByPosition(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, Bitmap item) {
    }

    public interface DeleteListener {
        public void deleteByPosition(int position);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

}
