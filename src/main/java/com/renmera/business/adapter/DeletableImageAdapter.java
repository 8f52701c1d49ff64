/*
 * Shows a list of bitmaps, each in a rounded image view, with a delete icon visible on at most one
 * item. showDelete chooses that item and redraws the list. Tapping the icon passes the item's
 * position to the registered OnDeleteListener and reports the click to two analytics trackers.
 * Only the three-argument convert does any binding.
 */
package com.renmera.business.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.R;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.RoundCornerImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DeletableImageAdapter extends CommonListAdapter<Bitmap> {
    /**
     * Position whose delete icon is shown; -1 shows it on no item.
     */
    int delete_position = -1;

    public DeletableImageAdapter(Context mContext, int mLayoutResId) {
        super(mContext, mLayoutResId);
    }

    public void showDelete(int position) {
        // The full redraw also hides the icon on the previously chosen item.
        delete_position = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, Bitmap s) {

    }

    @Override
    public void convert(CommonViewHolder holder, Bitmap s, final int position) {
        ((RoundCornerImageView) holder.getView(R.id.item_image)).setImageBitmap(s);
        // Every bind sets visibility either way, so a recycled view never keeps the icon from an
        // earlier position.
        if (delete_position == position) {
            holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The listener is read at click time, so one set after binding still receives the
                // event; position is the value captured at bind time.
                if (listener != null) {
                    listener.deleteByPosition(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * May be null; clicks are then only tracked.
     */
    OnDeleteListener listener;

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void deleteByPosition(int position);
    }
}
