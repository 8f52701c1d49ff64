/*
 * Renders a "stores" section of the home feed, matched to StoreInfoHolder entries, as a header
 * with "all shops" links and a nested list of stores. Each bind builds a fresh
 * HomeHorizontalShopAdapter, stores it in a field and feeds it the holder's store data. Heart taps
 * in that adapter call collectionStore. That method sends the collect or uncollect request when
 * the user is logged in, otherwise it sends them to login. On a successful reply it updates the
 * store bean's collection flag, shows a toast and refreshes the adapter. The header views share
 * this delegate as their click listener.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.ListItem;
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
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class HorizontalShopDelegate extends BaseActivityDelegate implements View.OnClickListener {

    private boolean isShowLocation = false;
    /**
     * Holds the adapter from the most recent bind; collectionStore's success callback refreshes
     * whichever adapter is stored here at reply time.
     */
    private HomeHorizontalShopAdapter homeHorizontalShopAdapter;
    public HorizontalShopDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof StoreInfoHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.item_shop_horizontal, parent, false);
        RecyclerView.ViewHolder viewHolder = new HorizontalShopViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final StoreInfoHolder storeInfoHolder = (StoreInfoHolder) items.get(position);
        final HorizontalShopViewHolder horizontalShopViewHolder = (HorizontalShopViewHolder) holder;
        // A new adapter is created on every bind and replaces the field, so it is the latest bound
        // row whose list gets refreshed after a collection change.
        homeHorizontalShopAdapter = new HomeHorizontalShopAdapter(activity);
        homeHorizontalShopAdapter.setListener(new HomeHorizontalShopAdapter.OnStoreHeartClickListener() {
            @Override
            public void onCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean bean) {
                // The operate type "1" asks to collect the store and "0" to uncollect it;
                // onSuccess maps these to an isCollection value of 1 or 0 on the bean.
                collectionStore(bean, "1");
            }

            @Override
            public void onNoCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean bean) {
                collectionStore(bean, "0");
            }
        });
        initView(horizontalShopViewHolder, homeHorizontalShopAdapter);
        // The list is filled only when both the result and its data are present; otherwise the
        // freshly attached adapter stays as it was created.
        if(items.size() > 0 && storeInfoHolder.getStoreInfoResult() != null && storeInfoHolder.getStoreInfoResult().getData() != null) {
            homeHorizontalShopAdapter.update(storeInfoHolder.getStoreInfoResult().getData());
        }
    }

    private void initView(HorizontalShopViewHolder horizontalShopViewHolder, HomeHorizontalShopAdapter homeHorizontalShopAdapter) {
        // Both header views route to this delegate's onClick, which tells them apart by view id.
        horizontalShopViewHolder.tv_all_shop.setOnClickListener(this);
        horizontalShopViewHolder.tv_arrow_right.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        horizontalShopViewHolder.rv_home_shop.setLayoutManager(layoutManager);
        horizontalShopViewHolder.rv_home_shop.setAdapter(homeHorizontalShopAdapter);
    }

    static class HorizontalShopViewHolder extends RecyclerView.ViewHolder {

        TextView tv_nearby;
        TextView tv_all_shop;
        View tv_arrow_right;
        RecyclerView rv_home_shop;
        public HorizontalShopViewHolder(View itemView) {
            super(itemView);
            tv_nearby = (TextView) itemView.findViewById(R.id.tv_nearby);
            tv_all_shop = (TextView) itemView.findViewById(R.id.tv_all_shop);
            tv_arrow_right = (View) itemView.findViewById(R.id.tv_arrow_right);
            rv_home_shop = (RecyclerView) itemView.findViewById(R.id.rv_home_shop);
        }
    }

    public void showLocation(){
        isShowLocation = true;
    }

    public void hideLocation(){
        isShowLocation = false;
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int id = view.getId();
        // The "all shop" text and the arrow act alike. Each records a UTM event, opens the
        // all-shop screen with "1" and logs an "AllStore" click on "Home"; taps on other views are
        // only tracked.
        if (id == R.id.tv_all_shop || id ==R.id.tv_arrow_right) {
            UtmTracker.getInstance().platformRelease(9);
            MainNavigator.goToAllShopActivity(activity, "1");
            LeoLog.logElementClick("AllStore", "Home");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 收藏门店
    private void collectionStore(final HomefragmentRecommendStoreResponseBean.DataBean dataBean, final String operateType) {
        // Without a login no request is sent and the bean is left unchanged; the user is routed to
        // the login screen instead.
        if (UserInfoManager.isLogin()){
            // The store id is turned into a string by concatenation before being sent along with
            // the operate type.
            CollectionApi.setHomeCollectionStore(dataBean.getId() +"", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    // Only response code "0" counts as success. Any other code leaves the bean,
                    // the toast and the list untouched.
                    if ("0".equals(commonResponse.getCode())) {
                        if ("1".equals(operateType)) {
                            dataBean.setIsCollection(1);
                        } else {
                            dataBean.setIsCollection(0);
                        }
                        // Toast choice, for example: uncollecting always shows the cancel message.
                        // The first collection ever shows the first-collection message and sets
                        // the StoreDetailActions flag, so every later collection shows the
                        // "collected" message.
                        if (!operateType.equals("0")) {
                            if (!StoreDetailActions.isFirstCollection()) {
                                ToastUtils.showLong(activity.getResources().getString(R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                ToastUtils.showLong(activity.getResources().getString(R.string.storedetail_store_collection_collected));

                            }
                        } else {
                            ToastUtils.showLong(activity.getResources().getString(R.string.storedetail_store_collection_cancell));

                        }
                        // Redraws the list so the heart icons reflect the bean's updated
                        // collection flag.
                        if (homeHorizontalShopAdapter != null) {
                            homeHorizontalShopAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    // Errors and failures are left to the ApiCallback base handling; since the
                    // bean is only changed on success, nothing needs rolling back here.
                    super.onError(apiResponse);
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okhttpResult) {
                    super.onFailure(apiRequest, apiCallback, okhttpResult);
                }
            });
        } else {
            RouterHelper.goToLogin(activity, "");
        }
    }
}
