/*
 * Shows a list of image URLs as small thumbnails with rounded corners, and opens a full-screen
 * gallery when one is tapped. The list is replaced as a whole through update. Each tap passes the
 * full current list and the tapped position to the gallery, so the gallery can page through every
 * image.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.content.Context;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends CommonListAdapter<String> {

    public GalleryImageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Replaces the whole list and redraws it. A null or empty argument leaves the adapter empty
     * rather than keeping old rows. The adapter stores the elements, not the caller's list object.
     */
    public void update(List<String> data) {
        // The backing list may not exist yet, so it is created on first use before clear is called
        // on it.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * This overload does nothing; all row rendering is in the overload below that receives the
     * position.
     */
    @Override
    public void convert(CommonViewHolder holder, final String s) {

    }

    @Override
    public void convert(CommonViewHolder holder, String s, final int position) {
        CustomImageView imgItem = holder.getView(R.id.item_image);
        // Loads the image with a 3dp corner radius. The black10 colour resource is passed as the
        // final argument of the loader.
        ImageLoadFactory.getLoad().loadRoundImage(imgItem,ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, s), DensityUtils.dip2px(3),R.color.text_color_black10);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Passes mDatas as it is when the tap happens, not a copy taken at bind time,
                // together with the position captured when the row was bound.
                PhotoNavigator.goToGalleryActivity(mContext, mDatas, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
