/*
 * Displays a list of photo URLs as large-size images and opens a gallery at the tapped photo.
 * setPhotos only stores the list and does not notify the RecyclerView. It therefore has to be
 * called before the adapter is attached, or be followed by a refresh from the caller.
 */
package com.renmera.privateCoach.lessondetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TeachPlanPhotoAdapter extends RecyclerView.Adapter<TeachPlanPhotoAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mPhotos;

    public TeachPlanPhotoAdapter(Context context){
        this.mContext = context;
    }

    public void setPhotos(List<String> photos){
        this.mPhotos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coach_teach_plan_photo_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // handleUrl adjusts the URL for the LARGE origin size before the image is loaded.
        ImageUrlUtils.loadImg(holder.photo,ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, mPhotos.get(position)));
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                    // The gallery receives the whole list plus the tapped index, so it can page
                    // through all photos starting from this one.
                    PhotoNavigator.goToGalleryActivity(mContext,mPhotos,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotos == null ? 0 : mPhotos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView photo;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.img_photo);
        }
    }
}
