/*
 * Renders the store page's review block inside a delegate-based list: isForViewType claims
 * StoreAppraiseModelResponse items, onCreateViewHolder inflates the block, and onBindViewHolder
 * fills the count label, the inner review list and the "see all" links, or collapses the block to
 * zero height. One CommonAppraiseItemAdapter built in the constructor is shared by every bind,
 * which empties and refills its list each time. The most recently bound response is kept in a
 * field that the click listeners read when tapped.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.appraise.CommonAppraiseItemAdapter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreAppraiseModelResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 门店首页的 评价 item
 */
public class StoreAppraiseDelegate extends BaseActivityDelegate {
    private Activity mActivity;
    /**
     * Created once per delegate and reused by every holder this delegate binds, so its contents
     * always reflect the last bind.
     */
    private CommonAppraiseItemAdapter appraiseItemAdapter;
    /**
     * Replaced on each bind; the click listeners read it at click time, so a tap routes with the
     * store id of whichever response was bound last.
     */
    private StoreAppraiseModelResponse appraiseModelResponse;

    public StoreAppraiseDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
        // Measures the default display; the screen width less 48dp, converted to pixels, is passed
        // to the shared review adapter as its second argument.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        appraiseItemAdapter = new CommonAppraiseItemAdapter(mActivity, size.x - DensityUtils.dip2px(48), true);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreAppraiseModelResponse;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AppraiseViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_appraise_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final AppraiseViewHolder appraiseViewHolder = (AppraiseViewHolder) holder;
        final StoreAppraiseModelResponse modelResponse = (StoreAppraiseModelResponse) items.get(position);
        this.appraiseModelResponse = modelResponse;

        // The block is shown only with a non-null response, non-null data, a page object and a
        // count above zero; anything else falls to the zero-height branch.
        if (modelResponse != null && modelResponse.getData() != null && appraiseModelResponse.getPage() != null && appraiseModelResponse.getPage().getCount() > 0) {
            // Restores wrap-content height because a recycled holder may still carry the zero
            // height set by an earlier empty bind.
            setHeight(appraiseViewHolder.rootView, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The count is formatted with %s, so a count of 12 reads "12条".
            appraiseViewHolder.tv_store_detail_appraise_number.setText(String.format("%s条", appraiseModelResponse.getPage().getCount()));
            appraiseViewHolder.mAppraiseRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            appraiseViewHolder.mAppraiseRecyclerView.setAdapter(appraiseItemAdapter);
            // Clearing before addAll replaces the previous bind's reviews instead of appending to
            // them.
            appraiseItemAdapter.getDataList().clear();
            appraiseItemAdapter.addAll(appraiseModelResponse.getData());

            appraiseViewHolder.tv_store_detail_appraise_allcourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    new UrlRouter(activity).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=" + appraiseModelResponse.getStoreId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The bottom "more" bar appears only with over five reviews: a count of 5 leaves it
            // INVISIBLE, which keeps its space in the layout, while 6 shows it.
            if (appraiseModelResponse.getPage() != null && appraiseModelResponse.getPage().getCount() > 5){
                appraiseViewHolder.layout_bottom_more.setVisibility(View.VISIBLE);
                appraiseViewHolder.layout_bottom_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        new UrlRouter(activity).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=" + appraiseModelResponse.getStoreId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                appraiseViewHolder.layout_bottom_more.setVisibility(View.INVISIBLE);
                // Drops any listener left from an earlier bind of this recycled holder.
                appraiseViewHolder.layout_bottom_more.setOnClickListener(null);
            }


        } else {
            // Zero height hides the block without removing the item from the list.
            setHeight(appraiseViewHolder.rootView, 0);
        }
    }


    /**
     * Whatever is passed as the second argument becomes the layout height, such as WRAP_CONTENT or
     * 0; the view must already have layout params.
     */
    public void setHeight(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = width;

        view.setLayoutParams(lp);
    }


    /**
     * Caches the views of one review block, looked up once when the holder is created.
     */
    static class AppraiseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RecyclerView mAppraiseRecyclerView;
        TextView tv_store_detail_appraise_number;
        View tv_store_detail_appraise_allcourse;
        View layout_bottom_more;

        AppraiseViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            mAppraiseRecyclerView = rootView.findViewById(R.id.rv_store_detail_appraise_recycle);
            tv_store_detail_appraise_number = rootView.findViewById(R.id.tv_store_detail_appraise_number);
            layout_bottom_more = this.rootView.findViewById(R.id.layout_bottom_more);
            tv_store_detail_appraise_allcourse = rootView.findViewById(R.id.tv_store_detail_appraise_allcourse);
        }
    }
}
