/*
 * Shows camp search results as a list of rows, one per camp item, each filled with the item's
 * avatar, name, status, subtitle, price, schedule count, distance and store name. The adapter
 * reads rows straight from the list given to its constructor, and each row's view holder looks its
 * views up once when created. Tapping a row builds a detail URL from the camp id and hands it to
 * UrlRouter for navigation.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageLoader;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampResponseModels;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CampSearchResultAdapter extends RecyclerView.Adapter {

    private String mSearchKey = "";
    private final Activity mActivity;
    /**
     * The caller's list is stored as is, so later changes to it reach the screen only after the
     * caller notifies this adapter.
     */
    private final List<CampResponseModels.CampItem> mCampList;

    public CampSearchResultAdapter(Activity activity, List<CampResponseModels.CampItem> data) {
        mActivity = activity;
        mCampList = data;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list.
        return mCampList == null ? 0 : mCampList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attaching to RecyclerView.
        return new CampResultViewHolder(mActivity.getLayoutInflater().inflate(R.layout.camp_item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CampResultViewHolder; there
        // is a single view type.
        CampResultViewHolder campHolder = (CampResultViewHolder) holder;
        bind(campHolder, position);
    }

    private void bind(CampResultViewHolder holder, int position) {
        // Declared final so the click listener below can capture the item bound at this position.
        final CampResponseModels.CampItem campBean = mCampList.get(position);
        ImageLoader.start().imageview(holder.coachHeadIV).fromUrl(campBean.getAvatarUrl()).originSize(IImage.OriginSize.SMALL).load();
        holder.courseNameTV.setText(campBean.getCampName());
        // The status code and its description go to CourseCalendarHelper, which sets up this
        // TextView instead of a plain setText.
        CourseCalendarHelper.setStyle(holder.missDistanceTV, campBean.getOpenClassStatus(), campBean.getOpenClassStatusDesc(), mActivity);
        holder.courseTimeTV.setText(campBean.getSubhead());
        // A null or empty price is shown as empty text, so a recycled row never keeps the previous
        // item's price.
        if (!TextUtils.isEmpty(campBean.getPrice())) {
            holder.priceTV.setText(campBean.getPrice());
        } else {
            holder.priceTV.setText("");
        }
        holder.courseNumTV.setText(campBean.getScheduleCountDesc());
        holder.storeDistanceTV.setText(campBean.getDistance());
        holder.storeNameTV.setText(campBean.getStoreName());
        // Each bind replaces the row's listener, so a recycled row always opens the camp it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is the configured base followed directly by the camp id, for
                // example base plus 42 when the id is 42.
                String url = UserWebViewUrl.bcClassDetail + campBean.getCampId();
                UrlRouter router = new UrlRouter(mActivity);
                router.router(url);
            }
        });
    }

    /**
     * Views are found once per holder here, so binding a recycled row does no view lookups.
     */
    public static class CampResultViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView coachHeadIV;
        private final TextView courseNameTV;
        private final TextView missDistanceTV;
        private final TextView courseTimeTV;
        private final TextView priceTV;
        private final TextView courseNumTV;

        private final TextView storeDistanceTV;
        private final TextView storeNameTV;

        public CampResultViewHolder(View itemView) {
            super(itemView);
            coachHeadIV = itemView.findViewById(R.id.img_coach_head);
            courseNameTV = itemView.findViewById(R.id.tv_course_name);
            missDistanceTV = itemView.findViewById(R.id.tv_miss_distance);
            courseTimeTV = itemView.findViewById(R.id.tv_course_time);
            priceTV = itemView.findViewById(R.id.tv_price);
            courseNumTV = itemView.findViewById(R.id.tv_course_num);

            storeDistanceTV = itemView.findViewById(R.id.tv_store_distance);
            storeNameTV = itemView.findViewById(R.id.tv_store_name);
        }
    }

}
