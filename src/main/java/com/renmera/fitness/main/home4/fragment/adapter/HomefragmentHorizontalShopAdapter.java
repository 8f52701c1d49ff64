/*
 * Renders the home page's store section as one vlayout row that holds a nested vertical list of
 * stores, with "all stores" links and favorite (heart) toggles. The owner passes a StoreInfoHolder
 * through setDatas and switches the location strip with showLocation and hideLocation. Each of
 * these calls notifyDataSetChanged. Binding first runs onBindViewHolder, which sets the row's
 * height and visibility, then onBindViewHolderWithOffset, which builds a new inner adapter, wires
 * its listeners and fills it. Heart clicks go to collectionStore. It either posts the change
 * through CollectionApi and refreshes the inner adapter held in the field, or sends a logged-out
 * user to login.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.adapter.HomeHorizontalShopAdapter;
import com.renmera.fitness.main.home4.bean.delegate.StoreInfoHolder;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

/**
 * @desc 首页4的门店部分的适配器
 */
public class HomefragmentHorizontalShopAdapter extends DelegateAdapter.Adapter<HomefragmentHorizontalShopAdapter.HorizontalShopViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate the row, build the inner layout manager, navigate, show toasts and read
     * string resources.
     */
    private Activity mActivity;

    private LayoutHelper mLayoutHelper;
    /**
     * Replaced on every bind that has data. The favorite callback reads this field when the
     * response arrives, so it refreshes whichever adapter is held at that moment.
     */
    private HomeHorizontalShopAdapter homeHorizontalShopAdapter;
    /**
     * Read by both bind passes: it adds 50dp to the row height and decides whether
     * location_placeholder is shown.
     */
    private boolean isShowLocation = false;

    /**
     * Caches the header links, the nested store list and the location placeholder from
     * item_shop_horizontal.
     */
    static class HorizontalShopViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nearby;
        TextView tv_all_shop;
        View tv_arrow_right;
        RecyclerView rv_home_shop;
        View location_placeholder;

        public HorizontalShopViewHolder(View itemView) {
            super(itemView);
            tv_nearby = itemView.findViewById(R.id.tv_nearby);
            tv_all_shop = itemView.findViewById(R.id.tv_all_shop);
            tv_arrow_right = itemView.findViewById(R.id.tv_arrow_right);
            rv_home_shop = itemView.findViewById(R.id.rv_home_shop);
            location_placeholder = itemView.findViewById(R.id.location_placeholder);
        }
    }

    /**
     * The LinearLayoutHelper built here is returned from onCreateLayoutHelper, so this section is
     * laid out as a plain vertical run.
     */
    public HomefragmentHorizontalShopAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    private StoreInfoHolder data;

    /**
     * Passing null makes the next bind collapse and hide the row.
     */
    public void setDatas(StoreInfoHolder data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(HorizontalShopViewHolder holder, int position) {
        //设置LayoutParams
        if (data != null) {
            // A previous bind with null data may have hidden the row and set 0x0 params, so the
            // row is made visible again before it is resized.
            if (holder.itemView.getVisibility() == View.GONE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            int height = 0;
            // If the result or its list is null, the height is not applied, and the row keeps
            // whatever params it had before.
            if (data.getStoreInfoResult() != null && data.getStoreInfoResult().getData() != null) {
                // Height is a 32dp header plus 90dp per store, capped at four stores. For example,
                // six stores give 32 + 90×4 = 392dp, or 442dp with the location strip; two stores
                // give 212dp. Each term is converted to pixels separately.
                height = height + DensityUtils.dip2px(32) + DensityUtils.dip2px(90) * (data.getStoreInfoResult().getData().size() <= 4 ? data.getStoreInfoResult().getData().size() : 4);
                if (isShowLocation) {
                    height = height + DensityUtils.dip2px(50);
                }
                VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                        height);

                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            // With no data the row is collapsed to 0x0 and GONE. The check skips this work when
            // the row is already hidden.
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public HorizontalShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalShopViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_shop_horizontal, parent, false));
    }

    @Override
    protected void onBindViewHolderWithOffset(HorizontalShopViewHolder holder, int position, int offsetTotal) {
        if (data != null) {
            // A fresh inner adapter is made on each bind, so the nested list starts from an empty
            // adapter every time the section is refreshed.
            homeHorizontalShopAdapter = new HomeHorizontalShopAdapter(mActivity);
            initView(holder, homeHorizontalShopAdapter);

            // The heart listener maps "collect" to operate type "1" and "uncollect" to "0".
            homeHorizontalShopAdapter.setListener(new HomeHorizontalShopAdapter.OnStoreHeartClickListener() {
                @Override
                public void onCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean storeBean) {
                    collectionStore(storeBean, "1");
                }
                @Override
                public void onNoCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean storeBean) {
                    collectionStore(storeBean, "0");
                }
            });
            // When the store list is null, the new inner adapter is left with no items.
            if (data != null && data.getStoreInfoResult()!=null) {
                if (data.getStoreInfoResult().getData()!=null){
                    homeHorizontalShopAdapter.update(data.getStoreInfoResult().getData());
                }
            }

        }
    }

    /**
     * Points both header links at this adapter's onClick, gives the nested list a vertical
     * LinearLayoutManager and the given adapter, and shows or hides the location strip to match
     * the height computed in onBindViewHolder.
     */
    private void initView(HorizontalShopViewHolder holder, HomeHorizontalShopAdapter adapter) {
        holder.tv_all_shop.setOnClickListener(this);
        holder.tv_arrow_right.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        holder.rv_home_shop.setLayoutManager(layoutManager);
        holder.rv_home_shop.setAdapter(adapter);
        if (isShowLocation) {
            holder.location_placeholder.setVisibility(View.VISIBLE);
        } else {
            holder.location_placeholder.setVisibility(View.GONE);
        }

    }

    public void showLocation() {
        isShowLocation = true;
        notifyDataSetChanged();
    }

    public void hideLocation() {
        isShowLocation = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);

        int id = v.getId();
        // Both header views do the same thing: record platform release 9, open the all-stores
        // screen with "1", and log an AllStore click on Home.
        if (id == R.id.tv_all_shop) {
            UtmTracker.getInstance().platformRelease(9);
            MainNavigator.goToAllShopActivity(mActivity, "1");
            LeoLog.logElementClick("AllStore", "Home");

        } else if (id == R.id.tv_arrow_right) {
            UtmTracker.getInstance().platformRelease(9);
            MainNavigator.goToAllShopActivity(mActivity, "1");
            LeoLog.logElementClick("AllStore", "Home");

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // 收藏/取消收藏门店
    private void collectionStore(final HomefragmentRecommendStoreResponseBean.DataBean storeBean, final String operateType) {
        // Logged-out users make no request. They are sent to login and the bean stays unchanged.
        if (UserInfoManager.isLogin()) {
            // The store id is sent as a string built from getId; the operate type is passed
            // through unchanged.
            CollectionApi.setHomeCollectionStore(storeBean.getId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    // Only a response code of "0" updates local state. Any other code leaves the
                    // bean as it was and shows no message.
                    if ("0".equals(commonResponse.getCode())) {
                        if ("1".equals(operateType)) {
                            // The bean is changed in place, so the inner adapter shows the new
                            // heart state after notifyDataSetChanged.
                            storeBean.setIsCollection(1);
                        } else {
                            storeBean.setIsCollection(0);
                        }

                        // On a favorite, the first one ever shows the first-time message and
                        // records the flag through setFirstCollection; later favorites show the
                        // "collected" message. Removing a favorite shows the cancel message.
                        if (!operateType.equals("0")) {
                            if (!StoreDetailActions.isFirstCollection()) {
                                ToastUtils.showLong(mActivity.getResources().getString(R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                ToastUtils.showLong(mActivity.getResources().getString(R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            ToastUtils.showLong(mActivity.getResources().getString(R.string.storedetail_store_collection_cancell));
                        }
                        if (null != homeHorizontalShopAdapter) {
                            homeHorizontalShopAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Errors and failures are handed to the base callback only. The bean is not rolled
                // back because it is changed only on success.
                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                    super.onFailure(apiRequest, apiCallback, response);
                }
            });
        } else {
            RouterHelper.goToLogin(mActivity, "");
        }
    }


}
