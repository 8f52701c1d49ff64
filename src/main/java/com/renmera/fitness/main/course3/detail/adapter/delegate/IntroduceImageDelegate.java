/*
 * Shows one course introduction picture per PhotoItem. The loaded bitmap is scaled to the screen
 * width minus a margin, keeping its aspect ratio, and a tap opens a picture viewer. Each PhotoItem
 * carries the full URL list plus its own index, and bind loads the URL at that index through Glide
 * into a target stored on the holder. The holder's previous target is cleared before each new
 * load, so a late result for an earlier item cannot land in a reused row. The last item gets a
 * footer background and a visible placeholder view below it.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoItem;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntroduceImageDelegate extends BaseActivityDelegate {

    public IntroduceImageDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {

        return items.get(position) instanceof PhotoItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new IntroduceImageViewHolder(inflater.inflate(R.layout.item_appoint_introduce_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PhotoItem photoItem = (PhotoItem) items.get(position);
        IntroduceImageViewHolder viewHolder = (IntroduceImageViewHolder) holder;
        this.bind(viewHolder, photoItem);
    }

    private void bind(IntroduceImageViewHolder viewHolder, PhotoItem item) {
        // Both branches set the background and the placeholder, so recycled holders lose the
        // footer look. Resource 0 removes the background.
        if (item.isLast()){
            viewHolder.lv_introduce_img_content.setBackgroundResource(R.drawable.bg_course_item_foot);
            viewHolder.place_holder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lv_introduce_img_content.setBackgroundResource(0);
            viewHolder.place_holder.setVisibility(View.GONE);
        }
        // Copies the URLs into a local list. The click listener captures this list and passes it,
        // with this item's index, to the picture viewer.
        final ArrayList<String> urls = new ArrayList<>();
        urls.addAll(item.getUrls());
        // The index must lie inside the URL list, or urls.get throws IndexOutOfBoundsException
        // before any load starts.
        final int position = item.getPosition();
        Log.i("AppointIntroduce", "这个图片会造成崩溃："+urls.get(position));
        // The DATA strategy caches the downloaded source bytes on disk instead of decoded results.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
        // Clearing cancels the earlier request tied to this holder and blanks the image, so the
        // old picture is not shown while the new one loads.
        if (viewHolder.imageTarget != null) {
            com.bumptech.glide.Glide.with(activity).clear(viewHolder.imageTarget);
            viewHolder.iv_course_img.setImageBitmap(null);
        }
        // The URL is passed through ImageUrlUtils at LARGE size before loading, and the returned
        // target is kept for the next bind to clear.
        viewHolder.imageTarget = com.bumptech.glide.Glide.with(activity).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, urls.get(position))).apply(options).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                final int imageWidth = resource.getWidth();
                final int imageHeight = resource.getHeight();
                // Width is the display width minus 48dp, and height scales in proportion using
                // integer division. Example: on a 1080px display at 3x density the width is
                // 1080-144=936, and a 1200×800 bitmap gets height 800*936/1200=624.
                int windowWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(48);
                int windowHeight = imageHeight * windowWidth / imageWidth;

                // An explicit width and height replace the layout's own size, so the view keeps
                // the bitmap's aspect ratio.
                ViewGroup.LayoutParams layoutParams = viewHolder.iv_course_img.getLayoutParams();
                layoutParams.width = windowWidth;
                layoutParams.height = windowHeight;
                viewHolder.iv_course_img.setLayoutParams(layoutParams);
                viewHolder.iv_course_img.setImageBitmap(resource);
            }
        });

        viewHolder.iv_course_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                LeoLog.logElementClick("DetailPicture","GroupClassDetail");
                CourseNavigator.goToLookPictureAct(activity, urls, position, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * imageTarget remembers this holder's pending or finished load so the next bind can clear it.
     */
    static class IntroduceImageViewHolder extends RecyclerView.ViewHolder {

        private View place_holder;
        private View lv_introduce_img_content;
        private ImageView iv_course_img;
        private com.bumptech.glide.request.target.Target<Bitmap> imageTarget;

        IntroduceImageViewHolder(View itemView) {
            super(itemView);

            place_holder = itemView.findViewById(R.id.place_holder);
            lv_introduce_img_content = itemView.findViewById(R.id.lv_introduce_img_content);
            iv_course_img = itemView.findViewById(R.id.iv_course_img);
        }
    }

}
