/*
 * Renders the VIP-course section of the store detail list. isForViewType claims
 * StoreDetailStoreVipCourseBean items. onBindViewHolder hides and collapses the row when
 * StoreDetailActions.isShow("3") is false, and shows an empty placeholder when the course list is
 * null or empty. Otherwise it feeds banner entries followed by courses into a horizontal
 * StoreDetailVipCourseItemAdapter and shows a usable-course count. The all-courses text and the
 * see-course button go through onClick to the camp entrance, using the store id and name held
 * statically in StoreDetailConfig rather than per-item data.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.BannerResult;
import com.common.business.button.StateButton;
import com.renmera.commonui.utils.ListItem;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreVipCourseBean;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.renmera.storedetail.util.StoreDetailActions;
import com.renmera.storedetail.util.StoreDetailNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

public class VipCourseDelegate extends BaseActivityDelegate implements View.OnClickListener {
    /**
     * Each bind overwrites this with the item being bound, so it holds only the most recent bind
     * across all rows; only onBindViewHolder reads it.
     */
    private StoreDetailStoreVipCourseBean vipCourseBean;
    private Activity activity;

    public VipCourseDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> itemList, int position) {
        return itemList.get(position) instanceof StoreDetailStoreVipCourseBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VipCourseViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_vipcourse_horizontal, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> itemList, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        vipCourseBean = (StoreDetailStoreVipCourseBean) itemList.get(position);
        VipCourseViewHolder viewHolder = (VipCourseViewHolder) holder;

        // 不展示时隐藏并收起该项
        if (!StoreDetailActions.isShow("3")) {
            viewHolder.rootView.setVisibility(View.GONE);
            // A height of 0 together with GONE keeps the collapsed row from leaving a gap, and the
            // early return skips all adapter work.
            setHeight(viewHolder.rootView, 0);
            return;
        }

        // A new adapter is created on each bind, but it is attached to the RecyclerView only in
        // the non-empty branch.
        StoreDetailVipCourseItemAdapter vipCourseItemAdapter = new StoreDetailVipCourseItemAdapter(activity);

        // Null at any level (bean, data or list) counts as no courses: the placeholder is shown,
        // and the count and all-courses views are hidden.
        if (vipCourseBean == null || vipCourseBean.getData() == null || vipCourseBean.getData().getList() == null) {
            viewHolder.emptyRel.setVisibility(View.VISIBLE);
            viewHolder.gotoLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    StoreDetailNavigator.gotoCampEntrance(activity, "","");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.GONE);
            viewHolder.mTvStoreDetailVipcourseCourseCoulduse.setVisibility(View.GONE);
        } else {
            // A non-null but empty list is treated the same as missing data.
            if (vipCourseBean.getData().getList().size() == 0) {
                viewHolder.emptyRel.setVisibility(View.VISIBLE);
                viewHolder.gotoLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        StoreDetailNavigator.gotoCampEntrance(activity, "","");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                viewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.GONE);
                viewHolder.mTvStoreDetailVipcourseCourseCoulduse.setVisibility(View.GONE);
            } else {
                viewHolder.emptyRel.setVisibility(View.GONE);
                //banner
                BannerResult bannerResult = vipCourseBean.getVipBanner();
                List<Object> businessDataList = new LinkedList<Object>();//添加banner数据在第0位置
                // Banner entries, when present, go ahead of the courses. With 1 banner and 3
                // courses the adapter receives 4 items, with the banner at index 0.
                if (bannerResult != null) {
                    businessDataList.addAll(bannerResult.getData());
                }
                businessDataList.addAll(vipCourseBean.getData().getList());
                initView(viewHolder, vipCourseItemAdapter, businessDataList);

                viewHolder.mTvStoreDetailVipcourseCourseCoulduse.setVisibility(View.VISIBLE);
                // The count uses only the course list's size, not the combined list, so with 1
                // banner and 3 courses %1s becomes 3.
                viewHolder.mTvStoreDetailVipcourseCourseCoulduse.setText(activity.getString(R.string.activity_store_detail_course_could_use).replace("%1s", vipCourseBean.getData().getList().size() + ""));
                viewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.VISIBLE);
                viewHolder.mTvStoreDetailVipcourseAllcourse.setOnClickListener(this);
            }
        }
        // Runs after both branches, so the button's final listener is this delegate and its taps
        // go through onClick.
        viewHolder.gotoLook.setOnClickListener(this);
    }


    /**
     * Writes a height into the view's existing layout params and reapplies them. It relies on the
     * row already having non-null params.
     */
    public void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sets a new horizontal layout manager and the adapter before calling update, so the adapter
     * already belongs to the RecyclerView when its data arrives.
     */
    private void initView(VipCourseViewHolder vh, final StoreDetailVipCourseItemAdapter vipCourseItemAdapter, List<Object> businessDataList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vipCourseRecycleview.setLayoutManager(linearLayoutManager);
        vh.vipCourseRecycleview.setAdapter(vipCourseItemAdapter);
        vipCourseItemAdapter.update(businessDataList);
    }


    /**
     * Child views are looked up once. rootView is an inner layout found by id, and it is this
     * view, not the holder's itemView, that the hide path collapses.
     */
    static class VipCourseViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;
        private RelativeLayout mRlStoreDetailVipcourseRel;
        private RelativeLayout emptyRel;
        private StateButton gotoLook;
        private RecyclerView vipCourseRecycleview;
        private TextView mTvStoreDetailVipcourseTitle;
        private TextView mTvStoreDetailVipcourseCourseCoulduse;
        private TextView mTvStoreDetailVipcourseAllcourse;
        private View mViewStoreDetailVipcourseLocation;

        public VipCourseViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_store_detail_vipcourse_rootview);
            emptyRel = view.findViewById(R.id.rl_store_detail_vipcourse_emptyrl);
            gotoLook = view.findViewById(R.id.btn_store_detail_vipcourse_seecourse);
            vipCourseRecycleview = view.findViewById(R.id.rv_store_detail_vipcourse_recycle);
            mTvStoreDetailVipcourseTitle = view.findViewById(R.id.tv_store_detail_vipcourse_title);
            mTvStoreDetailVipcourseCourseCoulduse = view.findViewById(R.id.tv_store_detail_vipcourse_course_coulduse);
            mTvStoreDetailVipcourseAllcourse = view.findViewById(R.id.tv_store_detail_vipcourse_allcourse);
            mRlStoreDetailVipcourseRel = view.findViewById(R.id.rl_store_detail_vipcourse_rel);
            mViewStoreDetailVipcourseLocation = view.findViewById(R.id.view_store_detail_vipcourse_location);
        }
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int id = v.getId();
        // Both views lead to the camp entrance with the store id and name read from
        // StoreDetailConfig at click time; any other id only gets tracked.
        if (id == R.id.tv_store_detail_vipcourse_allcourse
                || id == R.id.btn_store_detail_vipcourse_seecourse) {
            //训练营页面
            StoreDetailNavigator.gotoCampEntrance(activity, StoreDetailConfig.storeIdTemp, StoreDetailConfig.storeNameTemp);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
