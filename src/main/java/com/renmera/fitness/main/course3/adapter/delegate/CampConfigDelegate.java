/*
 * Renders the filter bar row of the camp list, picked for any CampConfigInfo item, and wires its
 * three controls. The location control checks that store data is present and then opens the store
 * list and map route. It passes the previously chosen shop's area, brand and collection when the
 * shop text view is tagged with a SelectShopInfo, or empty strings otherwise. The sort and style
 * controls share this delegate's onClick, which forwards them to the registered SelectListener.
 * Each handler reports the click to both trackers before it finishes, including on the early
 * exits.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.CityStoreResult;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.CampConfigInfo;
import com.renmera.fitness.main.course3.bean.SelectShopInfo;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @description: 训练营页面筛选配置区域
 */
public class CampConfigDelegate extends BaseActivityDelegate implements View.OnClickListener{

    /**
     * Receiver for sort and style taps; it may stay null, in which case those taps are only
     * tracked.
     */
    private SelectListener mOnSelectListener;

    /**
     * Callback set by the host through setOnSelectListener; each method fires once per tap on the
     * matching control.
     */
    public interface SelectListener{
        void onSelectSort();
        void onSelectStyle();
    }

    public CampConfigDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CampConfigInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TrainingConfigViewHolder(
                inflater.inflate(R.layout.item_training_config, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(List<ListItem> mItems, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        CampConfigInfo info = (CampConfigInfo)mItems.get(position);
        // Listeners are set again on every bind, replacing those of the item the recycled holder
        // showed before, so the location handler always closes over the current CampConfigInfo.
        initEvent((TrainingConfigViewHolder) viewHolder,info);
    }

    private void initEvent(final TrainingConfigViewHolder viewHolder, final CampConfigInfo info){
        viewHolder.rlSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Missing config and an empty or null store list both end in the same toast, and
                // the click is tracked before returning so tracking matches the normal path.
                if(info.getSelectConfigInfo() == null){
                    ToastUtils.showShort("暂无门店数据...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info = info.getSelectConfigInfo().getData().getStore_info();
                if (store_info == null || store_info.size() == 0) {
                    ToastUtils.showShort("暂无门店数据...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LeoLog.logElementClick("SelectStore", "Camp");
                // The tag holds the selection made earlier. The two bundles differ only in the
                // zone, brand and collection strings, which are empty when nothing is selected.
                // The city id is read fresh on each tap.
                if (viewHolder.tvShop.getTag() instanceof SelectShopInfo) {//已选择门店
                    SelectShopInfo selectShopInfo = (SelectShopInfo) viewHolder.tvShop.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("zone_str", selectShopInfo.getDefaultAreaId());
                    bundle.putString("brand_str", selectShopInfo.getBrand());
                    bundle.putString("collection_str", selectShopInfo.getCollection());
                    bundle.putString("origin_type", "3");
                    bundle.putString("origin_name", "3");
                    bundle.putString("sceneType", "6");
                    bundle.putString("toolbar_title", "选择门店");
                    bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
                    RouterHelper.goRouter(activity, "/platform/storeListAndMap", bundle);
                } else {//未选择门店
                    Bundle bundle = new Bundle();
                    bundle.putString("zone_str", "");
                    bundle.putString("brand_str", "");
                    bundle.putString("collection_str", "");
                    bundle.putString("origin_type", "3");
                    bundle.putString("origin_name", "3");
                    bundle.putString("sceneType", "6");
                    bundle.putString("toolbar_title", "选择门店");
                    bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
                    RouterHelper.goRouter(activity, "/platform/storeListAndMap", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both controls share this delegate as listener; onClick tells them apart by view id.
        viewHolder.tvSort.setOnClickListener(this);
        viewHolder.tvStyle.setOnClickListener(this);
    }

    public static class TrainingConfigViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_suspension_selection;
        RelativeLayout rlSelectLocation;
        public TextView tvSort;
        public TextView tvStyle;
        public TextView tvShop;

        /**
         * Resolves every control once per holder so binds only set listeners.
         */
        public TrainingConfigViewHolder(View itemView) {
            super(itemView);
            this.rl_suspension_selection = (RelativeLayout) itemView.findViewById(R.id.rl_suspension_selection);
            this.rlSelectLocation = (RelativeLayout) itemView.findViewById(R.id.rl_select_location);
            this.tvSort = (TextView) itemView.findViewById(R.id.tv_sort);
            this.tvStyle = (TextView) itemView.findViewById(R.id.tv_style);
            this.tvShop = (TextView) itemView.findViewById(R.id.tv_shop);

        }
    }

    /**
     * Replaces any earlier listener; passing null turns sort and style taps into tracking only.
     */
    public void setOnSelectListener(SelectListener listener){
        this.mOnSelectListener = listener;
    }
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Ids other than the sort and style controls fall through with no callback, but every
        // click is still reported to both trackers.
        switch (v.getId()){
            case R.id.tv_sort:
                if(mOnSelectListener!=null)
                    mOnSelectListener.onSelectSort();
                break;
            case R.id.tv_style:
                if(mOnSelectListener!=null)
                    mOnSelectListener.onSelectStyle();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
