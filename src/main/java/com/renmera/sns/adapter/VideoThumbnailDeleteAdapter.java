/*
 * Shows a list of bitmaps as rounded thumbnails and hides the delete button on the last one. Each
 * other thumbnail's delete button passes its position to a registered
 * VideoThumbnailDeleteListener. The adapter itself never removes an item, so the data changes only
 * through the listener's owner.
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

public class VideoThumbnailDeleteAdapter extends CommonListAdapter<Bitmap> {

    public VideoThumbnailDeleteAdapter(Context context, int layoutResId) {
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
        // Checked against mDatas: with 2 bitmaps, only position 0 can be deleted. The VISIBLE
        // branch resets rows that were reused from the last position.
        if (position ==mDatas.size()-1){
            helper.getView(R.id.iv_delete3).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_delete3).setVisibility(View.VISIBLE);
        }
        // The listener captures the position from bind time, so the owner must refresh the adapter
        // after each removal or later taps report stale positions.
        helper.getView(R.id.iv_delete3).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // If no listener has been registered, the tap is tracked but nothing else happens.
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

    VideoThumbnailDeleteListener listener;
    public interface VideoThumbnailDeleteListener{
         /**
          * Called with the position of the tapped thumbnail; the implementer does the removal and
          * refresh.
          */
         void deleteByPosition(int position);
    }
    public void setDeleteListener(VideoThumbnailDeleteListener listener){
        this.listener=listener;
    }


}
