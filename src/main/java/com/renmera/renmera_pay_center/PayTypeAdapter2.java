/*
 * Shows payment methods in a RecyclerView, each row in either a plain "normal" layout or a
 * "center" layout that can expand into a horizontal list of installment plans. getItemViewType
 * chooses the layout from a row's key, discount and description. onBindViewHolder fills the row,
 * using the order values copied by setDataInfo to decide whether the stored-balance row can cover
 * the order. Selection lives only in selectedPosition, which the caller sets through
 * setSelectedPosition or clearSelected; a row click just reports the item and position to
 * OnPayItemClickListener. The nested PeriodAdapter keeps each plan's highlight in that plan's
 * cssTag.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.renmera_pay_center.utils.PriceFormatUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PayTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = "PayTypeAdapter";
    /**
     * Row drawn as selected; it starts at 0, so the first row shows as selected until changed, and
     * -1 from clearSelected matches no row.
     */
    int selectedPosition = 0;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int normalType = 0;
    private final int centerType = 1;
    protected Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in display order; selectedPosition and the positions passed to the listener index this
     * list.
     */
    private List<PayModeBean.DataBean.ListBean> mData;
    private OnPayItemClickListener mOnPayItemClickListener;

    private boolean needBounus; // 是否可用蓝金
    private double usableAmount;//蓝金可用金额
    private double orderPrice;
    /**
     * Key of the stored-balance channel; a row whose key equals it always gets the normal layout
     * and the balance check.
     */
    private String balanceChannel;
    private double balanceMoney;
    private PayModeBean.DataBean payModeBean;
    /**
     * Keys for which cantCompositePay is true, so those rows draw their description in the warning
     * color.
     */
    private String smkChannel;
    private String ccbChannel;

    public PayTypeAdapter2(Activity context) {
        this.mContext = new WeakReference<Activity>(context).get();
        // Row layouts are inflated from the application context, while the tag chips in
        // onBindViewHolder are inflated from mContext.
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        mData = new ArrayList<>();
    }

    /**
     * Copies the order-level values used by the balance row. A null bean or null data leaves the
     * earlier values in place. balanceChannel is read in getItemViewType and
     * onBindViewHolder, so call this with non-null data before the list is filled.
     */
    public void setDataInfo(PayModeBean payModeBean) {
        if (payModeBean != null && payModeBean.getData() != null) {
            this.payModeBean = payModeBean.getData();
            this.usableAmount = payModeBean.getData().getUsableBonusResp().getUsableAmount();
            this.orderPrice = payModeBean.getData().getFactPrice();
            this.balanceChannel = payModeBean.getData().getBalanceChannel();
            this.balanceMoney = payModeBean.getData().getBalance();
            smkChannel = payModeBean.getData().getSmkChannel();
            ccbChannel = payModeBean.getData().getCcbChannel();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The parameter carries the view type from getItemViewType, not a position; 0 gives the
        // normal layout and any other value gives the center layout.
        if (position == normalType) {
            View view = mInflater.inflate(R.layout.paycenter_item_paytype_normal, viewGroup, false);
            NormalViewHolder holder = new NormalViewHolder(view);
            return holder;
        } else {
            View view = mInflater.inflate(R.layout.paycenter_item_paytype_center, viewGroup, false);
            CenterViewHolder holder = new CenterViewHolder(view);
            return holder;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Shared layout params for tag chips, giving each chip a 5dp right margin.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        p.setMargins(0, 0, DensityUtils.dip2px(mContext, 5), 0);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHoder = (NormalViewHolder) holder;
            final PayModeBean.DataBean.ListBean dataBean = mData.get(position);
            if (dataBean == null) return;

            normalViewHoder.tv_paytype.setText(dataBean.getValue());

            // For the stored-balance row, the enabled look depends on whether the balance (plus
            // usable bonus when needBounus is set) covers orderPrice scaled by percentOff, or by 1
            // when percentOff is not positive.
            if (balanceChannel != null && balanceChannel.equals(dataBean.getKey())) {
                if (dataBean.getPercentOff() > 0) {
                    judgeBalanceStatus(normalViewHoder, needBounus, balanceMoney, usableAmount, orderPrice, dataBean, dataBean.getPercentOff());
                } else {
                    judgeBalanceStatus(normalViewHoder, needBounus, balanceMoney, usableAmount, orderPrice, dataBean, 1);
                }


            } else {
                // Holders are recycled, so every style that setBalanceMoneyState may have dimmed
                // is reset before a non-balance row is drawn.
                normalViewHoder.iv_selectestate.setVisibility(View.VISIBLE);
                normalViewHoder.tv_recharge.setVisibility(View.GONE);
                normalViewHoder.tv_paytype.setTextColor(Color.parseColor("#d0000000"));
                normalViewHoder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
                normalViewHoder.iv_payicon.setAlpha(1f);

                // With a discount, the description shows a grey label followed by the discount
                // amount in orange; otherwise it shows describe in grey.
                if (dataBean.getPercentOff() > 0) {
                    String labelHtml = HtmlUtils.setHtmlText("#8c8c8c", "支付立减");
                    String amountHtml = HtmlUtils.setHtmlText("#FA4A11", PriceFormatUtils.getActualPrice(dataBean.getDiscountAmount()) + "元");

                    normalViewHoder.tv_desc.setText(Html.fromHtml(labelHtml + amountHtml));
                } else {
                    normalViewHoder.tv_desc.setText(Html.fromHtml(HtmlUtils.setHtmlText("#8c8c8c", dataBean.getDescribe())));
                }

                // For the smk and ccb channels this replaces whatever was just set, including the
                // discount text, with describe in the warning color.
                if (cantCompositePay(dataBean)) {
                    normalViewHoder.tv_desc.setText(Html.fromHtml(HtmlUtils.setHtmlText("#FB5C3B", dataBean.getDescribe())));
                }
            }

            ImageLoadFactory.getLoad().loadImage(normalViewHoder.iv_payicon, dataBean.getIcon(), R.mipmap.default11, R.mipmap.default11);

            // Recycled holders still carry the old chips, so they are removed before new ones are
            // added.
            if (normalViewHoder.flow_layout.getChildCount() > 0) {
                normalViewHoder.flow_layout.removeAllViews();
            }
            //设置tag标签
            if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {

                // Only the first non-empty tag becomes a chip; if every tag is empty, the layout
                // is still shown but holds no chips.
                for (int i = 0; i < dataBean.getTags().size(); i++) {
                    // 只取一个tag
                    if (!TextUtils.isEmpty(dataBean.getTags().get(i))) {
                        TextView textView = (TextView) inflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                        textView.setText(dataBean.getTags().get(i));
                        normalViewHoder.flow_layout.addView(textView, p);
                        break;
                    }
                }
                normalViewHoder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                normalViewHoder.flow_layout.setVisibility(View.GONE);
            }
            LogUtils.e("test", "===============2 selectedPosition = " + selectedPosition + " position = " + position);
            // Both states use the same checkbox image; only the tint separates selected (main
            // color) from unselected.
            if (selectedPosition == position) {
                normalViewHoder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                normalViewHoder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_main));
            } else {
                normalViewHoder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                normalViewHoder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_black30));
            }
        } else if (holder instanceof CenterViewHolder) {
            CenterViewHolder centerViewHolder = (CenterViewHolder) holder;
            // Repeats the normal row's title, icon, tag and selection steps, then adds the
            // installment list.
            final PayModeBean.DataBean.ListBean dataBean = mData.get(position);
            if (dataBean == null) return;

            centerViewHolder.tv_paytype.setText(dataBean.getValue());


            ImageLoadFactory.getLoad().loadImage(centerViewHolder.iv_payicon, dataBean.getIcon(), R.mipmap.default11, R.mipmap.default11);

            if (centerViewHolder.flow_layout.getChildCount() > 0) {
                centerViewHolder.flow_layout.removeAllViews();
            }
            //设置tag标签
            if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {

                for (int i = 0; i < dataBean.getTags().size(); i++) {
                    // 只取一个tag
                    if (!TextUtils.isEmpty(dataBean.getTags().get(i))) {
                        TextView textView = (TextView) inflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                        textView.setText(dataBean.getTags().get(i));
                        centerViewHolder.flow_layout.addView(textView, p);
                        break;
                    }
                }
                centerViewHolder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                centerViewHolder.flow_layout.setVisibility(View.GONE);
            }

            LogUtils.e("test", "===============1 selectedPosition = " + selectedPosition + " position = " + position);
            if (selectedPosition == position) {
                centerViewHolder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                centerViewHolder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_main));
            } else {
                centerViewHolder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                centerViewHolder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_black30));
            }

            // The plan list appears only on the selected row and only when it has plans; other
            // center rows show their tags instead.
            if (dataBean.getInstallment() != null && dataBean.getInstallment().list != null && dataBean.getInstallment().list.size() > 0 && selectedPosition == position) {
                // The PeriodAdapter is created once per holder and then reused, so a rebind only
                // swaps its data and its one-time scroll flag is spent once per holder.
                PeriodAdapter periodAdapter = (PeriodAdapter) centerViewHolder.rec_period.getAdapter();
                if (periodAdapter == null) {
                    centerViewHolder.rec_period.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    periodAdapter = new PeriodAdapter(centerViewHolder.rec_period);
                    centerViewHolder.rec_period.setAdapter(periodAdapter);
                }
                periodAdapter.setData(dataBean.getInstallment().list);

                // The bottom spacer is shown only when the expanded row is the last row in the
                // list.
                if (position == mData.size() - 1) {
                    centerViewHolder.v_help_margin_bottom.setVisibility(View.VISIBLE);
                } else {
                    centerViewHolder.v_help_margin_bottom.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(dataBean.getSelectedMemo())) {
                    centerViewHolder.tv_selected_memo.setText(dataBean.getSelectedMemo());
                    centerViewHolder.tv_selected_memo.setVisibility(View.VISIBLE);
                } else {
                    centerViewHolder.tv_selected_memo.setVisibility(View.GONE);
                }

                centerViewHolder.flow_layout.setVisibility(View.GONE);
                centerViewHolder.rec_period.setVisibility(View.VISIBLE);
            } else {
                centerViewHolder.tv_selected_memo.setVisibility(View.GONE);
                centerViewHolder.v_help_margin_bottom.setVisibility(View.GONE);
                centerViewHolder.flow_layout.setVisibility(View.VISIBLE);
                centerViewHolder.rec_period.setVisibility(View.GONE);
            }
        }
        // position is captured at bind time. The adapter does not change selectedPosition here; to
        // move the highlight, the caller sets selectedPosition and refreshes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracker and SensorsDataAutoTrackHelper report the click to analytics around the
                // listener call.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                final PayModeBean.DataBean.ListBean listBean = mData.get(position);
                if (mOnPayItemClickListener != null && listBean != null) {
                    mOnPayItemClickListener.onPayItemClick(listBean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        // E.g. a row whose key equals balanceChannel, or with percentOff 0.9, or with any
        // non-empty describe, is normal; a row with another key, percentOff 0 and an empty
        // describe is center. A row with installments but a non-empty describe therefore never
        // shows its plans.
        if ((balanceChannel != null && balanceChannel.equals(mData.get(position).getKey())) || mData.get(position).getPercentOff() > 0 || !TextUtils.isEmpty(mData.get(position).getDescribe())) {
            //储值金支付是一种类型
            return normalType;
        }
        return centerType;
    }

    /**
     * Returns true when the key equals smkChannel or ccbChannel; a null item or key gives false,
     * and a null channel never matches because equals(null) is false.
     */
    private boolean cantCompositePay(PayModeBean.DataBean.ListBean item) {
        boolean notCompositePay = false;
        if (item != null && item.getKey() != null) {
            if (item.getKey().equals(smkChannel)) {
                notCompositePay = true;
            }
            if (item.getKey().equals(ccbChannel)) {
                notCompositePay = true;
            }
        }

        return notCompositePay;
    }

    public void setOnPayItemClickListener(OnPayItemClickListener mOnPayItemClickListener) {
        this.mOnPayItemClickListener = mOnPayItemClickListener;
    }

    /**
     * Example: orderPrice 100, percentDiscount 0.9, balanceMoney 80, usableAmount 20. With
     * needBounus, 80 + 20 = 100 ≥ 90, so the row is enabled; without it, 80 < 90, so the row is
     * dimmed.
     */
    private void judgeBalanceStatus(NormalViewHolder viewHolder, boolean needBounus, double balanceMoney, double usableAmount, double orderPrice, final PayModeBean.DataBean.ListBean listBean,
                                    double percentDiscount) {
        if (needBounus) {
            if (balanceMoney + usableAmount >= orderPrice * percentDiscount) {
                //余额+可用蓝金不少于折后订单价
                setBalanceMoneyState(true, viewHolder, listBean);
            } else {
                setBalanceMoneyState(false, viewHolder, listBean);
            }
        } else {
            if (balanceMoney >= orderPrice * percentDiscount) {
                setBalanceMoneyState(true, viewHolder, listBean);
            } else {
                setBalanceMoneyState(false, viewHolder, listBean);
            }
        }


    }

    /**
     * Enabled restores the normal colors and shows the balance; disabled hides the checkbox, greys
     * the text, fades the icon to 30% alpha and shows the shortfall text. Both texts show
     * balanceMoney alone, without bonus.
     */
    private void setBalanceMoneyState(boolean state, NormalViewHolder viewHolder, final PayModeBean.DataBean.ListBean listBean) {
        if (state) {
            viewHolder.iv_selectestate.setVisibility(View.VISIBLE);
            viewHolder.tv_recharge.setVisibility(View.GONE);
            viewHolder.tv_paytype.setTextColor(Color.parseColor("#d0000000"));
            viewHolder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
            viewHolder.iv_payicon.setAlpha(1f);

            viewHolder.tv_desc.setText("余额" + PriceFormatUtils.getActualPrice(balanceMoney) + "元");
        } else {
            viewHolder.tv_desc.setText("余额不足仅剩" + PriceFormatUtils.getActualPrice(balanceMoney) + "元");
            viewHolder.iv_selectestate.setVisibility(View.GONE);
            viewHolder.tv_recharge.setVisibility(View.GONE);
            viewHolder.tv_paytype.setTextColor(Color.parseColor("#4c000000"));
            viewHolder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
            viewHolder.iv_payicon.setAlpha(0.3f);
            // Routes the row's rechargeUrl through UrlRouter only when the URL is non-empty.
            viewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (!TextUtils.isEmpty(listBean.getRechargeUrl())) {
                        UrlRouter urlRouter = new UrlRouter(mContext);
                        urlRouter.router(listBean.getRechargeUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Only stores the index and sends no notify call, so the caller refreshes the list for the
     * change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setIfNeedBonus(boolean isUseBonus) {
        this.needBounus = isUseBonus;
    }

    /**
     * 置空选中
     */
    public void clearSelected() {
        // After a refresh, -1 matches no position, so no row is tinted as selected and no plan
        // list expands.
        selectedPosition = -1;
    }

    /**
     * 以新的list更新
     *
     * @param items
     */
    public void update(List<PayModeBean.DataBean.ListBean> items) {
        update(items, false);
    }

    /**
     * 以新的list更新
     *
     * @param items
     * @param append true在原有基础上添加到尾部，false替换原有的数据
     */
    public void update(Collection<PayModeBean.DataBean.ListBean> items, boolean append) {
        // With append false the old rows are cleared first, so update(null) leaves an empty list
        // but still refreshes. With append true, empty items keep the old rows, and e.g. 3 rows
        // plus [a, b] gives 5.
        synchronized (RecyclerView.class) {
            if (!append) {
                mData.clear();
            }
            if (items == null || items.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Views of the normal row; tv_recharge is only touched by the balance-state code.
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_paytype;
        CustomImageView iv_payicon;
        ImageView iv_selectestate;
        FlowLayout flow_layout;
        TextView tv_desc;
        TextView tv_recharge;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_paytype = (TextView) itemView.findViewById(R.id.tv_paytype);
            iv_payicon = (CustomImageView) itemView.findViewById(R.id.iv_payicon);
            iv_selectestate = (ImageView) itemView.findViewById(R.id.iv_selectestate);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_recharge = (TextView) itemView.findViewById(R.id.tv_recharge);

        }
    }

    private static class CenterViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_payicon;
        TextView tv_paytype;
        FlowLayout flow_layout;
        ImageView iv_selectestate;
        RecyclerView rec_period;
        View v_help_margin_bottom;
        TextView tv_selected_memo;

        public CenterViewHolder(View itemView) {
            super(itemView);
            iv_payicon = (CustomImageView) itemView.findViewById(R.id.iv_payicon);
            tv_paytype = (TextView) itemView.findViewById(R.id.tv_paytype);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            iv_selectestate = (ImageView) itemView.findViewById(R.id.iv_selectestate);
            rec_period = (RecyclerView) itemView.findViewById(R.id.rec_period);
            v_help_margin_bottom = (View) itemView.findViewById(R.id.v_help_margin_bottom);
            tv_selected_memo = (TextView) itemView.findViewById(R.id.tv_selected_memo);
        }
    }

    private static class PeriodAdapter extends RecyclerView.Adapter<PeriodViewHolder> {

        private RecyclerView recyclerView;

        PeriodAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Holds the same InstallmentListBean objects as the outer row, so cssTag changes made on
         * click persist in the outer data and survive rebinds.
         */
        List<PayModeBean.InstallmentListBean> list = new ArrayList<>();

        /**
         * Copies the references into the existing list and redraws; a null list makes addAll throw
         * a NullPointerException.
         */
        public void setData(List<PayModeBean.InstallmentListBean> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paycenter_item_pay_period, parent, false));
        }

        /**
         * Limits the automatic scroll to the highlighted plan to once per PeriodAdapter, on the
         * first bind of a plan tagged "1".
         */
        private boolean isFirstShowPeriodSelect = true;

        @Override
        public void onBindViewHolder(PeriodViewHolder holder, final int position) {
            Context context = holder.itemView.getContext();
            PayModeBean.InstallmentListBean periodBean = list.get(position);
            // cssTag "1" marks the highlighted plan, drawn with a main-color border, a tinted
            // background at 20% alpha and main-color text; any other value gets the plain grey
            // style.
            if ("1".equals(periodBean.cssTag)) {
                holder.tv_period_bg_frame.setStrokeColorAndWidth(DensityUtils.dip2px(context, 1f), context.getResources().getColor(R.color.color_main));
                holder.v_period_bg.setBackgroundColor(context.getResources().getColor(R.color.color_main));
                holder.v_period_bg.setAlpha(0.2f);

                holder.tv_period_line_1.setTextColor(context.getResources().getColor(R.color.color_main));
                holder.tv_period_line_2.setTextColor(context.getResources().getColor(R.color.color_main));

                if (isFirstShowPeriodSelect) {
                    isFirstShowPeriodSelect = false;

                    // Posted so that scrollToPosition runs after the current layout pass instead
                    // of during binding.
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(position);
                            }
                        }
                    });
                }
            } else {
                holder.tv_period_bg_frame.setStrokeColorAndWidth(DensityUtils.dip2px(context, 1f), context.getResources().getColor(R.color.transparent));
                holder.v_period_bg.setBackgroundColor(Color.parseColor("#F5F6FA"));
                holder.v_period_bg.setAlpha(1f);

                holder.tv_period_line_1.setTextColor(Color.parseColor("#666666"));
                holder.tv_period_line_2.setTextColor(Color.parseColor("#666666"));
            }

            // E.g. installRepayAmount "100.00" and installNum "3" give "¥100.00 X 3期".
            holder.tv_period_line_1.setText(String.format("¥%s X %s期", periodBean.installRepayAmount, periodBean.installNum));

            // Only the exact string "0" counts as no fee; e.g. "0.00" falls through to the
            // per-period fee text.
            if ("0".equals(periodBean.installFee)) {
                holder.tv_period_line_2.setText("0手续费");
            } else {
                holder.tv_period_line_2.setText(String.format("手续费 ¥%s/期", periodBean.installFee));
            }

            // The first chip gets no left margin and later chips get 10dp, which spaces the chips
            // without a leading gap.
            if (position == 0) {
                ((RecyclerView.LayoutParams) holder.layout_pay_period_container.getLayoutParams()).leftMargin = 0;
            } else {
                ((RecyclerView.LayoutParams) holder.layout_pay_period_container.getLayoutParams()).leftMargin = DensityUtils.dip2px(10);
            }

            // Makes the tapped plan the only one tagged "1" and redraws the list; no callback
            // reaches the outer adapter or its listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).cssTag = "1";
                        } else {
                            list.get(i).cssTag = "0";
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class PeriodViewHolder extends RecyclerView.ViewHolder {
        View v_period_bg;
        CustomTextView tv_period_bg_frame;
        TextView tv_period_line_1;
        TextView tv_period_line_2;
        FrameLayout layout_pay_period_container;


        public PeriodViewHolder(View itemView) {
            super(itemView);
            v_period_bg = itemView.findViewById(R.id.v_period_bg);
            tv_period_bg_frame = itemView.findViewById(R.id.tv_period_bg_frame);
            tv_period_line_1 = itemView.findViewById(R.id.tv_period_line_1);
            tv_period_line_2 = itemView.findViewById(R.id.tv_period_line_2);
            layout_pay_period_container = itemView.findViewById(R.id.layout_pay_period_container);
        }
    }

    /**
     * Receives the tapped row's item and the index that row had when it was last bound.
     */
    public interface OnPayItemClickListener {
        void onPayItemClick(PayModeBean.DataBean.ListBean listBean, int position);
    }
}
