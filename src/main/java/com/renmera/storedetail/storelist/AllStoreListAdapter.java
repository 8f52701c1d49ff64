/*
 * Binds each store entry in mDatas to one row of a store list, filling in its name with the search
 * text highlighted, its images, a rating area, review count, address, distance, favorite mark,
 * label chips, rights text, active-tag images and an announcement. The rating area shows exactly
 * one of three states: a business-tag image, stars plus a score, or a no-rating text. The
 * bottom-right button passes the store to OnStoreClickListener, logs the event and redraws that
 * row's selection state from SelectedStoreHolder. A tap anywhere else on the row opens the store
 * page through the router.
 */
package com.renmera.storedetail.storelist;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.LKTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.ShopLableItemAdapter;
import com.renmera.storedetail.bean.StoreActiveTag;
import com.renmera.storedetail.storelist.result.StoreListResult;
import com.renmera.storedetail.storelist.selection.SelectedStoreHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AllStoreListAdapter extends RecyclerView.Adapter<AllStoreListAdapter.ViewHolder> {

    /**
     * Used for Glide requests, for creating tag and star ImageViews, for each row's label layout
     * manager and as the router context.
     */
    Activity mContext;
    /**
     * Replaced only by reference in setData. getItemCount treats null as an empty list, but
     * binding reads it without a null check.
     */
    public List<StoreListResult.DataBean> mDatas;
    OnStoreClickListener listener;
    /**
     * Matched against each store name to highlight it. Starts empty.
     */
    String searchKey = "";
    AbstractStoreListView storeSelectMode;


    public AllStoreListAdapter(Activity context) {
        this.mContext = context;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setStoreSelectMode(AbstractStoreListView storeSelectMode) {
        this.storeSelectMode = storeSelectMode;
    }

    /**
     * Only swaps the list and does not notify, so the caller must trigger a refresh afterwards.
     */
    public void setData(List<StoreListResult.DataBean> data) {
        mDatas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context, so the row layout takes the application's theme
        // rather than the Activity's.
        View v = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.storedetail_item_all_store_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The super call routes to the two-argument overload, so a payload update still rebinds
        // the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The position and item are captured by the two click listeners set further down.
        final StoreListResult.DataBean storeListItemInfo = mDatas.get(position);
        viewHolder.tvShopName.setText(DateTimeUtil.highlight(storeListItemInfo.getStoreName(), searchKey));

        Glide.with(mContext)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeListItemInfo.getBrandTypeLogo()))
                .placeholder(R.mipmap.default11)
                .into(viewHolder.iv_shop_logo);

        Glide.with(mContext)
                .load(storeListItemInfo.getImgFace())
                .placeholder(R.drawable.storedetail_map_store_placeholder)
                .into(viewHolder.iv_shop_image);

        //门店评分标记
        if (storeListItemInfo.getStoreBusinessTag() != null && storeListItemInfo.getStoreBusinessTag().size() > 0) {
            // Only the first business tag is shown, even when the list holds more.
            StoreListResult.DataBean.StoreBusinessTag storeBusinessTag = storeListItemInfo.getStoreBusinessTag().get(0);
            viewHolder.llStar.setVisibility(View.GONE);
            viewHolder.tvScore.setVisibility(View.GONE);
            viewHolder.iv_store_star_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_store_no_star.setVisibility(View.GONE);

            // Both sizes stay 0 when either string is empty or fails to parse, which makes the tag
            // image 0×0 px.
            int width = 0;
            int height = 0;
            ViewGroup.LayoutParams layoutParams = viewHolder.iv_store_star_tag.getLayoutParams();
            // Both width and height must be present. For example, "40" and "16" become 40 and 16,
            // which are then converted from dp to pixels.
            try {
                if (!TextUtils.isEmpty(storeBusinessTag.getHeight()) && !TextUtils.isEmpty(storeBusinessTag.getWidth())) {
                    width = Integer.parseInt(storeBusinessTag.getWidth());
                    height = Integer.parseInt(storeBusinessTag.getHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // dip2px converts the dp value to pixels for this device.
            layoutParams.width = DensityUtils.dip2px(width);
            layoutParams.height = DensityUtils.dip2px(height);
            viewHolder.iv_store_star_tag.setLayoutParams(layoutParams);

            Glide.with(mContext)
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeBusinessTag.getIcon()))
                    .into(viewHolder.iv_store_star_tag);

        } else {
            //评价数不少于20才显示评分
            if (storeListItemInfo.getEvaluateCount() >= 20) {
                // Only reached when there is no business tag and at least 20 reviews.
                viewHolder.llStar.setVisibility(View.VISIBLE);
                viewHolder.tvScore.setVisibility(View.VISIBLE);
                viewHolder.iv_store_star_tag.setVisibility(View.GONE);
                viewHolder.tv_store_no_star.setVisibility(View.GONE);
                // An empty score, "0.0" or "0" blanks the number. addStar still runs and then
                // draws five empty stars.
                if (TextUtils.isEmpty(storeListItemInfo.getTotalScore()) || "0.0".equals(storeListItemInfo.getTotalScore())
                        || "0".equals(storeListItemInfo.getTotalScore())) {
                    // The text is set to empty explicitly so a recycled row does not keep the
                    // previous store's score.
                    viewHolder.tvScore.setText("");
                } else {
                    // Rounds half-up to one decimal: "4.65" shows 4.7 and "4" shows 4.0. A
                    // non-numeric score shows no number.
                    try {
                        BigDecimal cost = new BigDecimal(storeListItemInfo.getTotalScore());
                        cost = cost.setScale(1, BigDecimal.ROUND_HALF_UP);
                        viewHolder.tvScore.setText(cost.toString());
                    } catch (NumberFormatException e) {
                        viewHolder.tvScore.setText("");
                    }
                }
                // Stars are computed from the raw score string, not the rounded text. For example,
                // "4.75" shows 4.8 but draws five stars.
                addStar(viewHolder.llStar, storeListItemInfo.getTotalScore());
            } else {
                // Fewer than 20 reviews hides both stars and score and shows the no-rating text.
                viewHolder.llStar.setVisibility(View.GONE);
                viewHolder.tvScore.setVisibility(View.GONE);
                viewHolder.iv_store_star_tag.setVisibility(View.GONE);
                viewHolder.tv_store_no_star.setVisibility(View.VISIBLE);
            }
        }

        // Counts are capped in the display: 12000 shows "9999+条", 35 shows "35条", and below 20 the
        // view is hidden. The text set while hidden has no visible effect.
        if (storeListItemInfo.getEvaluateCount() > 9999) {
            viewHolder.tvEvaluateCount.setVisibility(View.VISIBLE);
            viewHolder.tvEvaluateCount.setText("9999+" + "条");
        } else if (storeListItemInfo.getEvaluateCount() >= 20) {
            viewHolder.tvEvaluateCount.setText(String.format("%d条", storeListItemInfo.getEvaluateCount()));
            viewHolder.tvEvaluateCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEvaluateCount.setVisibility(View.GONE);
            viewHolder.tvEvaluateCount.setText("暂无评价");
        }


        viewHolder.tvShopAddress.setText(storeListItemInfo.getAddr());
        //显示距离
        if (!TextUtils.isEmpty(storeListItemInfo.getDistanceText())) {
            viewHolder.tv_distance.setText(storeListItemInfo.getDistanceText());
        } else {
            // Cleared rather than left alone so a recycled row does not show another store's
            // distance.
            viewHolder.tv_distance.setText("");
        }
        //显示收藏状态
        if (storeListItemInfo.getHasCollection()) {
            viewHolder.collectionText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.collectionText.setVisibility(View.GONE);
        }
        // A new label adapter is built on every bind and replaces the previous one on the row's
        // nested RecyclerView.
        ShopLableItemAdapter shopLableItemAdapter = new ShopLableItemAdapter(mContext);
        // Chips hold at most the first operation tag, followed by every description tag.
        List arrayList = new ArrayList();
        if (storeListItemInfo.getOperationTags() != null && storeListItemInfo.getOperationTags().size() > 0) {
            arrayList.add(storeListItemInfo.getOperationTags().get(0));
        }
        if (storeListItemInfo.getDescTag() != null) {
            arrayList.addAll(storeListItemInfo.getDescTag());
        }
        //显示权益
        if (!TextUtils.isEmpty(storeListItemInfo.getRights())) {
            viewHolder.tvRights.setText(storeListItemInfo.getRights());
            viewHolder.tvRights.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRights.setVisibility(View.GONE);
        }


        shopLableItemAdapter.setData(arrayList);

        // Hiding the list when empty stops a blank row of chips from taking space.
        if (arrayList.size() == 0) {
            viewHolder.lableRecyclerview.setVisibility(View.GONE);
        } else {
            viewHolder.lableRecyclerview.setVisibility(View.VISIBLE);
        }

        viewHolder.lableRecyclerview.setAdapter(shopLableItemAdapter);

        // A row is selected when SelectedStoreHolder's store id equals this item's id. getStoreId
        // must not return null here, or equals throws.
        setSelectUI(viewHolder.rl_container, storeListItemInfo.getStoreStatusTag(), SelectedStoreHolder.INSTANCE.getStoreId().equals(storeListItemInfo.getId()),
                viewHolder.tv_right_bottom_normal, viewHolder.iv_right_bottom_select);
        // Clearing first stops recycled rows from piling up tag images from earlier binds.
        viewHolder.llLabel.removeAllViews();
        if (storeListItemInfo.getStoreActiveTag() != null && storeListItemInfo.getStoreActiveTag().size() > 0) {
            for (StoreActiveTag storeActiveTag : storeListItemInfo.getStoreActiveTag()) {
                ImageView imageView = new ImageView(mContext);
                // The view is added before its params are read because addView creates the
                // LinearLayout.LayoutParams. Before that, getLayoutParams returns null and the
                // cast below would fail.
                viewHolder.llLabel.addView(imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = DensityUtils.dip2px(storeActiveTag.getHeight());
                params.width = DensityUtils.dip2px(storeActiveTag.getWidth());
                // Adds a 4 dp gap after each tag image.
                params.rightMargin = DensityUtils.dip2px(4);
                imageView.setLayoutParams(params);
                Glide.with(mContext).load(storeActiveTag.getUrl()).into(imageView);
            }
        }

        viewHolder.rcl_right_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to the auto-tracking SDK. The same happens for the row click
                // below.
                com.bytedance.applog.tracker.Tracker.onClick(v);

                if (listener != null) {
                    // The listener runs first, and the selection UI below is then read back from
                    // SelectedStoreHolder. Whatever the listener changes shows on this row at
                    // once, while other rows are not refreshed here.
                    listener.onClick(position, storeListItemInfo);
                    try {
                        // 切换到此门店
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("store_id", storeListItemInfo.getId());
                        jsonObject.put("store_name", storeListItemInfo.getStoreName());
                        jsonObject.put("store_brand", String.valueOf(storeListItemInfo.getBrandTypeId()));
                        jsonObject.put("distance_text", storeListItemInfo.getDistanceText());
                        ThirdLog.logTrack("storelist_switch_click", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setSelectUI(viewHolder.rl_container, storeListItemInfo.getStoreStatusTag(), SelectedStoreHolder.INSTANCE.getStoreId().equals(storeListItemInfo.getId()),
                        viewHolder.tv_right_bottom_normal, viewHolder.iv_right_bottom_select);

                // Reports the click to the Sensors Data auto-tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("StoreItemClick", "StoreListPage");
                Bundle bundle = new Bundle();
                // The detail page receives the store id under the key "storeId".
                bundle.putString("storeId", storeListItemInfo.getId());
                RouterHelper.goRouter(mContext, "/physicalStore/physicalStoreEnter", bundle);

                try {
                    // 查看详情
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("store_id", storeListItemInfo.getId());
                    jsonObject.put("store_name", storeListItemInfo.getStoreName());
                    jsonObject.put("store_brand", String.valueOf(storeListItemInfo.getBrandTypeId()));
                    jsonObject.put("distance_text", storeListItemInfo.getDistanceText());
                    ThirdLog.logTrack("storelist_detail_click", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        StoreListResult.DataBean.StoreContentTag store_announce_content = storeListItemInfo.getStoreAnnounceContent();
        StoreListResult.DataBean.StoreContentTag store_announce_title = storeListItemInfo.getStoreAnnounceTitle();
        // The announcement shows only when both its title and content objects exist.
        if (store_announce_content != null && store_announce_title != null) {
            viewHolder.ll_store_announce.setVisibility(View.VISIBLE);
            // Color.parseColor throws on a null or malformed color. The catch then skips the
            // remaining setters, so a bad content color leaves the title unset for this bind.
            try {
                viewHolder.tv_store_announce_content.setText(store_announce_content.getContent());
                viewHolder.tv_store_announce_content.setTextColor(Color.parseColor(store_announce_content.getTextColor()));
                viewHolder.tv_store_announce_title.setText(store_announce_title.getContent());
                viewHolder.tv_store_announce_title.setTextColor(Color.parseColor(store_announce_title.getTextColor()));
                viewHolder.tv_store_announce_title.setSolidColor(Color.parseColor(store_announce_title.getBackColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.ll_store_announce.setVisibility(View.GONE);
        }

    }

    /**
     * 添加星星
     */
    private void addStar(LinearLayout llStar, String totalScoreStr) {
        //给星星之前做一个清除方法
        llStar.removeAllViews();
        // If the string fails to parse, the score stays 0 and five empty stars are drawn.
        double totalScore = 0;
        int full = 0;
        boolean half = false;
        try {
            totalScore = Double.parseDouble(totalScoreStr);
            full = (int) totalScore;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Traced cases: 0.7 draws one half star, 2.3 draws two full and one half, 4.2 draws four
        // full, 4.6 draws four and a half, and 4.8 or above draws five. Any score below 0.5,
        // including a negative one, draws none.
        if (totalScore < 0.5) {
            full = 0;
            half = false;
        } else if (totalScore < 1) {
            full = 0;
            half = true;
        } else if (totalScore < 4) {
            //不足4分时，有小数部分则显示半星
            half = totalScore > full;
        } else if (totalScore < 4.5) {
            //4分4颗星
            full = 4;
            half = false;
        } else if (totalScore <= 4.7) {
            //4.5 4.6 4.7均显示4颗半星
            full = 4;
            half = true;
        } else {
            //4.8分，4.9分显示5颗星
            full = 5;
            half = false;
        }
        //满的减去完整星星数量，剩半个在后面
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(mContext);
            if (full > 0) {
                imageView.setImageResource(R.drawable.storedetail_detail_header_star_full);
                full--;
            } else {
                if (true == half) {
                    imageView.setImageResource(R.drawable.storedetail_detail_header_star_half);
                    half = false;
                } else {
                    imageView.setImageResource(R.drawable.storedetail_detail_header_star_empty);
                }
            }
            llStar.addView(imageView);
            // Puts a 1 dp gap between stars, with none after the fifth.
            if (i < 4) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.rightMargin = DensityUtils.dip2px(1);
                imageView.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the row position and its store when the bottom-right button is tapped.
     */
    public interface OnStoreClickListener {
        void onClick(int position, StoreListResult.DataBean item);
    }


    /**
     * Returns 0 for an empty string or the literal text "null". Any other non-numeric text throws
     * NumberFormatException.
     */
    public int parseInt(String num) {
        if (!StringUtils.isEmpty(num) && !"null".equals(num)) {
            return Integer.parseInt(num);
        } else {
            return 0;
        }
    }


    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_shop_logo;
        TextView tvShopName;
        TextView tvShopAddress;
        ImageView collectionText;
        RecyclerView lableRecyclerview;
        TextView tv_distance;
        TextView tvRights;
        ImageView iv_shop_image;
        TextView tvScore;
        TextView tvEvaluateCount;
        ImageView iv_store_star_tag;
        TextView tv_store_no_star;
        LinearLayout llStar;
        RoundConstraintLayout rcl_right_bottom;
        LinearLayout llLabel;
        LinearLayout ll_store_announce;
        LKTextView tv_store_announce_title;
        TextView tv_store_announce_content;
        RoundConstraintLayout rl_container;
        ImageView iv_right_bottom_select;
        TextView tv_right_bottom_normal;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_shop_logo = itemView.findViewById(R.id.iv_shop_logo);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            collectionText = itemView.findViewById(R.id.iconfont_shop_course_collection);
            lableRecyclerview = itemView.findViewById(R.id.tv_shop_lable_recyclerview);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tvRights = itemView.findViewById(R.id.tv_store_item_rights);
            iv_shop_image = itemView.findViewById(R.id.iv_shop_image);
            tvScore = itemView.findViewById(R.id.tv_store_score);
            tvEvaluateCount = itemView.findViewById(R.id.tv_store_item_evaluateCount);
            iv_store_star_tag = itemView.findViewById(R.id.iv_store_star_tag);
            tv_store_no_star = itemView.findViewById(R.id.tv_store_no_star);
            llStar = itemView.findViewById(R.id.ll_store_star);
            rcl_right_bottom = itemView.findViewById(R.id.rcl_right_bottom);
            llLabel = itemView.findViewById(R.id.ll_shop_label);
            ll_store_announce = itemView.findViewById(R.id.ll_store_announce);
            tv_store_announce_title = itemView.findViewById(R.id.tv_store_announce_title);
            tv_store_announce_content = itemView.findViewById(R.id.tv_store_announce_content);
            rl_container = itemView.findViewById(R.id.rl_container);
            iv_right_bottom_select = itemView.findViewById(R.id.iv_right_bottom_select);
            tv_right_bottom_normal = itemView.findViewById(R.id.tv_right_bottom_normal);
            // The horizontal layout manager is set once per holder. Only the label adapter changes
            // on each bind.
            lableRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Status tag 2 and status tag 1 each get their own background, and any other value gets the
     * normal background. Each has a selected variant. A selected row shows the check image and
     * hides the normal bottom-right text.
     */
    private void setSelectUI(RoundConstraintLayout rl_container, int storeStatusTag, boolean isSelected, TextView tv_right_bottom_normal, ImageView iv_right_bottom_select) {
        if (storeStatusTag == 2) {
            rl_container.setBackgroundResource(isSelected ? R.drawable.bg_store_item_remodel_select : R.drawable.bg_store_item_remodel);
        } else if (storeStatusTag == 1) {
            rl_container.setBackgroundResource(isSelected ? R.drawable.bg_store_item_ready_select : R.drawable.bg_store_item_ready);
        } else {
            rl_container.setBackgroundResource(isSelected ? R.drawable.bg_store_item_normal_select : R.drawable.bg_store_item_normal);
        }
        tv_right_bottom_normal.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        iv_right_bottom_select.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    public void allSelectOrNot(boolean selectAll) {
        for (int i = 0; i < mDatas.size(); i++) {
            StoreListResult.DataBean storeListItemInfo = mDatas.get(i);
        }
    }
}
