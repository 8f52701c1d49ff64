/*
 * Shows a grid of uploaded images followed by upload slots, inflating one caller-supplied layout
 * per row. Each row's holder decides from the bean's id whether to show a picture with a delete
 * button or the upload placeholder. Pictures come either from an in-memory bitmap or from a URL,
 * and delete clicks are forwarded to the hosting evaluation activity by position.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.business.adapter.ViewHolderAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.EvaluateLessonDetailActivity;
import com.renmera.privateCoach.bean.UpImgBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UpImgAdapter extends ViewHolderAdapter<UpImgBean, UpImgAdapter.ViewHolder2> {

    /**
     * Layout inflated for every row, supplied by the caller.
     */
    private int mLayoutResId;

    public UpImgAdapter(Context context, int resId) {
        super(context);
        this.mLayoutResId = resId;
    }

    @Override
    public UpImgAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it yet.
        View v = LayoutInflater.from(getContext()).inflate(mLayoutResId, parent, false);
        UpImgAdapter.ViewHolder2 viewHolder = new UpImgAdapter.ViewHolder2(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UpImgAdapter.ViewHolder2 holder, int position) {
        holder.bind(position, getItem(position));
    }

    public static class ViewHolder2 extends ViewHolderAdapter.ViewHolder2 {

        ViewGroup layout_upload;
        ImageView item_image;
        ImageView iv_delete;

        public ViewHolder2(View itemView) {
            super(itemView);

            layout_upload = (ViewGroup) itemView.findViewById(R.id.layout_upload);
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        public void bind(final int position, UpImgBean message) {
            // A non-zero id marks a real image; 0 marks the upload placeholder.
            if (message.getId() != 0) {
                layout_upload.setVisibility(View.GONE);
                item_image.setVisibility(View.VISIBLE);
                // Local images use the bean's bitmap; web images load from the URL rewritten for
                // the LARGE size.
                if(!message.isWebImg()){
                    item_image.setImageBitmap(message.getBitmap());
                }else{
                    ImageUrlUtils.loadImg(item_image, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, message.getImgUrl()));
                }
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Two analytics hooks record the click around the delete action.
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // Deletion runs only when the row sits in EvaluateLessonDetailActivity; in
                        // any other context the click only records analytics.
                        if (view.getContext() instanceof EvaluateLessonDetailActivity) {
                            ((EvaluateLessonDetailActivity) view.getContext()).deleteImage(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Placeholder rows hide the image and delete button and show the upload view.
                layout_upload.setVisibility(View.VISIBLE);
                item_image.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }
        }
    }

}
