/*
 * Shows image URLs in a grid built on CommonListAdapter, with each cell loaded as a small rounded
 * image over a placeholder. setStringList sets two lists: the rows come from the first, and the
 * second, imageList, is handed to the big-picture browser when a cell is tapped. The tapped cell's
 * position is passed along with imageList, so the browser uses that position as its index into
 * imageList.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends CommonListAdapter<String> {

    public ImageGridAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * The three-argument convert does the binding; the two-argument override below is left empty.
     */
    @Override
    public void convert(CommonViewHolder helper, String item, final int position) {
        final CustomImageView imageView = (CustomImageView) helper.getView(R.id.item_image);

        ImageLoadFactory.getLoad()
                .loadRoundImage(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, item), R.mipmap.circle_bg_eeeeee);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // imageList is read when the tap happens, not at bind time, so a later
                // setStringList changes what an earlier-bound cell opens.
                SnsRouter.goToCircleBrowseBigPicActivity(mContext, imageList, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void convert(CommonViewHolder helper, String item) {
    }

    List<String> imageList;

    /**
     * Only list sets the number and content of the cells; imagelist is only read when a cell is
     * tapped.
     */
    public void setStringList(List<String> list, List<String> imagelist) {
        this.mDatas = list;
        this.imageList = imagelist;
        notifyDataSetChanged();
    }

    /**
     * When no list has been set, a new empty list comes back; it is not stored, so anything added
     * to it is lost.
     */
    public List<String> getImageList() {
        if (imageList == null) {
            return new ArrayList<>();
        }
        return imageList;
    }
}
