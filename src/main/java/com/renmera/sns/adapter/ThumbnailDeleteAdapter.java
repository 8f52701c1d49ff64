/*
 * Shows a list of bitmaps as rounded thumbnails, each with a delete button that reports the tapped
 * position to a registered ThumbnailDeleteListener. The last item in the data gets no delete
 * button. The adapter only reports the position; removing the item is left to the listener.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.RoundCornerImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ThumbnailDeleteAdapter extends CommonListAdapter<Bitmap> {

    public ThumbnailDeleteAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
    private boolean isVideoMode=false;
    public void setMode(boolean isVideo){
        this.isVideoMode=isVideo;
    }

    @Override
    public void convert(final CommonViewHolder helper, Bitmap item, final int position) {
        final RoundCornerImageView imageview = (RoundCornerImageView) helper.getView(R.id.item_image3);
        imageview.setImageBitmap(item);
        // With 3 bitmaps, positions 0 and 1 show a delete button and position 2 does not. The else
        // branch restores the button on reused rows.
        if (position ==mDatas.size()-1){
            helper.getView(R.id.iv_delete3).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_delete3).setVisibility(View.VISIBLE);
        }
        // The position is captured when the row is bound, so after the list changes the adapter
        // must be redrawn before the positions are right again.
        helper.getView(R.id.iv_delete3).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener set, a tap is only tracked and nothing is deleted.
                if (listener!=null){
                    listener.deleteByPosition(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void convert(CommonViewHolder helper, Bitmap item) {
    }

    ThumbnailDeleteListener listener;
    /**
     * Gets the adapter position of the tapped thumbnail; the implementer removes the item and
     * refreshes the data.
     */
    public interface ThumbnailDeleteListener{
         void deleteByPosition(int position);
    }
    public void setDeleteListener(ThumbnailDeleteListener listener){
        this.listener=listener;
    }

}
