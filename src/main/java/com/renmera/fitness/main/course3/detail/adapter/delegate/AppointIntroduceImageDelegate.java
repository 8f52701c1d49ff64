/*
 * Renders one image from a PhotoClickItem's URL list as a RecyclerView row. isForViewType claims
 * PhotoClickItem rows, onCreateViewHolder inflates the layout, and onBindViewHolder hands the item
 * to bind. bind picks the URL at the item's position and loads it through Glide as a bitmap; when
 * the bitmap arrives, bind sizes the ImageView to the available width and keeps the image's aspect
 * ratio. Taps on the image and on the bottom button both reach the item's OnImageClickListener,
 * between click-tracking calls. The listener field is overwritten on every bind, so getListener
 * returns whatever the latest bind or setListener stored.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.PhotoClickItem;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AppointIntroduceImageDelegate extends BaseActivityDelegate {

    private OnImageClickListener listener;

    public AppointIntroduceImageDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof PhotoClickItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_appoint_introduce_image_simple, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PhotoClickItem item = (PhotoClickItem)items.get(position);
        bind((ImageViewHolder)holder, item);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_course_img;

        private View btn_image_bottom;

        /**
         * Glide target of the load started by the latest bind, kept so that the next bind of this
         * recycled holder can cancel it before starting a new one.
         */
        private SimpleTarget<Bitmap> target;

        ImageViewHolder(View itemView) {
            super(itemView);
            iv_course_img = (ImageView) itemView.findViewById(R.id.iv_course_img);
            btn_image_bottom = itemView.findViewById(R.id.btn_image_bottom);
        }
    }

    private void bind(final ImageViewHolder holder, PhotoClickItem item) {
        // The item's URLs are copied into a local list, and the item's position must be a valid
        // index into it, or get throws IndexOutOfBoundsException both here and in the load below.
        final ArrayList<String> urls = new ArrayList<>();
        List<String> temp = item.getUrls();
        urls.addAll(temp);
        // Both click handlers use the listener captured at bind time, so a later bind or
        // setListener does not change what they call.
        listener = item.getListener();
        final OnImageClickListener itemListener = listener;
        final int position = item.getPosition();
        Log.i("AppointIntroduce","这个图片会造成崩溃："+urls.get(position));
        RequestOptions options = new RequestOptions();
        // DATA caches the fetched source data on disk rather than the decoded, transformed result.
        options.diskCacheStrategy(DiskCacheStrategy.DATA);

        // The holder's previous load is cancelled first, so a slow image requested for an earlier
        // row cannot land in this recycled view after the new one.
        Glide.with(activity).clear(holder.target);
        holder.target = Glide.with(activity)
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, urls.get(position)))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        int width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(48); // 屏幕宽度 - margin
                        // Height is scaled to keep the aspect ratio, multiplying before dividing
                        // so integer division loses little; e.g. on a 1080 px screen where
                        // dip2px(48) is 144, width is 936, and a 600x400 image gets height 400 *
                        // 936 / 600 = 624.
                        int height = imageHeight * width / imageWidth;

                        ViewGroup.LayoutParams para = holder.iv_course_img.getLayoutParams();
                        para.width = width;
                        para.height = height;
                        // The layout params are applied before the bitmap is set, so the view
                        // already has the computed size when the image appears.
                        holder.iv_course_img.setLayoutParams(para);
                        holder.iv_course_img.setImageBitmap(resource);
                    }
                });

                // Both click targets behave the same way: a tracking call, then the captured
                // listener if it is not null, then a second tracking call.
                holder.iv_course_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (itemListener != null) {
                            itemListener.onClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holder.btn_image_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (itemListener != null) {
                            itemListener.onClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * Returns the listener last stored by bind or setListener; the row's click handlers do not
     * read this field.
     */
    public OnImageClickListener getListener() {
        return listener;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on the image or its bottom button; it carries no index or URL.
     */
    public interface OnImageClickListener {
        void onClick();
    }
}
