/*
 * Binds one student case item to a list row: title, description, an optional block of two data
 * changes, before and after images, and a tap that opens the item's url. The list fragment
 * supplies the items and calls convert with the row position.
 */
package com.renmera.privateCoach.studentcase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class StudentCaseAdapter extends CommonListAdapter<StudentCaseListEntity.CaseData> {


    public StudentCaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, StudentCaseListEntity.CaseData data, int position) {

        // A null or empty title hides tv_sample_title rather than leaving a blank line.
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.getView(R.id.tv_sample_title).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_sample_title).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_sample_title, data.getTitle());
        }
        holder.setText(R.id.tv_detail, data.getDesc());

        List<StudentCaseListEntity.DataChange> detailList = data.getDataChanges();

        // The detail block needs at least two changes and shows only the first two. A list of 3
        // shows entries 0 and 1, while a null list or a list of 1 hides cl_detail.
        if (detailList != null && detailList.size() >= 2) {
            holder.getView(R.id.cl_detail).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_fit_time, data.getFitTime());

            holder.setText(R.id.tv_desc1, detailList.get(0).getKey());
            holder.setText(R.id.tv_desc_detail1, detailList.get(0).getValue());

            holder.setText(R.id.tv_desc2, detailList.get(1).getKey());
            holder.setText(R.id.tv_desc_detail2, detailList.get(1).getValue());
        } else {
            holder.getView(R.id.cl_detail).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_sample_title, data.getTitle());
        holder.loadImageByUrl(R.id.iv_before_case, data.getBeforeImg());
        holder.loadImageByUrl(R.id.iv_after_case, data.getAfterImg());

        holder.getView(R.id.cv_root).setOnClickListener(v -> {
            // mContext is cast to Activity, so the adapter must be created with an Activity
            // context; the item's url is resolved only when the row is tapped.
            new UrlRouter((Activity) mContext).router(data.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * This overload is left empty, because all binding happens in the overload that also takes the
     * position.
     */
    @Override
    public void convert(CommonViewHolder holder, StudentCaseListEntity.CaseData data) {

    }
}
