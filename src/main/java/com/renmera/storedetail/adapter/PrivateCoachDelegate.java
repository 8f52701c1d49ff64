/*
 * Renders the private-coach section of a store detail list as one delegate of a delegate-based
 * RecyclerView adapter. isForViewType claims Home4StoreCoachListResponseBean items, and
 * onCreateViewHolder inflates the horizontal section layout. onBindViewHolder picks one of three
 * states: the row is collapsed when StoreDetailActions.isShow("2") is false, an empty placeholder
 * is shown when the bean's data is null or empty, and otherwise a horizontal list of coaches is
 * shown. The empty-state button and the all-courses text both route to onClick, which opens the
 * private-coach entry route with the store id and name given earlier through setStoreInfo.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.button.StateButton;
import com.common.business.router.RouterHelper;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.view.storecoach.adapter.StoreCoachListAdapter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.storedetail.R;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * One delegate instance serves every bound holder and is the click listener for all of them, so
 * click handling reads only the shared store fields and never per-item data.
 */
public class PrivateCoachDelegate extends BaseActivityDelegate implements View.OnClickListener {

    public PrivateCoachDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> itemList, int position) {
        return itemList.get(position) instanceof Home4StoreCoachListResponseBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PrivateCoachViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_private_coach_horizontal, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> itemList, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final Home4StoreCoachListResponseBean storePT = (Home4StoreCoachListResponseBean) itemList.get(position);
        PrivateCoachViewHolder privateCoachViewHolder = (PrivateCoachViewHolder) holder;
        // The section is shown only when this gate passes; otherwise the else branch shrinks the
        // row to zero height and hides it.
        if (StoreDetailActions.isShow("2")) {
            // A null bean or null data falls into the empty placeholder: the coach list and the
            // all-courses link are hidden, and the empty-state button is wired to onClick.
            if (storePT == null || storePT.getData() == null) {
                privateCoachViewHolder.emptyRel.setVisibility(View.VISIBLE);
                privateCoachViewHolder.vipCourseRecycleview.setVisibility(View.GONE);
                privateCoachViewHolder.gotoLookBtn.setOnClickListener(this);
                privateCoachViewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.GONE);
            } else {
                // An empty but non-null list gets the same placeholder as null data; only a size
                // of one or more reaches the list branch.
                if (storePT.getData().size() == 0) {
                    privateCoachViewHolder.emptyRel.setVisibility(View.VISIBLE);
                    privateCoachViewHolder.vipCourseRecycleview.setVisibility(View.GONE);
                    privateCoachViewHolder.gotoLookBtn.setOnClickListener(this);
                    privateCoachViewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.GONE);
                } else {
                    privateCoachViewHolder.vipCourseRecycleview.setVisibility(View.VISIBLE);
                    privateCoachViewHolder.emptyRel.setVisibility(View.GONE);
                    privateCoachViewHolder.mTvStoreDetailVipcourseAllcourse.setVisibility(View.VISIBLE);
                    // Copies the response items into a new LinkedList, so the adapter holds its
                    // own list rather than the bean's. A new adapter is built on every bind, so a
                    // bean with 4 coaches yields a new 4-item adapter each time the row rebinds.
                    List<Home4StoreCoachListResponseBean.DataBean> list = new LinkedList<Home4StoreCoachListResponseBean.DataBean>();
                    list.addAll(storePT.getData());
                    initView(privateCoachViewHolder, new StoreCoachListAdapter(activity, list));
                }
                privateCoachViewHolder.mTvStoreDetailVipcourseAllcourse.setOnClickListener(this);
            }
        } else {
            // Setting the height to 0 as well as GONE makes the row take no space in the parent
            // list. The params must be written back with setLayoutParams for the new height to
            // apply.
            ViewGroup.LayoutParams layoutParams = privateCoachViewHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            privateCoachViewHolder.itemView.setLayoutParams(layoutParams);
            privateCoachViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches a horizontal LinearLayoutManager and the given adapter to the holder's
     * RecyclerView. A new manager is created on each call because one LayoutManager instance can
     * belong to only one RecyclerView.
     */
    private void initView(PrivateCoachViewHolder vh, StoreCoachListAdapter adapter) {
        vh.mTvStoreDetailVipcourseAllcourse.setOnClickListener(PrivateCoachDelegate.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.vipCourseRecycleview.setLayoutManager(linearLayoutManager);
        vh.vipCourseRecycleview.setAdapter(adapter);
    }


    /**
     * Caches the section's child views by id when the row is created, so each bind reads fields
     * instead of searching the view tree.
     */
    static class PrivateCoachViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlStoreDetailVipcourseRel;
        private LinearLayout emptyRel;
        private StateButton gotoLookBtn;
        private RecyclerView vipCourseRecycleview;
        private TextView mTvStoreDetailVipcourseTitle;
        private TextView mTvStoreDetailVipcourseAllcourse;
        private View mViewStoreDetailVipcourseLocation;


        public PrivateCoachViewHolder(View view) {
            super(view);
            emptyRel = view.findViewById(R.id.rl_store_detail_private_coach_emptyrl);
            gotoLookBtn = view.findViewById(R.id.btn_store_detail_private_coach_seecourse);
            vipCourseRecycleview = view.findViewById(R.id.rv_store_detail_private_coach_recycle);
            mTvStoreDetailVipcourseTitle = view.findViewById(R.id.tv_store_detail_private_coach_title);
            mTvStoreDetailVipcourseAllcourse = view.findViewById(R.id.tv_store_detail_private_coach_allcourse);
            mRlStoreDetailVipcourseRel = view.findViewById(R.id.rl_store_detail_private_coach_rel);
            mViewStoreDetailVipcourseLocation = view.findViewById(R.id.view_store_detail_private_coach_location);
        }
    }

    /**
     * Store identity shared by all rows this delegate binds. It stays null until setStoreInfo is
     * called, and onClick passes whatever is held at click time.
     */
    String storeId;
    String storeName;

    /**
     * The values are read only when a click happens, so calling this after binding still takes
     * effect for later taps.
     */
    public void setStoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }

    @Override
    public void onClick(View v) {
        // The tracker calls around the handler run for every click, whatever the view id.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int id = v.getId();
        // The all-courses text and the empty-state button both lead to the same route; a click
        // from any other view only gets tracked.
        if (id == R.id.tv_store_detail_private_coach_allcourse ||
                id == R.id.btn_store_detail_private_coach_seecourse) {
            //去私教入口
            Bundle bundle = new Bundle();
            // The target route receives these values under the keys storeId and storeName; both
            // are null if setStoreInfo was never called.
            bundle.putString("storeId", storeId);
            bundle.putString("storeName", storeName);
            RouterHelper.goRouter(activity, "/privateCoach/privateCoachEnter", bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
