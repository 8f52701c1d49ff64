/*
 * Renders the home page icon booth as one vlayout row. setDatas stores a SmallPicAdHolder and
 * refreshes the row, and each bind hands the first entrance entry's position list to an
 * LKBoothView. With no usable entrance data the booth gets four blank positions instead. When real
 * data is present, the top padding depends on whether a scene advertisement is present.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.view.booth.LKBoothView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.SmallPicAdHolder;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;

public class HomefragmentBoothButtonsAdapter extends DelegateAdapter.Adapter {

    private SmallPicAdHolder data;
    private Activity mActivity;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public HomefragmentBoothButtonsAdapter(Activity activity) {
        mActivity = activity;
        mLayoutHelper = new LinearLayoutHelper();
        // Wrap-content height with a 12dp gap below, reapplied on every bind.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.bottomMargin = DensityUtils.dip2px(12);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void setDatas(SmallPicAdHolder data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoothViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.home4_item_product_delegate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        SmallPicAdHolder data = this.data;
        if (holder instanceof BoothViewHolder) {
            BoothViewHolder boothViewHolder = (BoothViewHolder) holder;
            // With no data yet, the booth keeps whatever it showed before.
            if (data == null) {
                return;
            }
            if (data.getSmallPicEntrance() == null
                    || data.getSmallPicEntrance().getData() == null
                    || data.getSmallPicEntrance().getData().size() == 0
                    || data.getSmallPicEntrance().getData().get(0).getPositionList().size() == 0) {

                // Four empty positions with a null entrance, so the row keeps its shape while no
                // entrance data exists.
                ArrayList<SmallPicEntrance.DataBean.PositionListBean> positionList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    positionList.add(new SmallPicEntrance.DataBean.PositionListBean());
                }
                boothViewHolder.boothview.setData(positionList, null);

            } else {
                // Top padding is 0 when the scene advertisement result has a non-null first list
                // entry, and 17dp otherwise. The GIF booth adapter displays the first entry of
                // this same result type.
                if (data.getSceneAdvertisementResult() != null && data.getSceneAdvertisementResult().getData() != null
                        && data.getSceneAdvertisementResult().getData().getList() != null
                        && !data.getSceneAdvertisementResult().getData().getList().isEmpty()
                        && data.getSceneAdvertisementResult().getData().getList().get(0) != null) {
                    boothViewHolder.boothview.setPadding(DensityUtils.dip2px(16), 0, DensityUtils.dip2px(16), 0);

                } else {
                    boothViewHolder.boothview.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(17), DensityUtils.dip2px(16), 0);
                }

                // Only the first entrance entry's positions are shown; the whole entrance object
                // is passed along with them.
                SmallPicEntrance smallPicEntrance = data.getSmallPicEntrance();
                boothViewHolder.boothview.setData(smallPicEntrance.getData().get(0).getPositionList(), smallPicEntrance);
                boothViewHolder.boothview.setEventId("homepage_icon_click");
                ViewHeightUtils.setViewWrapHeight(boothViewHolder.boothview);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 2, distinct from the banner adapter's 1 and the GIF booth adapter's 3.
        return 2;
    }

    static class BoothViewHolder extends RecyclerView.ViewHolder {
        LKBoothView boothview;

        BoothViewHolder(View view) {
            super(view);
            boothview = view.findViewById(R.id.boothview);
            ViewHeightUtils.setInitHeight(boothview, DensityUtils.dip2px(75));
        }
    }

    @Override
    public int getItemCount() {
        // A single booth row that exists even before data arrives; in that case bind returns
        // early.
        return 1;
    }
}
