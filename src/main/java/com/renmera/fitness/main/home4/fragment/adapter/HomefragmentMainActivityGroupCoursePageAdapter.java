/*
 * Supplies the single view shown on each pager page: it inflates the course-list page layout,
 * whose holder exposes the inner course list, its empty-state view and a live button. Binding is
 * empty here because the pager adapter fills each page in its own onBindViewHolder. Clicking the
 * live button reports the click to two tracking helpers and then opens a fixed web page through
 * the URL router.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//该适配器用于绑定ViewPager的页布局
public class HomefragmentMainActivityGroupCoursePageAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityGroupCoursePageAdapter.CoursePageViewHolder> {


    private Activity mContext;
    private LayoutHelper mLayoutHelper;

    private RecyclerView.RecycledViewPool viewPool;

    public HomefragmentMainActivityGroupCoursePageAdapter(Activity activity, LayoutHelper mLayoutHelper, RecyclerView.RecycledViewPool viewPool) {
        this.mContext = activity;
        this.mLayoutHelper = mLayoutHelper;
        this.viewPool=viewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CoursePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The live-button listener is set once per created holder, so a recycled page keeps it
        // without being rebound.
        CoursePageViewHolder ret=new CoursePageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homefragment_courselist_fragment, parent, false),mContext,viewPool);
        ret.ctvGoLive.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            new UrlRouter(mContext).router("https://h5.fitness.example/render/prod/d/h/grouplive/QbiNVtsCAx.html");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        return ret;
    }


    @Override
    public int getItemCount() {
        // Each pager page hosts exactly one holder of this adapter.
        return 1;
    }

    @Override
    protected void onBindViewHolderWithOffset(CoursePageViewHolder holder, int position, int offsetTotal) {

    }

    /**
     * Left empty: page content is bound by the pager adapter.
     */
    @Override
    public void onBindViewHolder(CoursePageViewHolder oldHolder, int position) {

    }

    /**
     * Views are looked up once at creation so the pager adapter can reach them directly on every
     * bind.
     */
    static class CoursePageViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRvStoredetailCourselist;
        RelativeLayout mLlStoredetailCourselistEmpty;

        CustomTextView ctvGoLive;
        public CoursePageViewHolder(View itemView, Activity context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            mRvStoredetailCourselist =itemView.findViewById(R.id.rv_storedetail_courselist);
            mLlStoredetailCourselistEmpty =itemView.findViewById(R.id.ll_storedetail_courselist_empty);
            ctvGoLive = itemView.findViewById(R.id.ctvGoLive);
        }
    }
}
