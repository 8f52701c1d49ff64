/*
 * Binds AccountBean list items into an account card made of a rights grid, a growth-days counter
 * with an optional animated image, one ad slot, a promo label, a balance figure and a coupon
 * count. isForViewType claims those items, and onBindViewHolder passes each one to bindData.
 * bindData walks the nested SelfSportAccountBean one section at a time. Because holders are
 * recycled, sections overwrite or clear what an earlier bind set, and the two reset helpers serve
 * that purpose. Tapping an area routes through UrlRouter, or through FlutterRouter for coupons,
 * and logs the click.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.FlutterRouter;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.button.StateButton;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.AccountBean;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class MyTabSportAccountDelegate extends BaseActivityDelegate {

    public MyTabSportAccountDelegate(Activity activity) {
        super(activity);
    }

    /**
     * True for any AccountBean, whatever fields it holds, so this delegate creates and binds those
     * rows.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof AccountBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SportAccountViewHolder(inflater.inflate(R.layout.mytab_sport_account_delelegate_layout,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast relies on the host passing back a holder that this delegate created in
        // onCreateViewHolder for an item it claimed.
        SportAccountViewHolder accountViewHolder = (SportAccountViewHolder) holder;
        // Payloads are ignored, so every bind, partial or not, redraws the whole card.
        bindData((AccountBean) items.get(position), position, accountViewHolder);
    }

    /**
     * Shows a day count of 0 with its unit and hides the animated image.
     */
    private void resetGrowingDays(SportAccountViewHolder viewHolder) {
        viewHolder.mMycountSportCountGrowingdurationDaysTxt.setText("0");
        viewHolder.gifImg.setVisibility(View.GONE);
        viewHolder.mMycountSportCountGrowingdurationDaysUnitTextview.setVisibility(View.VISIBLE);
        viewHolder.mMycountSportCountGrowingdurationDaysTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the ad image, text and click listener left from an earlier bind.
     */
    private void clearAdvertisement(SportAccountViewHolder viewHolder) {
        viewHolder.mMycountSportCountGrowingdurationShowthingImg.getImageView().setImageDrawable(null);
        viewHolder.mMycountSportCountGrowingdurationShowthingTxt.setText("");
        viewHolder.mMycountSportCountGrowingdurationShowthingImg.setOnClickListener(null);
    }

    /**
     * Fills the card in order: rights, then growth days together with the ad slot and promo label,
     * then balance, then coupons. The click listeners for the growth, balance and coupon areas are
     * set again on every call past the early return, so a recycled holder always carries this
     * bind's listeners.
     */
    private void bindData(AccountBean accountItem, final int position, final SportAccountViewHolder viewHolder) {
        // Without account data or rights data the row is reset to its defaults and the method
        // returns early.
        if (accountItem == null || accountItem.getAccountBean() == null || accountItem.getAccountBean().getData() == null
                || accountItem.getAccountBean().getData().getRightData() == null) {
            // A null adapter empties the grid, so rights from the previous account in a recycled
            // holder disappear.
            viewHolder.mMycountSportAccountRightGridview.setAdapter(null);
            resetGrowingDays(viewHolder);
            viewHolder.mMycountGrowingDurationDescTxt.setText("");
            // Together with the surrounding lines, this returns every section of the card to its
            // zero state, so nothing from a previously bound account stays visible.
            clearAdvertisement(viewHolder);
            viewHolder.lebiActivityTxt.setVisibility(View.GONE);
            viewHolder.mMycountSportCountLeftmoneyMoneyDaysTxt.setText("0.00");
            viewHolder.mMycountBalanceDescTxt.setText("");
            viewHolder.mMycountSportCountLeftmoneyMoneyCardDaysTxt.setText("0");
            viewHolder.mMycountSportCountLeftmoneyMoneyCardDescTextview.setText("");
            viewHolder.mMycountSportCountLeftmoneyMoneyCardDescNewBtn.setVisibility(View.GONE);
            return;
        }

        // A new grid adapter is built on every bind and attached even when the show list is null;
        // in that case it never receives an update call.
        final MyTabRightsGridAdapter rightsGridAdapter = new MyTabRightsGridAdapter(activity, "one");
        final SelfSportAccountBean sportAccountBean = accountItem.getAccountBean();
        //更新权益
        viewHolder.mMycountSportAccountRightGridview.setAdapter(rightsGridAdapter);
        if (sportAccountBean.getData().getRightData().getRightsShowList() != null) {
            // Exactly two rights use three columns, and any other size, such as 1, 3 or 5, uses
            // four. For example, four rights fill one row of four cells.
            if (accountItem.getAccountBean().getData().getRightData().getRightsShowList().size() == 2) {
                viewHolder.mMycountSportAccountRightGridview.setNumColumns(3);
            } else {
                viewHolder.mMycountSportAccountRightGridview.setNumColumns(4);
            }
            // The adapter receives both the show list and the whole account bean.
            rightsGridAdapter.update(sportAccountBean.getData().getRightData().getRightsShowList(), sportAccountBean);
            //权益查看全部
            viewHolder.mMycountRightAllTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    LeoLog.logElementClick("MyAllRights","Me");
                    //跳转权益
                    UrlRouter router = new UrlRouter(activity);
                    router.router(UserWebViewUrl.ucrights);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        //更新成长时长
        SelfSportAccountBean.DataBean.SportDataBean sportData = sportAccountBean.getData().getSportData();
        if (sportData != null) {
            viewHolder.mMycountSportCountGrowingdurationDaysTxt.setText(sportData.getTotalDayNum() + "");
            //判断NPC显示
            if (StringUtils.isEmpty(sportData.getWaiteReceiveDayNum())
                    || "0".equals(sportData.getWaiteReceiveDayNum())
                    || "0.0".equals(sportData.getWaiteReceiveDayNum())) {
                //没有NPC
                viewHolder.gifImg.setVisibility(View.GONE);
                // Both branches set all three visibilities, so a holder recycled from the other
                // branch is fully restored.
                viewHolder.mMycountSportCountGrowingdurationDaysUnitTextview.setVisibility(View.VISIBLE);
                viewHolder.mMycountSportCountGrowingdurationDaysTxt.setVisibility(View.VISIBLE);
            } else {
                // Reached when the pending value is non-empty and is neither "0" nor "0.0", for
                // example "2" or "0.5". The animated image then takes the place of the day number
                // and its unit.
                viewHolder.gifImg.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                // RESOURCE stores the decoded result on disk, so a later load of the same image
                // can skip decoding.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Glide.with(activity) ties the request to the activity's lifecycle. Calling
                // into() on the same ImageView replaces any earlier request for it, which matters
                // when holders are recycled.
                Glide.with(activity).asGif()
                        .load(sportData.getNpcImg())
                        .apply(requestOptions)
                        .into(viewHolder.gifImg);
                //设置不显示
                viewHolder.mMycountSportCountGrowingdurationDaysUnitTextview.setVisibility(View.GONE);
                // Hiding the number and unit leaves the animated image as the only thing in that
                // spot until a later bind resets the visibilities.
                viewHolder.mMycountSportCountGrowingdurationDaysTxt.setVisibility(View.GONE);
            }

            // A null description shows as empty text, so a recycled holder does not keep the
            // previous row's text.
            viewHolder.mMycountGrowingDurationDescTxt.setText(sportData.getDescription() == null ? "" :
                    sportData.getDescription());
            //广告
            final SceneAdvertisementResult advertisementBean = accountItem.getAccountBean().getAdvertisementResponseBean();
            // With no advertisement, the ad image, text and listener are cleared.
            if (advertisementBean != null && advertisementBean.getData() != null && advertisementBean.getData().getList() != null && advertisementBean.getData().getList().size() > 0) {
                // Only the first entry of the ad list is shown; the condition above ensures the
                // list has at least one entry.
                final SceneAdvertisementResult.DataBean item = advertisementBean.getData().getList().get(0);
                // The picture loads into the CustomImageView's inner ImageView, the same view that
                // clearAdvertisement empties.
                ImageLoadFactory.getLoad().loadGifImage(viewHolder.mMycountSportCountGrowingdurationShowthingImg.getImageView(),
                        advertisementBean.getData().getList().get(0).getPictureUrl());
                viewHolder.mMycountSportCountGrowingdurationShowthingTxt.setText(advertisementBean.getData().getList().get(0).getName());

                // Records an exposure for the ad view with the entry's id, name and link; the
                // click log below receives the same values.
                ViewExposureLogUtils.INSTANCE.exposureLog(viewHolder.mMycountSportCountGrowingdurationShowthingImg, "四宫格", "定向投放", "我的模块", item.getId(), item.getName(), 2, item.getLinkUrl());
                viewHolder.mMycountSportCountGrowingdurationShowthingImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        UrlRouter router = new UrlRouter(activity);
                        // The link is read from the list again at tap time, so it comes from
                        // whatever entry is first at that moment.
                        router.router(advertisementBean.getData().getList().get(0).getLinkUrl());
                        ViewExposureLogUtils.INSTANCE.clickLog("四宫格", "定向投放", "我的模块", item.getId(), item.getName(), 2, item.getLinkUrl());
                        LeoLog.elementClick("SportAccount_AD")
                                .page("Me")
                                .log();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Needed for recycled holders; otherwise the previous row's ad image, name and
                // click action would remain.
                clearAdvertisement(viewHolder);
            }
            //更新乐币
            if (TextUtils.isEmpty(sportData.getAdvertising())) {
                viewHolder.lebiActivityTxt.setVisibility(View.GONE);
            } else {
                viewHolder.lebiActivityTxt.setVisibility(View.VISIBLE);
                String data = sportData.getAdvertising() + "";
                viewHolder.lebiActivityTxt.setText(data);
            }

        } else {
            // Only the day count, its unit and the image visibility are reset here. Description,
            // ad and the currency label keep their previous state.
            resetGrowingDays(viewHolder);
        }

        //成长时长跳转
        viewHolder.mMycountSportCountGrowingdurationDaysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                //跳转成长时长
                UrlRouter router = new UrlRouter(activity);
                // This listener is set whether or not sportData exists, so the growth area is
                // tappable on any card that passed the early return.
                router.router(UserWebViewUrl.groupTimeUrl);
                LeoLog.elementClick("SportAccount_GrowUp")
                        .page("Me")
                        .log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //更新钱包
        SelfSportAccountBean.DataBean.MoneyDataBean moneyData = sportAccountBean.getData().getMoneyData();
        if (moneyData != null) {
            SelfSportAccountBean.DataBean.MoneyDataBean.UserBalanceBean userBalance = moneyData.getUserBalance();
            // A zero balance, or a missing one, shows "0.00" directly. A non-zero balance is cast
            // to int and passed to ToastUtils.getFormatMoney, and the result becomes the text.
            if (userBalance != null && userBalance.getAvailableBalance() != 0) {
                viewHolder.mMycountSportCountLeftmoneyMoneyDaysTxt.setText(ToastUtils.getFormatMoney((int) userBalance.getAvailableBalance())+"");
            } else {
                viewHolder.mMycountSportCountLeftmoneyMoneyDaysTxt.setText("0.00");
            }
            SelfSportAccountBean.DataBean.MoneyDataBean.UserBonusBean userBonus = moneyData.getUserBonus();
            // The first two branches set the same text, so the description depends only on whether
            // userBonus exists and whether its text is null.
            if (userBonus != null && !StringUtils.isEmpty(userBonus.getUsableAmount()+"") && userBonus.getUsableAmount() != 0) {
                viewHolder.mMycountBalanceDescTxt.setText(userBonus.getUsableAmountText() == null ? "" :
                        userBonus.getUsableAmountText());
            } else if (userBonus != null){
                viewHolder.mMycountBalanceDescTxt.setText(userBonus.getUsableAmountText() == null ? "" :
                        userBonus.getUsableAmountText());
            }else{
                viewHolder.mMycountBalanceDescTxt.setText("");
            }
        }else {
            // With no money data, both the balance and its description fall back to defaults.
            viewHolder.mMycountSportCountLeftmoneyMoneyDaysTxt.setText("0.00");
            viewHolder.mMycountBalanceDescTxt.setText("");

        }


        // 余额中心
        viewHolder.mMycountSportCountLeftmoneyMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UrlRouter router = new UrlRouter(activity);
                // Every tap on the balance area routes to the wallet page and is logged under the
                // Me page, like the other routed areas.
                router.router(UserWebViewUrl.myWallet);
                LeoLog.elementClick("SportAccount_Balance")
                        .page("Me")
                        .log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //更新我的卡券
        SelfSportAccountBean.DataBean.ConponDataBean conponData = sportAccountBean.getData().getConponData();
        if (conponData != null) {
            viewHolder.mMycountSportCountLeftmoneyMoneyCardDaysTxt.setText("" + conponData.getTotalCouponNum());
            // The new badge is shown only when the latest coupon count is non-zero; a count of 0
            // hides it.
            if (conponData.getLatestCouponNum() == 0) {
                viewHolder.mMycountSportCountLeftmoneyMoneyCardDescTextview.setText("" + conponData.getLatestCouponText() != null ?
                        conponData.getLatestCouponText() : "");
                viewHolder.mMycountSportCountLeftmoneyMoneyCardDescNewBtn.setVisibility(View.GONE);
            } else {
                viewHolder.mMycountSportCountLeftmoneyMoneyCardDescTextview.setText("" + conponData.getLatestCouponText() != null ?
                        conponData.getLatestCouponText() : "");
                viewHolder.mMycountSportCountLeftmoneyMoneyCardDescNewBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the count is reset here; the description and the badge keep their state from an
            // earlier bind.
            viewHolder.mMycountSportCountLeftmoneyMoneyCardDaysTxt.setText("0");
        }



        // 优惠券
        viewHolder.mMycountSportCountLeftmoneyMoneyCardTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The Flutter coupon page is used only when the config exists, is enabled and has
                // its coupon module switched on. In that case it is opened with an empty parameter
                // map; otherwise the web coupon route opens.
                if (FlutterRouter.flutterConfigureBean != null && FlutterRouter.flutterConfigureBean.enable &&
                        FlutterRouter.flutterConfigureBean.moduleEnableList.couponList) {
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    FlutterRouter.openPageByUrl(v.getContext(), "coupon", paramsMap);
                } else {
                    UrlRouter router = new UrlRouter(activity);
                    router.router(UserWebViewUrl.uccoupon);
                }

                // The click is logged for either destination, after routing has started.
                LeoLog.elementClick("SportAccount_Coupon")
                        .page("Me")
                        .log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Looks up every view of the card once, when the holder is created; bindData then writes into
     * these fields on each bind. The private fields are still reachable from the enclosing
     * delegate because the holder is nested in it.
     */
    public static class SportAccountViewHolder extends RecyclerView.ViewHolder {
        public View rootView;


        public TextView mMycountSportCountNameTxt;
        public RelativeLayout mMycountSportCountRightTitleRel;
        public GridView mMycountSportAccountRightGridview;
        public ConstraintLayout mMycountSportCountGrowingdurationTitleRel;
        public ConstraintLayout mMycountSportCountGrowingdurationDaysLayout;
        public CustomImageView mMycountSportCountGrowingdurationShowthingImg;
        public TextView mMycountSportCountGrowingdurationShowthingTxt;
        public ConstraintLayout mMycountSportCountGrowingdurationDaysAllLayout;
        public TextView mMycountSportCountLeftmoneyMoneyDaysTxt;
        public TextView mMycountSportCountLeftmoneyMoneyUnitTextview;
        public ConstraintLayout mMycountSportCountLeftmoneyMoneyLayout;
        public TextView mMycountSportCountLeftmoneyMoneyCardDaysTxt;
        public TextView mMycountSportCountLeftmoneyMoneyCardTextview;
        public TextView mMycountSportCountLeftmoneyMoneyCardDescTextview;
        public StateButton mMycountSportCountLeftmoneyMoneyCardDescNewBtn;
        public ConstraintLayout mMycountSportCountLeftmoneyMoneyCardTxt;
        public TextView mMycountGrowingDurationDescTxt;
        private TextView mMycountBalanceDescTxt;
        private TextView mMycountRightAllTxt;
        private TextView lebiActivityTxt;
        public TextView mMycountSportCountGrowingdurationDaysTxt;
        public TextView mMycountSportCountGrowingdurationDaysUnitTextview;
        public ImageView gifImg;
        public View dotView;

        public SportAccountViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mMycountSportCountNameTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_name_txt);
            mMycountSportCountRightTitleRel = (RelativeLayout) rootView.findViewById(R.id.mycount_sport_count_right_title_rel);
            mMycountSportAccountRightGridview = (GridView) rootView.findViewById(R.id.mycount_sport_account_right_gridview);
            mMycountSportCountGrowingdurationTitleRel = (ConstraintLayout) rootView.findViewById(R.id.mycount_sport_count_growingduration_title_rel);
            mMycountSportCountGrowingdurationDaysLayout = (ConstraintLayout) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_layout);
            mMycountSportCountGrowingdurationShowthingImg = (CustomImageView) rootView.findViewById(R.id.mycount_sport_count_growingduration_showthing_img);
            mMycountSportCountGrowingdurationShowthingTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_growingduration_showthing_txt);
            mMycountSportCountGrowingdurationDaysAllLayout = (ConstraintLayout) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_all_layout);
            mMycountSportCountLeftmoneyMoneyDaysTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_days_txt);
            mMycountSportCountLeftmoneyMoneyUnitTextview = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_unit_textview);
            mMycountSportCountLeftmoneyMoneyLayout = (ConstraintLayout) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_layout);
            mMycountSportCountLeftmoneyMoneyCardDaysTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_card_days_txt);
            mMycountSportCountLeftmoneyMoneyCardTextview = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_card_textview);
            mMycountSportCountLeftmoneyMoneyCardDescTextview = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_card_desc_textview);
            mMycountSportCountLeftmoneyMoneyCardDescNewBtn = (StateButton) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_card_desc_new_btn);
            mMycountSportCountLeftmoneyMoneyCardTxt = (ConstraintLayout) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_card_txt);
            mMycountGrowingDurationDescTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_desc_textview);
            mMycountBalanceDescTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_leftmoney_money_desc_textview);
            mMycountRightAllTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_right_all_txt);
            lebiActivityTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_growingduration_title_activity_txt);
            mMycountSportCountGrowingdurationDaysTxt = (TextView) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_txt);
            mMycountSportCountGrowingdurationDaysUnitTextview = (TextView) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_unit_textview);
            gifImg = (ImageView) rootView.findViewById(R.id.mycount_sport_count_growingduration_days_img);
            dotView = rootView.findViewById(R.id.mycount_sport_count_growingduration_days_desc_red_dot);

        }

    }
}
