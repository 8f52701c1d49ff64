/*
 * Builds the list of payment methods on an order screen with two row layouts: a detailed row for
 * the balance method, discounted methods and methods with a description, and a compact row for the
 * rest. setDataInfo supplies the balance key, balance, usable bonus and price that bind and
 * judgeBalanceStatus use to decide whether the balance row is payable; if it is not, the row is
 * greyed and its recharge button routes to the recharge URL. selectedPosition marks the chosen
 * row, and clearSelected drops the choice and shows a frame on every row until setSelectedPosition
 * is called again.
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

import com.common.business.router.UrlRouter;
import com.renmera.business.bean.orderpay.PayModeBean;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PayModeAdapter extends BaseAdapter {
    protected Activity mContext;
    private List<PayModeBean.DataBean.ListBean> mData;
    private LayoutInflater mInflater;
    /**
     * These two values are what getItemViewType returns; they must stay within 0 to
     * getViewTypeCount() - 1 for ListView's view recycling.
     */
    private final int normalType = 0;
    private final int centerType = 1;

    /**
     * Starts at 0, so the first method is shown selected until setSelectedPosition or
     * clearSelected changes it.
     */
    int selectedPosition = 0;// 选中的位置
    /**
     * Whether the usable bonus counts toward the balance check; set through setIfNeedBonus.
     */
    private boolean needBounus;

    private PayModeBean.DataBean payModeBean;
    private double usableAmount;
    private double orderPrice;
    private String balanceChannel;
    private double balanceMoney;//余额金额
    /**
     * False only after clearSelected; while it is false every row shows its v_frame.
     */
    private boolean enable = true;//是否可选择

    /**
     * A null bean or null data is ignored and the previous values are kept. balanceChannel is
     * read for every row, so call this with data before the list is drawn.
     */
    public void setDataInfo(PayModeBean modeBean) {
        if (modeBean != null && modeBean.getData() != null) {
            payModeBean = modeBean.getData();
            // getUsableBonusResp() must be non-null here, since its amount is read without a
            // check.
            usableAmount = payModeBean.getUsableBonusResp().getUsableAmount();//可用奖金
            orderPrice = payModeBean.getFactPrice();//实际需要支付的价格
            balanceChannel = payModeBean.getBalanceChannel();//余额支付的key
            balanceMoney = payModeBean.getBalance();//余额金额
        }

    }

    public void setSelectedPosition(int position) {
        // Turning enable back on means that choosing a row hides the frames that clearSelected
        // showed.
        enable = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (mData == null) {
            mData = new ArrayList<PayModeBean.DataBean.ListBean>();
        }

        // Example: a row with no discount and no description gets the compact layout, but when
        // balanceChannel is set and equals the row's key it always gets the detailed one, so its
        // balance text and recharge button have somewhere to go.
        if ((balanceChannel != null && balanceChannel.equals(mData.get(position).getKey())) || mData.get(position).getPercentOff() > 0 || !TextUtils.isEmpty(mData.get(position).getDescribe())) {
            return normalType;
        } else {
            return centerType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two layouts, so ListView keeps a separate recycle pool for each and never
        // hands a compact row to the detailed binder.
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

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing in this adapter reads row ids.
        return 0;
    }

    public PayModeAdapter(Activity context, List<PayModeBean.DataBean.ListBean> mData) {
        // mContext ends up holding the activity itself, while row inflation below uses the
        // application context.
        WeakReference<Activity> reference = new WeakReference<Activity>(context);
        mContext = reference.get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        this.mData = mData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalViewHolder normalViewHolder = null;
        CenterViewHolder centerViewHolder = null;
        // A fresh view is inflated for the row's type, and its children are cached in a holder
        // that is stored as the view's tag.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == normalType) {
                normalViewHolder = new NormalViewHolder();
                View view = null;
                view = mInflater.inflate(R.layout.coach_item_paytype_normal, parent, false);
                normalViewHolder.tv_paytype = view.findViewById(R.id.tv_paytype);
                normalViewHolder.iv_payicon = view.findViewById(R.id.iv_payicon);
                normalViewHolder.iv_selectestate = view.findViewById(R.id.iv_selectestate);
                normalViewHolder.flow_layout = view.findViewById(R.id.flow_layout);
                normalViewHolder.tv_desc = view.findViewById(R.id.tv_desc);
                normalViewHolder.tv_recharge = view.findViewById(R.id.tv_recharge);
                normalViewHolder.v_frame = view.findViewById(R.id.v_frame);
                view.setTag(normalViewHolder);
                convertView = view;
            } else if (type == centerType) {
                centerViewHolder = new CenterViewHolder();
                View view = mInflater.inflate(R.layout.coach_item_paytype_center, parent, false);
                centerViewHolder.iv_payicon = view.findViewById(R.id.iv_payicon);
                centerViewHolder.tv_paytype = view.findViewById(R.id.tv_paytype);
                centerViewHolder.flow_layout = view.findViewById(R.id.flow_layout);
                centerViewHolder.iv_selectestate = view.findViewById(R.id.iv_selectestate);
                centerViewHolder.v_frame = view.findViewById(R.id.v_frame);
                view.setTag(centerViewHolder);
                convertView = view;
            }
        } else {
            // ListView only recycles a view into a row of the same type, so the tag always matches
            // the holder class chosen here.
            int type = getItemViewType(position);
            if (type == normalType) {
                normalViewHolder = (NormalViewHolder) convertView.getTag();
            } else if (type == centerType) {
                centerViewHolder = (CenterViewHolder) convertView.getTag();
            }
        }

        // Only the holder that matches the row type is non-null, and bind reads just that one.
        bind(position, normalViewHolder, centerViewHolder);
        return convertView;
    }

    private void bind(int position, NormalViewHolder normalViewHolder, CenterViewHolder centerViewHolder) {
        // Each tag gets a 5dp top and right margin.
        LinearLayout.LayoutParams params_lable = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_lable.setMargins(0, DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 5), 0);
        // Tags are inflated from the activity rather than from the application context used for
        // rows.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int type = getItemViewType(position);
        switch (type) {
            case normalType:
                //通用的数据绑定
                PayModeBean.DataBean.ListBean listBeanModel = mData.get(position);
                // A null entry returns without touching the view, so the view keeps whatever the
                // recycled row last showed.
                if (listBeanModel == null) {
                    return;
                }
                normalViewHolder.tv_paytype.setText(listBeanModel.getValue());

                // Balance row: it is payable only if the funds cover the price, scaled by
                // percentOff when the row has a discount and by 1.0 otherwise.
                if (balanceChannel != null && balanceChannel.equals(listBeanModel.getKey())) {
                    if (listBeanModel.getPercentOff() > 0) {
                        judgeBalanceStatus(normalViewHolder, needBounus, balanceMoney, usableAmount, orderPrice, listBeanModel, listBeanModel.getPercentOff());
                    } else {
                        //余额
                        judgeBalanceStatus(normalViewHolder, needBounus, balanceMoney, usableAmount, orderPrice, listBeanModel, 1.0);
                    }

                } else {
                    // Resets everything the low-balance state may have changed, since this view
                    // may last have shown a balance row of the same type.
                    normalViewHolder.iv_selectestate.setVisibility(View.VISIBLE);
                    normalViewHolder.tv_recharge.setVisibility(View.GONE);
                    normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
                    normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.coach_color_8c8c8c));
                    normalViewHolder.iv_payicon.setAlpha(1f);//不置灰图标

                    // With a discount the description is a grey prefix plus the amount in the
                    // accent color; without one it shows describe in grey.
                    if (listBeanModel.getPercentOff() > 0) {
                        String html_1 = com.common.business.utils.HtmlUtils.setHtmlText("#8c8c8c", "支付立减");
                        String html_2 = com.common.business.utils.HtmlUtils.setHtmlText("#FA4A11", ActualPriceUtils.getActualPrice(listBeanModel.getDiscountAmount()) + "元");
                        normalViewHolder.tv_desc.setText(Html.fromHtml(html_1 + html_2));
                    } else {
                        normalViewHolder.tv_desc.setText(Html.fromHtml(com.common.business.utils.HtmlUtils.setHtmlText("#8c8c8c", listBeanModel.getDescribe())));
                    }
                }
                // The default image serves as both the placeholder and the error image.
                ImageLoadFactory.getLoad().loadImage(normalViewHolder.iv_payicon, listBeanModel.getIcon(), R.mipmap.default11, R.mipmap.default11);

                // Old tags are removed first because a recycled row keeps the children added for
                // its previous item.
                if (normalViewHolder.flow_layout.getChildCount() > 0) {
                    normalViewHolder.flow_layout.removeAllViews();
                }
                if (listBeanModel.getTags() != null && listBeanModel.getTags().size() > 0) {
                    for (int i = 0; i < listBeanModel.getTags().size(); i++) {
                        // Each tag is inflated with no parent, so it takes its size and margins
                        // from params_lable passed to addView.
                        CustomTextView view = (CustomTextView) inflater.inflate(R.layout.coach_item_paymode_tag, null);
                        TextView tv_lable = view.findViewById(R.id.tv_paymode_tag);
                        tv_lable.setText(listBeanModel.getTags().get(i));
                        normalViewHolder.flow_layout.addView(view, params_lable);
                    }
                    normalViewHolder.flow_layout.setVisibility(View.VISIBLE);
                } else {
                    normalViewHolder.flow_layout.setVisibility(View.GONE);
                }

                LogUtils.e("test", "===============2 selectedPosition = " + selectedPosition + " position = " + position);
                // Only the icon changes with selection; on a balance row without enough funds the
                // icon stays hidden whatever the selection.
                if (selectedPosition ==
                        position) {
                    normalViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_selected);
                } else {
                    normalViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_unselected);
                }
                normalViewHolder.v_frame.setVisibility(enable ? View.GONE : View.VISIBLE);//不可点击时显示边框
                break;
            case centerType:
                // The compact row shows only name, icon, tags and selection, with no balance or
                // description handling.
                PayModeBean.DataBean.ListBean listBeanModel1 = mData.get(position);
                if (listBeanModel1 == null) {
                    return;
                }

                centerViewHolder.tv_paytype.setText(listBeanModel1.getValue());
                ImageLoadFactory.getLoad().loadImage(centerViewHolder.iv_payicon, listBeanModel1.getIcon(), R.mipmap.default11, R.mipmap.default11);

                if (centerViewHolder.flow_layout.getChildCount() > 0) {
                    centerViewHolder.flow_layout.removeAllViews();
                }
                if (listBeanModel1.getTags() != null && listBeanModel1.getTags().size() > 0) {
                    for (int i = 0; i < listBeanModel1.getTags().size(); i++) {
                        CustomTextView view = (CustomTextView) inflater.inflate(R.layout.coach_item_paymode_tag, null);
                        TextView tv_lable = view.findViewById(R.id.tv_paymode_tag);
                        tv_lable.setText(listBeanModel1.getTags().get(i));
                        centerViewHolder.flow_layout.addView(view, params_lable);
                    }
                    centerViewHolder.flow_layout.setVisibility(View.VISIBLE);
                } else {
                    centerViewHolder.flow_layout.setVisibility(View.GONE);
                }

                LogUtils.e("test", "===============1 selectedPosition = " + selectedPosition + " position = " + position);
                if (selectedPosition ==
                        position) {
                    centerViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_selected);
                } else {
                    centerViewHolder.iv_selectestate.setImageResource(R.mipmap.coach_icon_unselected);
                }
                centerViewHolder.v_frame.setVisibility(enable ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }


    }

    private void judgeBalanceStatus(NormalViewHolder holder, boolean needBonus, double balanceMoney, double usableAmount, double orderPrice, PayModeBean.DataBean.ListBean listBeanModel, double percentoff) {
        // Example: balance 50, bonus 20, price 100 and percentOff 0.6 need 60; with the bonus, 70
        // covers it, and without it, 50 does not, so the row is greyed.
        if (needBonus) {
            //需要奖金抵扣
            if (balanceMoney + usableAmount >= orderPrice * percentoff) {
                setBalanceMoneyState(true, holder, listBeanModel);
            } else {
                setBalanceMoneyState(false, holder, listBeanModel);
            }
        } else {
            if (balanceMoney >= orderPrice * percentoff) {
                setBalanceMoneyState(true, holder, listBeanModel);
            } else {
                setBalanceMoneyState(false, holder, listBeanModel);
            }
        }
    }

    //主要根据余额满足条件来改变 余额的状态
    private void setBalanceMoneyState(boolean isEnough, NormalViewHolder normalViewHolder, PayModeBean.DataBean.ListBean listBean) {
        // Both branches set the same views, so a row can switch between enough and not enough
        // across redraws, for example after setIfNeedBonus.
        if (isEnough) {
            normalViewHolder.iv_selectestate.setVisibility(View.VISIBLE);
            normalViewHolder.tv_recharge.setVisibility(View.GONE);
            normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.coach_color_8c8c8c));
            //不置灰图标
            normalViewHolder.iv_payicon.setAlpha(1f);
            normalViewHolder.tv_desc.setText("余额" + ActualPriceUtils.getActualPrice(balanceMoney) + "元");
        } else {
            normalViewHolder.tv_desc.setText("余额不足仅剩" + ActualPriceUtils.getActualPrice(balanceMoney) + "元");

            normalViewHolder.iv_selectestate.setVisibility(View.GONE);
            normalViewHolder.tv_recharge.setVisibility(View.VISIBLE);
            normalViewHolder.tv_paytype.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
            normalViewHolder.tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));

            //置灰图标
            normalViewHolder.iv_payicon.setAlpha(0.3f);

            // The listener stays on tv_recharge when the row becomes payable again, but that
            // branch hides the button.
            normalViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // With an empty recharge URL, a tap runs only the tracking calls.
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
     * Redraws the list so every balance row rechecks its funds with or without the bonus.
     */
    public void setIfNeedBonus(boolean needBounus) {
        this.needBounus = needBounus;
        notifyDataSetChanged();
    }

    /**
     * Caches the detailed row's children; tv_desc, tv_recharge and the balance styling exist only
     * here.
     */
    static class NormalViewHolder {
        TextView tv_paytype;
        CustomImageView iv_payicon;
        ImageView iv_selectestate;

        FlowLayout flow_layout;
        TextView tv_desc;
        TextView tv_recharge;
        View v_frame;
    }

    /**
     * The compact row has no description and no recharge button.
     */
    private static class CenterViewHolder {
        CustomImageView iv_payicon;
        TextView tv_paytype;
        FlowLayout flow_layout;
        ImageView iv_selectestate;
        View v_frame;
    }


    /**
     * 清空默认选中状态
     */
    public void clearSelected() {
        // -1 matches no row, so every icon shows unselected, and enable set to false shows each
        // row's frame.
        selectedPosition = -1;
        enable = false;
        notifyDataSetChanged();
    }
}
