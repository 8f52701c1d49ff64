/*
 * Shows a research banner row whose content comes from the global UserWebViewUrl.switchers config
 * rather than from the list item. When the collect-schedule intent exists and is flagged to show,
 * the bind reveals the content and toggles two spacer views by the item's flags. It also sets a
 * click that logs and routes to the configured URL, and it loads the configured image, sizing the
 * view to the image's aspect ratio. Otherwise the content container is hidden.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.UserResearchInfo;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResearchDelegate extends BaseActivityDelegate {

    public UserResearchDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof UserResearchInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new UserResearchDelegate.UserResearchViewHolder(inflater.inflate(R.layout.item_user_research, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        UserResearchDelegate.UserResearchViewHolder mHolder = (UserResearchDelegate.UserResearchViewHolder) holder;
        // All three checks are needed: switchers or its intent may be null, and an intent that is
        // not flagged to show hides the row the same way a missing one does.
        if (UserWebViewUrl.switchers != null && UserWebViewUrl.switchers.getCollectScheduleIntent() != null && UserWebViewUrl.switchers.getCollectScheduleIntent().isShow()) {
            LogUtils.e(TAG, "到了");
            mHolder.llContent.setVisibility(View.VISIBLE);
            UserResearchInfo info = (UserResearchInfo) items.get(position);
            // Each spacer is shown only when its flag is false: place when no experience course
            // exists, and place_top when no group course exists.
            if (info.isExistExperience()) {
                mHolder.place.setVisibility(View.GONE);
            } else {
                mHolder.place.setVisibility(View.VISIBLE);
            }
            if (info.isExistGroupCourse()) {
                mHolder.place_top.setVisibility(View.GONE);
            } else {
                mHolder.place_top.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind. ad_pos is "0-" plus the bind-time position,
            // so position 5 gives "0-5", and the URL is read from the config again at click time.
            mHolder.ivResearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    JSONObject dataObj = new JSONObject();
                    try {
                        dataObj.put("ad_pos", "0-" + position);
                        dataObj.put("ad_detail", UserWebViewUrl.switchers.getCollectScheduleIntent().getUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("Ad", "GroupClass", "0-" + position, dataObj);
                    new UrlRouter(activity).router(UserWebViewUrl.switchers.getCollectScheduleIntent().getUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // DATA keeps the fetched source data in the disk cache rather than the decoded result.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            // The bitmap goes to a SimpleTarget instead of straight into the view, so its size can
            // set the view's layout before it is displayed.
            Glide.with(activity).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, UserWebViewUrl.switchers.getCollectScheduleIntent().getImgUrl())).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Width is display width minus dip2px(40), and height keeps the bitmap's
                    // ratio. A 750x300 bitmap with a 960px target width gives 960 * 300 / 750 =
                    // 384px, and the integer math truncates any fraction.
                    int newWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 20);
                    int newHeight = (newWidth * height) / width;
                    ViewGroup.LayoutParams lp = mHolder.ivResearch.getLayoutParams();
                    lp.width = newWidth;
                    lp.height = newHeight;
                    mHolder.ivResearch.setLayoutParams(lp);
                    mHolder.ivResearch.setImageBitmap(resource);
                }
            });

        } else {
            // Only llContent is hidden; the item view itself stays in the list.
            LogUtils.e(TAG, "没有");
            // 没有配置直接隐藏
            mHolder.llContent.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the four views once, so each bind avoids findViewById.
     */
    final static class UserResearchViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivResearch;
        private View place;
        private View place_top;
        private LinearLayout llContent;

        UserResearchViewHolder(View itemView) {
            super(itemView);
            ivResearch = itemView.findViewById(R.id.iv_research);
            place = itemView.findViewById(R.id.place);
            place_top = itemView.findViewById(R.id.place_top);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }


}
