/*
 * Builds the membership-card block of the store page. onBindViewHolder hands the
 * StoreDetailCardBean to the holder's bindData, which first decides from the buy-card flag whether
 * the member panel and card list show at all, then fills the panel's logo, lead bar, description
 * and buy button, and finally shows or hides the horizontal card list by its own data. The buy
 * button's destination is picked by buyCardJump from the status code of the rights data. Brand
 * type and the temporary store id come from static StoreDetailConfig fields read at bind or click
 * time.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.renmera.storedetail.bean.StoreDetailRightPersonDetailBean;
import com.renmera.storedetail.bean.StoreDetailShowBuyCardBean;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Delegate for StoreDetailCardBean rows; each holder it creates receives this delegate's activity.
 */
public class StoreCardDelegate extends BaseActivityDelegate {
    private Activity activity;
    private StoreDetailCardBean cardBean;

    public StoreCardDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailCardBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The activity is passed in so the holder can build its own card adapter and routers.
        return new CardViewHolder(activity, inflater.inflate(R.layout.storedetail_item_store_detail_cards, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CardViewHolder headerViewHolder = (CardViewHolder) holder;
        // Stored on every bind; the holder receives the same list item directly.
        this.cardBean = (StoreDetailCardBean) items.get(position);
        headerViewHolder.bindData((StoreDetailCardBean) items.get(position));
    }

    /**
     * Non-static so that showDiffLeadBar in the outer class can reach its private views.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycler_store_cards;
        private ImageView imgFlag;
        private ConstraintLayout cl_is_vip;
        private TextView descTextView;
        private TextView btn_buy_card;
        private ConstraintLayout rootView;
        private TextView forwardSellingTxt;
        private LinearLayout sellingLin;
        private TextView buyRightNow;
        private TextView nowPrice;
        private TextView oldPrice;
        private TextView recycleviewTitleTxt;
        private Activity mActivity;
        private StoreDetailCardItemAdapter adapter;


        /**
         * Each holder gets its own horizontal layout manager and StoreDetailCardItemAdapter, so
         * the card lists of different holders never share data.
         */
        public CardViewHolder(Activity activity,View itemView) {
            super(itemView);
            mActivity = activity;
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter = new StoreDetailCardItemAdapter(mActivity);

            recycler_store_cards = itemView.findViewById(R.id.recycler_store_cards);
            recycler_store_cards.setLayoutManager(layoutManager);

            imgFlag = itemView.findViewById(R.id.img_flag);

            cl_is_vip = itemView.findViewById(R.id.cl_is_vip);
            btn_buy_card = itemView.findViewById(R.id.btn_buy_card);
            rootView = itemView.findViewById(R.id.root_store_cards_not_vip_clayout);

            descTextView = itemView.findViewById(R.id.store_detail_desc);
            forwardSellingTxt = itemView.findViewById(R.id.store_detail_forwardselling_txt);
            sellingLin = itemView.findViewById(R.id.store_detail_sell_lin);
            buyRightNow = itemView.findViewById(R.id.store_detail_buy_rightnow_txt);
            nowPrice = itemView.findViewById(R.id.store_detail_sell_nowprice_txt);
            oldPrice = itemView.findViewById(R.id.store_detail_sell_beforeprice_txt);

            recycleviewTitleTxt = itemView.findViewById(R.id.recycler_store_cards_title_txt);

        }

        void bindData(StoreDetailCardBean storeDetailCardBean) {
            // A null bean leaves the holder's views as an earlier bind left them.
            if (storeDetailCardBean == null) return;
            StoreDetailCardBean.DataBean dataBean = storeDetailCardBean.getData();
            StoreDetailShowBuyCardBean storeDetailShowBuyCardBean = storeDetailCardBean.getStoreDetailShowBuyCardBean();

            // Without buy-card flag data, or when the flag says members are not supported, both
            // the card list and the member panel are hidden; only a supported flag makes them
            // visible and fills the panel.
            if (storeDetailShowBuyCardBean != null && storeDetailShowBuyCardBean.getData() != null) {
                if (!storeDetailShowBuyCardBean.getData().isSupportMember()){
                    recycler_store_cards.setVisibility(View.GONE);
                    cl_is_vip.setVisibility(View.GONE);
                }else {
                    recycler_store_cards.setVisibility(View.VISIBLE);
                    cl_is_vip.setVisibility(View.VISIBLE);
                    //logo
                    if (storeDetailCardBean != null && storeDetailCardBean.getRightPersonDetailBean() != null && storeDetailCardBean.getRightPersonDetailBean().getData() != null) {
                        storeDetailCardBean.getRightPersonDetailBean().getData().getActivityInfo();
                        // Brand type 8 gets one logo image and every other value gets the other;
                        // the value is the static one in StoreDetailConfig at bind time.
                        if (StoreDetailConfig.brandType == 8) {
                            imgFlag.setImageResource(R.mipmap.storedetail_memcard_word_card);
                        } else {
                            imgFlag.setImageResource(R.mipmap.storedetail_memcard_word_lk);
                        }

                        boolean isShowFlashSeller = false;
                        // Always passed false here, so the regular bar with description and buy
                        // button shows and the presale views stay hidden.
                        showDiffLeadBar(isShowFlashSeller, this);

                        if (storeDetailCardBean != null && storeDetailCardBean.getRightPersonDetailBean() != null && storeDetailCardBean.getRightPersonDetailBean().getData() != null) {
                            // The description comes from the rights data's time message, and the
                            // button's label and action from its status.
                            descTextView.setText(storeDetailCardBean.getRightPersonDetailBean().getData().getTimeShowMsg());
                            //button
                            buyCardJump(storeDetailCardBean.getRightPersonDetailBean().getData(), btn_buy_card);
                        } else {
                            //隐藏cl_is_vip
                            cl_is_vip.setVisibility(View.GONE);
                        }

                    } else {
                        //隐藏cl_is_vip
                        cl_is_vip.setVisibility(View.GONE);
                    }
                }

            }else{
                recycler_store_cards.setVisibility(View.GONE);
                cl_is_vip.setVisibility(View.GONE);
            }

            // Logs the whole bean at error level on every bind.
            Log.e("StoreDetailCardDelegate", storeDetailCardBean.toString());
            // Runs after the membership block and overrides its choice for the card list: an empty
            // list hides the list and its title, a non-empty list shows both even when members are
            // not supported, and a null list or data hides them.
            if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() == 0) {
                recycler_store_cards.setVisibility(View.GONE);
                recycleviewTitleTxt.setVisibility(View.GONE);

            } else {
                if (dataBean != null && dataBean.getList() != null) {
                    recycleviewTitleTxt.setVisibility(View.VISIBLE);
                    recycler_store_cards.setVisibility(View.VISIBLE);
                    // The adapter is attached on every bind so the list always shows this holder's
                    // own adapter.
                    recycler_store_cards.setAdapter(adapter);
                    // Passes this bind's list to the holder's own adapter through update.
                    adapter.update(dataBean.getList());
                }else {
                    recycler_store_cards.setVisibility(View.GONE);
                    recycleviewTitleTxt.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Picks the button's label and click target from the status: 1 and 3 follow the rights
         * data's action URL, 2 opens the self-operated VIP card page for its merchant id, and 4
         * opens the buy-card web page for the static temporary store id. Any other status leaves
         * the text and listener as a previous bind of this holder set them.
         */
        private void buyCardJump(StoreDetailRightPersonDetailBean.RightPersonDetailDataBean userInfoData, TextView btn_buy_card) {
            if (1 == userInfoData.getStatus()) {
                // Concatenating with "" turns the message into a string, so a null message
                // displays as "null".
                btn_buy_card.setText("" + userInfoData.getStatusButtonShowMsg());
                btn_buy_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        jumpBuyCardJump(userInfoData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (2 == userInfoData.getStatus()) {
                btn_buy_card.setText("" + userInfoData.getStatusButtonShowMsg());
                btn_buy_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // The merchant id is substituted for %s in the route when the button is
                        // tapped.
                        String url = String.format("lekefitness://app.renmera.com/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s", userInfoData.getMerchantId());
                        new UrlRouter(mActivity).router(url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (4 == userInfoData.getStatus()) {
                btn_buy_card.setText("" + userInfoData.getStatusButtonShowMsg());
                btn_buy_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // The store id is read from StoreDetailConfig when the button is tapped,
                        // not when it is bound.
                        new UrlRouter(mActivity).router(UserWebViewUrl.buyCardDetailUrl + "?storeId=" + StoreDetailConfig.storeIdTemp);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (3 == userInfoData.getStatus()) {
                btn_buy_card.setText("" + userInfoData.getStatusButtonShowMsg());
                btn_buy_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        jumpBuyCardJump(userInfoData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        /**
         * Routes only when the action URL is non-empty; otherwise a tap does nothing beyond the
         * click tracking.
         */
        private void jumpBuyCardJump(StoreDetailRightPersonDetailBean.RightPersonDetailDataBean data) {
            if (!StringUtils.isEmpty(data.getActionUrl())) {
                new UrlRouter(mActivity).router("" + data.getActionUrl());
            }
        }
    }

    /**
     * Switches between two mutually exclusive bars: true hides the buy button and description and
     * shows the five presale views, false does the reverse.
     */
    private void showDiffLeadBar(boolean isShowFlashSeller, CardViewHolder holder) {
        if (isShowFlashSeller) {
            holder.btn_buy_card.setVisibility(View.GONE);
            holder.descTextView.setVisibility(View.GONE);

            holder.forwardSellingTxt.setVisibility(View.VISIBLE);
            holder.sellingLin.setVisibility(View.VISIBLE);
            holder.buyRightNow.setVisibility(View.VISIBLE);
            holder.nowPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setVisibility(View.VISIBLE);
        } else {
            holder.btn_buy_card.setVisibility(View.VISIBLE);
            holder.descTextView.setVisibility(View.VISIBLE);

            holder.forwardSellingTxt.setVisibility(View.GONE);
            holder.sellingLin.setVisibility(View.GONE);
            holder.buyRightNow.setVisibility(View.GONE);
            holder.nowPrice.setVisibility(View.GONE);
            holder.oldPrice.setVisibility(View.GONE);
        }
    }
}
