/*
 * Shows a row of category banners from the coach home header. setData stores the list and rebinds
 * everything. Each cell is inflated at a quarter of the usable screen width. On bind, the adapter
 * loads the rounded image, records an exposure log and attaches a click handler. A click opens the
 * item's URL through UrlRouter and records click logs, but only when the adapter was built with an
 * Activity context.
 */
package com.renmera.privateCoach.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.req.CoachHomeHeaderBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryItemViewHolder> {

    /**
     * Number of cells that share the screen width; the holder divides the usable width by it,
     * whatever the list length.
     */
    public static final int CATEGORY_COUNT = 4;
    private Context mContext;
    /**
     * Stays null until setData is called; until then getItemCount reports zero and nothing is
     * bound.
     */
    List<CoachHomeHeaderBean.CategoryItem> category;

    public CategoryRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coach_home_header_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryItemViewHolder holder, int position) {
        // The 8dp corner radius is converted to pixels; position + 1 below gives a 1-based slot
        // number for the logs, so the first banner is logged as 1.
        ImageLoadFactory.getLoad().loadRoundImage(holder.imageView, category.get(position).getImg(), DensityUtils.dip2px(8), 0);
        ViewExposureLogUtils.INSTANCE.exposureLog(holder.itemView, "广告块", "", "私教广告块",
                String.valueOf(position + 1), "", position + 1, category.get(position).getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                    // UrlRouter needs an Activity, so with any other context type a click only
                    // reaches the analytics calls around this block.
                    if (mContext instanceof android.app.Activity) {
                        new UrlRouter((android.app.Activity) mContext).router(category.get(position).getUrl());
                        LeoLog.logElementClick("PtHome14", "PrivateTrainer", String.valueOf(position + 1));
                        ViewExposureLogUtils.INSTANCE.clickLog("广告块", "",
                                "私教广告块", String.valueOf(position + 1),
                                "", position + 1, category.get(position).getUrl());

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return category == null ? 0 : category.size();
    }

    public void setData(List<CoachHomeHeaderBean.CategoryItem> category) {
        this.category = category;
        notifyDataSetChanged();
    }

    static class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_content);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Subtracts 44dp of margins before splitting: if dip2px(44) is 132 on a 1080-pixel
            // display, each cell is (1080 - 132) / 4 = 237 pixels wide.
            params.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(44)) / CATEGORY_COUNT;
            itemView.setLayoutParams(params);
        }
    }
}
