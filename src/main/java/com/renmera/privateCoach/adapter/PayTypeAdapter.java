/*
 * Renders the payment-method rows of a cashier list and reports which row the user taps. The
 * caller passes the rows through update() and the order-wide amounts through setDataInfo() and
 * setIfNeedBonus(). getView() then picks one of two row layouts for each position, bind() fills
 * it, and loadListener() forwards taps to an OnPayItemClickListener. The row whose key equals the
 * balance channel is checked against the order price; when the balance falls short, the row is
 * greyed out and shows a recharge button instead of a select mark. Selection is only a stored
 * index, so the caller sets it and then refreshes the list.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.business.bean.orderpay.PayModeBean;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    static final String TAG = "PayTypeAdapter";
    /**
     * Index of the row drawn with the selected icon. It starts on the first row, and -1 (set by
     * clearSelected) matches no row.
     */
    int selectedPosition = 0;
    private List<PayModeBean.DataBean.ListBean> mData;
    protected Activity mContext;
    private LayoutInflater mInflater;
    /**
     * View type ids returned by getItemViewType. They have to stay within 0 and 1 because
     * getViewTypeCount reports 2 types and the list recycles views by these ids.
     */
    private final int normalType = 0;
    private final int centerType = 1;
    /**
     * Channel keys whose rows get their description redrawn in the warning colour, as decided by
     * cantCompositePay.
     */
    private String smkChannel;
    private String ccbChannel;
    /**
     * Copied from the response in setDataInfo. Until it is called they stay 0 or null, so no row
     * is treated as the balance row.
     */
    private PayModeBean.DataBean payModeBean;
    private double usableAmount;
    private double orderPrice;
    /**
     * Set through setIfNeedBonus; when true, the usable bonus is added to the balance before it is
     * compared with the order price.
     */
    private boolean needBounus;
    private double balanceMoney;
    private String balanceChannel;
    private OnPayItemClickListener mOnPayItemClickListener;

    /**
     * The inflater uses the application context, while colour lookups and tag inflation in bind
     * use the activity held in mContext.
     */
    public PayTypeAdapter(Activity context) {
        WeakReference<Activity> mWeakReference = new WeakReference<Activity>(context);
        mContext = mWeakReference.get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        this.mData = new ArrayList<>();
    }


    /**
     * A null response or null data is ignored and the previous values are kept. This method does
     * not refresh the list, so new values appear on the next bind, for example after update().
     */
    public void setDataInfo(PayModeBean payModeBean) {
        if (payModeBean == null || payModeBean.getData() == null) {
            return;
        }
        this.payModeBean = payModeBean.getData();
        this.usableAmount = payModeBean.getData().getUsableBonusResp().getUsableAmount();
        this.orderPrice = payModeBean.getData().getFactPrice();
        this.balanceChannel = payModeBean.getData().getBalanceChannel();
        this.balanceMoney = payModeBean.getData().getBalance();
        this.smkChannel = payModeBean.getData().getSmkChannel();
        this.ccbChannel = payModeBean.getData().getCcbChannel();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // A row uses the normal layout, which has a description line and a recharge button, when
        // it is the balance row, has percentOff above zero, or has a description. Otherwise it
        // uses the compact centre layout. For example, a non-balance row with percentOff 0 and no
        // description gets centerType.
        if ((balanceChannel != null && balanceChannel.equals(mData.get(position).getKey()))
                || mData.get(position).getPercentOff() > 0
                || !TextUtils.isEmpty(mData.get(position).getDescribe())) {
            return normalType;
        } else {
            return centerType;
        }
    }

    /**
     * True only for a non-null key equal to the smk or ccb channel key; a null item, a null key or
     * null channel fields give false.
     */
    private boolean cantCompositePay(PayModeBean.DataBean.ListBean item) {
        boolean cantPay = false;
        if (item != null && item.getKey() != null) {
            if (item.getKey().equals(smkChannel)
                    || item.getKey().equals(ccbChannel)) {
                cantPay = true;
            }
        }
        return cantPay;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Every row reports id 0, so the ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Holds the view lookups for the compact layout and is stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    private static class CenterViewHolder {
        View content;
        CustomImageView iv_payicon;
        TextView tv_paytype;
        FlowLayout flow_layout;
        ImageView iv_selectestate;
        View v_frame;
    }

    /**
     * Holds the view lookups for the normal layout, including the description line and the
     * recharge button that balance rows toggle.
     */
    static class NormalViewHolder {
        View content;
        TextView tv_paytype;
        CustomImageView iv_payicon;
        ImageView iv_selectestate;
        FlowLayout flow_layout;
        TextView tv_desc;
        TextView tv_recharge;
        View v_frame;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalViewHolder normalViewHolder = null;
        CenterViewHolder centerViewHolder = null;
        // A new view is inflated with the layout for the row's type. A recycled view is reused as
        // is, because the list only hands back views of the same type, so its tag can be cast to
        // that type's holder.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == normalType) {
                normalViewHolder = new NormalViewHolder();
                convertView = mInflater.inflate(R.layout.coach_item_paytype_normal, parent, false);
                normalViewHolder.content = convertView.findViewById(R.id.content);
                normalViewHolder.tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
                normalViewHolder.iv_payicon = (CustomImageView) convertView.findViewById(R.id.iv_payicon);
                normalViewHolder.iv_selectestate = (ImageView) convertView.findViewById(R.id.iv_selectestate);
                normalViewHolder.flow_layout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
                normalViewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                normalViewHolder.tv_recharge = (TextView) convertView.findViewById(R.id.tv_recharge);
                normalViewHolder.v_frame = convertView.findViewById(R.id.v_frame);

                convertView.setTag(normalViewHolder);
            } else if (type == centerType) {
                centerViewHolder = new CenterViewHolder();

                convertView = mInflater.inflate(R.layout.coach_item_paytype_center, parent, false);
                centerViewHolder.content = convertView.findViewById(R.id.content);
                centerViewHolder.iv_payicon = (CustomImageView) convertView.findViewById(R.id.iv_payicon);
                centerViewHolder.tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
                centerViewHolder.flow_layout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
                centerViewHolder.iv_selectestate = (ImageView) convertView.findViewById(R.id.iv_selectestate);
                centerViewHolder.v_frame = convertView.findViewById(R.id.v_frame);

                convertView.setTag(centerViewHolder);
            }
        } else {
            int type = getItemViewType(position);
            if (type == normalType) {
                normalViewHolder = (NormalViewHolder) convertView.getTag();
            } else if (type == centerType) {
                centerViewHolder = (CenterViewHolder) convertView.getTag();
            }
        }

        // Only the holder for this row's type is non-null, and bind recomputes the type so it
        // touches only that holder.
        bind(position, normalViewHolder, centerViewHolder);
        // The click listener is replaced on every bind so that it refers to this position.
        loadListener(convertView, position);
        return convertView;
    }

    public void setOnPayItemClickListener(OnPayItemClickListener mOnPayItemClickListener) {
        this.mOnPayItemClickListener = mOnPayItemClickListener;
    }

    private void loadListener(View convertView, final int position) {
        if (convertView != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The row is read when tapped, not when bound, so the item currently at this
                    // index is the one reported.
                    PayModeBean.DataBean.ListBean listBean = mData.get(position);
                    // 支付方式切换
                    if (mOnPayItemClickListener != null && listBean != null) {
                        // The adapter does not change selectedPosition here; the selection moves
                        // only if the listener calls setSelectedPosition and refreshes the list.
                        mOnPayItemClickListener.onPayItemClick(listBean, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void bind(int position, NormalViewHolder normalViewHolder, CenterViewHolder centerViewHolder) {
        // One layout params object with a 5dp right margin is shared by every tag view added
        // during this bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin5dp = DensityUtils.dip2px(mContext, 5f);
        params.setMargins(0, 0, margin5dp, 0);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int type = getItemViewType(position);
        if (type == normalType) {
            PayModeBean.DataBean.ListBean payItem = mData.get(position);
            if (payItem == null) {
                return;
            }
            normalViewHolder.tv_paytype.setText(payItem.getValue());

            // The balance row's state depends on whether the balance covers the order price. A
            // percentOff above zero scales the price; otherwise the full price is used with a
            // factor of 1.0.
            if (balanceChannel != null && balanceChannel.equals(payItem.getKey())) {
                if (payItem.getPercentOff() > 0) {
                    judgeBalanceStatus(normalViewHolder, needBounus, balanceMoney, usableAmount, orderPrice, payItem, payItem.getPercentOff());
                } else {
                    judgeBalanceStatus(normalViewHolder, needBounus, balanceMoney, usableAmount, orderPrice, payItem, 1.0);
                }
            } else {
                // Every non-balance row resets visibility, colours and icon alpha, because a
                // recycled view may come from a greyed-out balance row.
                normalViewHolder.iv_selectestate.setVisibility(View.VISIBLE);
                normalViewHolder.tv_recharge.setVisibility(View.GONE);
                normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
                normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.coach_color_8c8c8c));
                normalViewHolder.iv_payicon.setAlpha(1f);

                // A discount shows "支付立减" followed by the discount amount in the accent colour;
                // otherwise the item's description is shown in grey.
                if (payItem.getPercentOff() > 0) {
                    String head = HtmlUtils.setHtmlText("#8c8c8c", "支付立减");
                    String tail = HtmlUtils.setHtmlText("#FA4A11", ActualPriceUtils.getActualPrice(payItem.getDiscountAmount()) + "元");
                    normalViewHolder.tv_desc.setText(Html.fromHtml(head + tail));
                } else {
                    normalViewHolder.tv_desc.setText(Html.fromHtml(HtmlUtils.setHtmlText("#8c8c8c", payItem.getDescribe())));
                }
                // For smk or ccb channel rows, this overwrites the text set above with the
                // description in the warning colour, even when a discount was shown.
                if (cantCompositePay(payItem)) {
                    normalViewHolder.tv_desc.setText(Html.fromHtml(HtmlUtils.setHtmlText("#FB5C3B", payItem.getDescribe())));
                }
            }

            ImageLoadFactory.getLoad().loadImage(normalViewHolder.iv_payicon, payItem.getIcon(), R.mipmap.default11, R.mipmap.default11);

            // Recycled rows keep the tags of their previous item, so the flow layout is emptied
            // first.
            if (normalViewHolder.flow_layout.getChildCount() > 0) {
                normalViewHolder.flow_layout.removeAllViews();
            }

            // The loop breaks after the first non-empty tag, so at most one tag is added. The
            // layout is shown whenever the tag list is non-empty, even if every tag is blank.
            if (payItem.getTags() != null && payItem.getTags().size() > 0) {
                for (int i = 0; i < payItem.getTags().size(); i++) {
                    if (!TextUtils.isEmpty(payItem.getTags().get(i))) {
                        TextView tag = (TextView) inflater.inflate(R.layout.coach_cashier_item_paymode_tag, null);
                        tag.setText(payItem.getTags().get(i));
                        normalViewHolder.flow_layout.addView(tag, params);
                        break;
                    }
                }
                normalViewHolder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.flow_layout.setVisibility(View.GONE);
            }
            LogUtils.e("test", "===============2 selectedPosition = " + selectedPosition + " position = " + position);
            // Each row sets one of the two icons, so a recycled view never keeps a stale mark. On
            // a balance row that cannot pay, the icon is hidden anyway.
            if (selectedPosition == position) {
                normalViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_selected);
            } else {
                normalViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_unselected);
            }
        } else if (type == centerType) {
            // The compact layout shows only the name, icon, first non-empty tag and selection
            // mark, using the same tag and selection rules as the normal layout.
            PayModeBean.DataBean.ListBean payItem = mData.get(position);
            if (payItem == null) {
                return;
            }
            centerViewHolder.tv_paytype.setText(payItem.getValue());
            ImageLoadFactory.getLoad().loadImage(centerViewHolder.iv_payicon, payItem.getIcon(), R.mipmap.default11, R.mipmap.default11);
            if (centerViewHolder.flow_layout.getChildCount() > 0) {
                centerViewHolder.flow_layout.removeAllViews();
            }
            if (payItem.getTags() != null && payItem.getTags().size() > 0) {
                for (int i = 0; i < payItem.getTags().size(); i++) {
                    if (!TextUtils.isEmpty(payItem.getTags().get(i))) {
                        TextView tag = (TextView) inflater.inflate(R.layout.coach_cashier_item_paymode_tag, null);
                        tag.setText(payItem.getTags().get(i));
                        centerViewHolder.flow_layout.addView(tag, params);
                        break;
                    }
                }
                centerViewHolder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                centerViewHolder.flow_layout.setVisibility(View.GONE);
            }
            LogUtils.e("test", "===============1 selectedPosition = " + selectedPosition + " position = " + position);
            // 设置默认选中状态
            if (selectedPosition == position) {
                centerViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_selected);
            } else {
                centerViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_unselected);
            }
        }
    }

    /**
     * Example: an orderPrice of 100 and a percentOff of 0.9 give a threshold of 90. With bonus
     * included, a balance of 60 plus a usable bonus of 40 makes 100, so the row is usable; without
     * bonus, 60 is below 90 and the row is greyed out.
     */
    private void judgeBalanceStatus(NormalViewHolder normalViewHolder, boolean ifNeedBonus, double balanceMoney, double usableAmount, double orderPrice, PayModeBean.DataBean.ListBean payItem, double percentOff) {
        if (ifNeedBonus) {
            if ((balanceMoney + usableAmount) >= (orderPrice * percentOff)) {
                setBalanceMoneyState(true, normalViewHolder, payItem);
            } else {
                setBalanceMoneyState(false, normalViewHolder, payItem);
            }
        } else {
            if (balanceMoney >= (orderPrice * percentOff)) {
                setBalanceMoneyState(true, normalViewHolder, payItem);
            } else {
                setBalanceMoneyState(false, normalViewHolder, payItem);
            }
        }
    }

    /**
     * Both branches set every view they touch, so a recycled row never mixes the two states. In
     * both cases the description shows the remaining balance as formatted by ActualPriceUtils.
     */
    private void setBalanceMoneyState(boolean chargeMoney, NormalViewHolder normalViewHolder, final PayModeBean.DataBean.ListBean listBean) {
        if (chargeMoney) {
            //余额充足
            normalViewHolder.iv_selectestate.setVisibility(View.VISIBLE);
            normalViewHolder.tv_recharge.setVisibility(View.GONE);
            normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.coach_color_8c8c8c));
            normalViewHolder.iv_payicon.setAlpha(1f);
            String head = "余额";
            String tail = ActualPriceUtils.getActualPrice(balanceMoney) + "元";
            normalViewHolder.tv_desc.setText(head + tail);

        } else {
            //余额不足
            String head = "余额不足仅剩";
            String tail = ActualPriceUtils.getActualPrice(balanceMoney) + "元";
            normalViewHolder.tv_desc.setText(head + tail);

            normalViewHolder.iv_selectestate.setVisibility(View.GONE);
            normalViewHolder.tv_recharge.setVisibility(View.VISIBLE);
            normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
            normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
            normalViewHolder.iv_payicon.setAlpha(0.3f);
            // Tapping recharge opens the item's recharge URL through UrlRouter; an empty URL leads
            // only to the tracking calls.
            normalViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (!TextUtils.isEmpty(listBean.getRechargeUrl())) {
                        UrlRouter urlRoute = new UrlRouter(mContext);
                        urlRoute.router(listBean.getRechargeUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * This only stores the index; call notifyDataSetChanged afterwards so the icons redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;

    }

    public void setIfNeedBonus(boolean needBounus) {
        this.needBounus = needBounus;
    }

    /**
     * With -1 no position matches, so every row draws the unselected icon on the next refresh.
     */
    public void clearSelected() {
        this.selectedPosition = -1;
    }

    public void update(List<PayModeBean.DataBean.ListBean> data) {
        update(data, false);
    }

    /**
     * With increase false, the old rows are cleared first. A null or empty collection still
     * triggers a refresh, which leaves the list empty when replacing or unchanged when appending.
     * The List overload always replaces.
     */
    public void update(Collection<PayModeBean.DataBean.ListBean> data, boolean increase) {
        synchronized (RecyclerView.class) {
            if (!increase) {
                mData.clear();
            }

            if (data == null || data.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Receives the tapped row's item together with its position.
     */
    public interface OnPayItemClickListener {
        void onPayItemClick(PayModeBean.DataBean.ListBean listBean, int position);
    }
}
