/*
 * Binds a list of store entries into recycled RecyclerView rows showing the name highlighted by a
 * search key, brand icon, address, distance, a favourite heart and a horizontal row of tags.
 * Callers supply the list, search key, scene and a presenter through setters, and binding happens
 * in onBindViewHolder. The presenter's runtime type picks the row behaviour: a
 * SelectStoreBottomPanel turns rows into checkboxes that toggle a selected flag on the data items,
 * capped at ten, while any other presenter gets each tapped store forwarded along with a tracking
 * event. Heart taps are only reported to the optional listener. Because the list is held by
 * reference, selection flags set here are seen by whoever supplied it.
 */
package com.renmera.fitness.main.selectstore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.adapter.ShopLableItemAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllStoreListAdapter extends RecyclerView.Adapter<AllStoreListAdapter.ViewHolder> {

    /**
     * Used for Glide, resources, toasts and the tag adapter, while row views are inflated from the
     * application context.
     */
    Activity mContext;
    /**
     * Held by reference: toggled selection flags change the caller's items, and getItemCount reads
     * its size directly.
     */
    List<StoreInfoNewResult2.DataBean> mDatas;
    private ShopLableItemAdapter adapter;


    OnStoreCollectionClickListener listener;

    /**
     * Defaults to empty and is passed with each store name to the highlight helper on every bind.
     */
    String searchKey = "";

    /**
     * Forwarded to ShopStateHelper for heart visibility and bottom text, and to the presenter on
     * every row tap.
     */
    private String scene = "";

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Its runtime type picks the row mode; it must be set before any row is tapped, because both
     * tap handlers call it without a null check.
     */
    BaseStoreSelectPresenter storeSelectMode;

    public AllStoreListAdapter(Activity mContext) {

        this.mContext = mContext;
    }

    public void setStoreSelectMode(BaseStoreSelectPresenter storeSelectMode) {
        this.storeSelectMode = storeSelectMode;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Only stores the reference; rows redraw once the caller notifies the adapter.
     */
    public void setData(List<StoreInfoNewResult2.DataBean> mDatas) {

        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView itself attaches the row while the parent's layout
        // params still apply.
        return new ViewHolder(LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.item_all_store_list, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final StoreInfoNewResult2.DataBean storeData = mDatas.get(position);

        viewHolder.tvShopName.setText(DateTimeUtil.highlight(storeData.getStoreName(), searchKey));

        Glide.with(mContext).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeData.getBrandIcon())).placeholder(R.mipmap.default11).into(viewHolder.iv_shop_logo);

        // The icon container is hidden when the URL is blank, so the loaded image only shows when
        // a brand icon exists.
        viewHolder.layout_iv_shop_logo.setVisibility(StringUtils.isNotBlank(storeData.getBrandIcon()) ? View.VISIBLE : View.GONE);

        // Radii are converted from dp on every bind: 4 dp on the icon frame, 8 dp on the row
        // container.
        viewHolder.layout_iv_shop_logo.setRadius(DensityUtils.dip2px(4));
        viewHolder.rl_resize.setRadius(DensityUtils.dip2px(8));
        viewHolder.tvShopAddress.setText(storeData.getAddr());

        // Zero yields an empty label instead of a number, cleared explicitly because the row view
        // is recycled. Values above 1000 switch to kilometres with two decimals, e.g. 3000 gives
        // "3.00 km", while 1000 and 640 show as "1000 m" and "640 m".
        if (storeData.getDistance() != 0) {
            String content = "";
            if (storeData.getDistance() > 1000) {
                float b = storeData.getDistance() / 1000;
                content = String.format("%.2f", b) + " km";
            } else {
                content = (int) storeData.getDistance() + " m";
            }

            viewHolder.tv_distance.setText(content);
        } else {
            viewHolder.tv_distance.setText("");
        }


        // 0 means not a favourite, giving the empty heart in grey; any other value gives the solid
        // heart in the highlight colour.
        if (storeData.getIsCollection() == 0) {

            viewHolder.collectionText.setText(R.string.homepage_heart_empty);
            viewHolder.collectionText.setTextColor(mContext.getResources().getColor(R.color.exercise_bbbbbb));
        } else {

            viewHolder.collectionText.setText(R.string.homepage_heart_solid);
            viewHolder.collectionText.setTextColor(mContext.getResources().getColor(R.color.home_shop_heart));
        }

        viewHolder.collectionText.setVisibility(ShopStateHelper.needShowCollection(scene) ? View.VISIBLE : View.GONE);

        // The tap is only reported: the adapter never flips isCollection itself, so the listener
        // has to update the item and refresh the row, and with no listener nothing changes.
        viewHolder.collectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    if (storeData.getIsCollection() == 0) {
                        listener.onCollectionClick(position, storeData);
                    } else {
                        listener.onNoCollectionClick(position, storeData);

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tag order is operation tags, then the owner tag, then description tags minus any with
        // the same text as the owner tag, so an owner store whose description carries that tag
        // shows it once.
        List<Object> list = new ArrayList<>();
        if (storeData.getOperationTags() != null) {
            list.addAll(storeData.getOperationTags());
        }
        if(storeData.isOwner()){
            list.add(new StoreInfoNewResult2.TagBean("自营"));
        }
        if (storeData.getDescTag() != null) {
            for (StoreInfoNewResult2.TagBean item : storeData.getDescTag()) {
                if(!"自营".equals(item.getText())){
                    list.add(item);
                }

            }
        }
        // An empty list hides the tag row; otherwise a new ShopLableItemAdapter is built on each
        // bind, replacing the field's previous instance.
        if (list.isEmpty()) {
            viewHolder.lableRecyclerview.setVisibility(View.GONE);

        } else {
            adapter = new ShopLableItemAdapter(mContext);
            adapter.setData(list);
            viewHolder.lableRecyclerview.setAdapter(adapter);
            viewHolder.lableRecyclerview.setVisibility(View.VISIBLE);
        }
        // In multi-select mode the checkbox icon replaces the bottom text and shows the item's
        // selected flag as it stands at bind time.
        if (storeSelectMode instanceof SelectStoreBottomPanel) {
            viewHolder.iv_item_select.setVisibility(View.VISIBLE);
            viewHolder.tv_right_bottom_text.setVisibility(View.GONE);

            if (!storeData.isSelected()) {
                viewHolder.iv_item_select.setImageResource(R.mipmap.icon_shop_list_select_n);
            } else {
                viewHolder.iv_item_select.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    // Counts across the whole list, not just visible rows, so stores scrolled
                    // off-screen count toward the cap.
                    int count = 0;
                    for (int i = 0; i < mDatas.size(); i++) {

                        if (mDatas.get(i).isSelected()) {
                            count++;
                        }
                    }

                    // At most 10 stores may be selected; deselecting is always allowed
                    if (!storeData.isSelected() && count >= 10) {

                        // With 10 already selected, tapping an eleventh unselected store stops
                        // here with a toast and leaves its flag unchanged.
                        ToastUtils.makeText(mContext, "最多选择10个门店", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Flips the flag on the shared item, redraws only this row's icon, then passes
                    // the item in its new state to the presenter.
                    storeData.setSelected(!storeData.isSelected());
                    viewHolder.iv_item_select.setImageResource(storeData.isSelected() ? R.mipmap.storedetail_icon_shop_list_select_s : R.mipmap.icon_shop_list_select_n);

                    storeSelectMode.selectActionListener(scene, storeData);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });


        } else {
            // In single-tap mode the bottom text replaces the checkbox, and ShopStateHelper fills
            // it from the store and scene.
            viewHolder.iv_item_select.setVisibility(View.GONE);
            viewHolder.tv_right_bottom_text.setVisibility(View.VISIBLE);
            ShopStateHelper.uiRightBottomTextWithScene(this.mContext,storeData,this.scene,viewHolder.tv_right_bottom_text);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The presenter is notified before the tracking payload is built; a
                    // JSONException only prints a stack trace, and the event is still logged with
                    // whatever fields were added.
                    storeSelectMode.selectActionListener(scene, storeData);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("store_id", storeData.getId());
                        jsonObject.put("store_name", storeData.getStoreName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ThirdLog.logTrack("StoreListPageStoreCardClick", jsonObject);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData receives a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_shop_logo;
        View dividerLine;

        TextView tvShopName, tvShopAddress, tv_distance;

        TextView collectionText, tv_right_bottom_text;

        RecyclerView lableRecyclerview;

        RoundConstraintLayout layout_iv_shop_logo, rl_resize;

        ImageView iv_item_select;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_shop_logo = itemView.findViewById(R.id.iv_shop_logo);
            dividerLine = itemView.findViewById(R.id.divider_line);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            rl_resize = itemView.findViewById(R.id.rl_resize);
            collectionText = itemView.findViewById(R.id.iconfont_shop_course_collection);
            tv_right_bottom_text = itemView.findViewById(R.id.tv_right_bottom_text);
            lableRecyclerview = itemView.findViewById(R.id.tv_shop_lable_recyclerview);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            layout_iv_shop_logo = itemView.findViewById(R.id.layout_iv_shop_logo);
            iv_item_select = itemView.findViewById(R.id.iv_item_select);
            // Set once per holder so rebinding only swaps the tag adapter, laying tags out in a
            // single horizontal row.
            lableRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Driven by the heart icon: onCollectionClick when the store is not yet a favourite,
     * onNoCollectionClick when it already is.
     */
    public interface OnStoreCollectionClickListener {
        void onCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean);

        void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean);
    }

    public void setListener(OnStoreCollectionClickListener listener) {
        this.listener = listener;
    }


    /**
     * Empty input or the literal text "null" gives 0; other text goes straight to
     * Integer.parseInt, so "12" gives 12 but "1.5" throws NumberFormatException.
     */
    public int parseInt(String value) {
        if (!StringUtils.isEmpty(value) && !"null".equals(value)) {
            return Integer.parseInt(value);
        }
        return 0;
    }

    /**
     * Sets every item's flag without the ten-store cap and without notifying the adapter, so
     * callers refresh rows themselves; setData must already hold a non-null list.
     */
    public void allSelectOrNot(boolean select) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(select);
        }

    }
}
