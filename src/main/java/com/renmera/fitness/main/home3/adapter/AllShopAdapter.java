/*
 * Binds each store row of a RecyclerView list that can have a footer: name with the search term
 * highlighted, brand logo, address, distance, favourite heart, tag chips and owner badge. Heart
 * taps go to the CollectionListener, and the enter button opens the store detail page. What a row
 * tap does depends on scene: in scene "0" or "3" it posts the chosen store on the event bus and
 * closes this activity and any AllShopActivity. In scene "3", for a logged-in user, the store is
 * first saved on the server, and a failed save closes the activity without posting.
 */
package com.renmera.fitness.main.home3.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.common.BaseRecyclerFooterAdapter;
import com.renmera.fitness.main.shop.activity.AllShopActivity;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.shop.model.NearbyStore;
import com.renmera.fitness.main.shop.model.StoreInfoHolder;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.adapter.ShopLableItemAdapter;
import com.renmera.storedetail.api.StoreApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AllShopAdapter extends BaseRecyclerFooterAdapter<StoreInfoNewResult2.DataBean> {

    Activity mContext;
    /**
     * Passed to DateTimeUtil.highlight with each store name at bind time, so a new key only
     * affects rows bound afterwards.
     */
    String searchKey = "";

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public AllShopAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext()).inflate(R.layout.rv_home_all_shop,
                parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    /**
     * Read at click time to choose the row-tap behaviour and at bind time to show or hide the
     * heart; the empty default makes a row tap report only to analytics.
     */
    private String scene = "";

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, StoreInfoNewResult2.DataBean dataBean) {

        final StoreInfoNewResult2.DataBean storeData = mDatas.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvShopName.setText(DateTimeUtil.highlight(storeData.getStoreName(), searchKey));

        ((RequestBuilder) Glide.with(mContext).load(com.renmera.commonui.utils.ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeData.getBrandIcon())).placeholder(R.mipmap.default11)).into(viewHolder.iv_shop_logo);

        // The logo frame is hidden when the brand icon URL is blank, though the image request
        // above is still made.
        viewHolder.layout_iv_shop_logo.setVisibility(StringUtils.isNotBlank(storeData.getBrandIcon()) ? View.VISIBLE : View.GONE);
        viewHolder.layout_iv_shop_logo.setRadius(DensityUtils.dip2px(4));
        viewHolder.rl_resize.setRadius(DensityUtils.dip2px(8));
        viewHolder.tvShopAddress.setText(storeData.getAddr());
        // A distance of 0 shows nothing; above 1000 it is shown in km with two decimals, otherwise
        // cut to whole metres, e.g. 800 gives "800 m" and exactly 1000 gives "1000 m".
        if (storeData.getDistance() != 0) {
            String distanceStr;
            if (storeData.getDistance() > 1000) {
                distanceStr = String.format("%.2f", (storeData.getDistance() / 1000)) + " km";
            } else {
                distanceStr = (int) storeData.getDistance() + " m";
            }

            viewHolder.tv_distance.setText(distanceStr);
        } else {
            viewHolder.tv_distance.setText("");
        }

        // 0 means not collected and shows the empty grey heart; any other value shows the solid
        // heart in the favourite colour.
        if (storeData.getIsCollection() == 0) {
            viewHolder.collectionText.setText(R.string.homepage_heart_empty);
            viewHolder.collectionText.setTextColor(mContext.getResources().getColor(R.color.exercise_bbbbbb));
        } else {
            viewHolder.collectionText.setText(R.string.homepage_heart_solid);
            viewHolder.collectionText.setTextColor(mContext.getResources().getColor(R.color.home_shop_heart));
        }

        // Each bind sets a new listener that captures this row's store and position; the heart's
        // look is not changed here, and with no CollectionListener set the tap is only tracked.
        viewHolder.collectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (storeData.getIsCollection() == 0) {
                        //收藏
                        listener.onCollectionClick(position, storeData);
                    } else {
                        listener.onNoCollectionClick(position, storeData);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A new tag adapter is made for each bound row and also stored in the adapter field, which
        // so holds only the most recently bound row's tags.
        if (storeData.getDescTag() != null && storeData.getDescTag().size() != 0) {
            adapter = new ShopLableItemAdapter(mContext);
            adapter.setData(new ArrayList<Object>(storeData.getDescTag()));
            viewHolder.lableRecyclerview.setAdapter(adapter);
            viewHolder.lableRecyclerview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lableRecyclerview.setVisibility(View.GONE);
        }

        if (storeData.isOwner()) {
            viewHolder.tv_owner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_owner.setVisibility(View.GONE);
        }

        // Opens the store detail page by store id in every scene.
        viewHolder.tv_into_shop.setOnClickListener(v -> {
            MainNavigator.goStoreDetail(mContext, storeData.getId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(scene)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                switch (scene) {
                    // Scene "0" hands the whole store to event-bus subscribers, then closes any
                    // AllShopActivity in the stack and this activity.
                    case "0":
                        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new StoreInfoHolder(storeData));
                        if (com.renmera.sdk.common.storage.AppManager.getAppManager().isHasStack(AllShopActivity.class)) {
                            com.renmera.sdk.common.storage.AppManager.getAppManager().finishActivity(AllShopActivity.class);
                        }
                        mContext.finish();
                        break;
                    case "3":
                        // For a logged-in user the choice is saved on the server first and
                        // NearbyStore is posted only on success; error and failure just close this
                        // activity. Guests get the event at once with no server call.
                        if (UserInfoManager.isLogin()) {
                            StoreApi.chooseMyStore(storeData.getId(), new StoreApi.StoreChooseListener() {
                                @Override
                                public void onSuccess() {
                                    com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new NearbyStore(storeData.getId(), storeData.getStoreName(), storeData.getBrandIcon(), storeData.getDistanceText()));
                                    if (com.renmera.sdk.common.storage.AppManager.getAppManager().isHasStack(AllShopActivity.class)) {
                                        com.renmera.sdk.common.storage.AppManager.getAppManager().finishActivity(AllShopActivity.class);
                                    }
                                    mContext.finish();
                                }

                                @Override
                                public void onError() {
                                    mContext.finish();
                                }

                                @Override
                                public void onFailure() {
                                    mContext.finish();
                                }
                            });

                        } else {
                            com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new NearbyStore(storeData.getId(), storeData.getStoreName(), storeData.getBrandIcon(), storeData.getDistanceText()));
                            if (com.renmera.sdk.common.storage.AppManager.getAppManager().isHasStack(AllShopActivity.class)) {
                                com.renmera.sdk.common.storage.AppManager.getAppManager().finishActivity(AllShopActivity.class);
                            }
                            mContext.finish();
                        }

                        break;
                    // Other scenes do nothing on a row tap beyond analytics.
                    default:
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // INVISIBLE rather than GONE keeps the heart's space, so the row layout stays the same in
        // select mode.
        if (ShopStateHelper.isSelectMode(scene)) {
            viewHolder.collectionText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.collectionText.setVisibility(View.VISIBLE);
        }
    }


    private ShopLableItemAdapter adapter;

    private StringBuffer addressSb;

    private SpannableString addressSpannel;

    /**
     * resId 0 removes the compound drawables and allows 160 dp (isY) or 180 dp; otherwise the
     * drawable goes on the left and the max width drops to 140 or 165 dp to leave room for it.
     */
    private void setTextViewDrawable(TextView myTextView, int resId, boolean isY) {
        if (resId == 0) {
            if (isY) {
                myTextView.setMaxWidth(DensityUtils.dip2px(160));
            } else {
                myTextView.setMaxWidth(DensityUtils.dip2px(180));
            }
            myTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (isY) {
                myTextView.setMaxWidth(DensityUtils.dip2px(140));
            } else {
                myTextView.setMaxWidth(DensityUtils.dip2px(165));
            }
            Drawable drawable = mContext.getResources().getDrawable(resId);
            myTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Null until setListener is called; heart taps then skip the callbacks.
     */
    CollectionListener listener;

    public void setListener(CollectionListener collectionListener) {
        this.listener = collectionListener;
    }

    public interface CollectionListener {
        /**
         * 收藏
         */
        public void onCollectionClick(int position, StoreInfoNewResult2.DataBean storeData);

        /**
         * 取消收藏
         */
        public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean storeData);
    }

    /**
     * Looks up each view once per holder; the tag list gets its horizontal layout manager here, so
     * onBind only swaps adapters.
     */
    public class ViewHolder extends Holder {

        ImageView iv_shop_logo;
        View dividerLine;
        TextView tvShopName;
        TextView tvShopAddress;
        RoundConstraintLayout rl_resize;
        TextView collectionText;
        View tv_owner;
        View tv_into_shop;
        RecyclerView lableRecyclerview;
        TextView tv_distance;
        RoundConstraintLayout layout_iv_shop_logo;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_shop_logo = (ImageView) itemView.findViewById(R.id.iv_shop_logo);
            dividerLine = itemView.findViewById(R.id.divider_line);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            rl_resize = itemView.findViewById(R.id.rl_resize);
            collectionText = itemView.findViewById(R.id.iconfont_shop_course_collection);
            tv_owner = itemView.findViewById(R.id.tv_owner);
            tv_into_shop = itemView.findViewById(R.id.tv_into_shop);
            lableRecyclerview = itemView.findViewById(R.id.tv_shop_lable_recyclerview);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            layout_iv_shop_logo = itemView.findViewById(R.id.layout_iv_shop_logo);

            lableRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        }
    }


    public int parseInt(String numStr) {
        // Treats empty input or the literal text "null" as 0; other text goes to Integer.parseInt,
        // e.g. "42" gives 42, while "4a" throws NumberFormatException.
        return StringUtils.isEmpty(numStr) || "null".equals(numStr) ? 0 : Integer.parseInt(numStr);
    }
}
