/*
 * Shows the coupons for an order as rows in an Android list, with a section header on the first
 * row and a spacer after the last. update replaces the backing list and the coach flag, then asks
 * the list to redraw. getView inflates a row or reuses one, and bind fills it from the coupon at
 * that position. Each row keeps its own expanded state in the flags array, which getCount creates
 * and row clicks toggle. Tapping a usable coupon reports its position to the registered listener;
 * tapping an unusable one shows a toast instead.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.utils.ToastUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.EnumCouponType;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderCouponListAdapter extends BaseAdapter {
    /**
     * Log tag used by every LogUtils call in this adapter.
     */
    static final String TAG = "OrderCouponListAdapter";
    protected LayoutInflater inflater;
    protected Activity activity;
    /**
     * Backing list created once in the constructor; update clears and refills this same list, so
     * positions passed to the listener index into it.
     */
    protected List<ClazzOrderInfoResponse.DataBean.CouponBean> mData;
    private CouponItemClickListener mOnItemClickListener;
    /**
     * Expanded state for each position, where true means the detail area ll_shrink is shown.
     * Indexes match mData, and bind reads it for every row.
     */
    private boolean[] flags;
    /**
     * Chooses which of the two header titles the first row shows; every call to update overwrites
     * it.
     */
    private boolean isCoach = true;

    public OrderCouponListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        mData = new ArrayList<>();
    }


    @Override
    public int getCount() {
        // The array is built only here, and only while it is still null and there is data, so its
        // length is the data size at the first non-empty count. For example, 3 coupons give three
        // false entries, so all rows start collapsed. bind indexes it directly, so this must run
        // before any row is bound.
        if (flags == null) {
            if (mData.size() > 0) {
                flags = new boolean[mData.size()];
            }
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers identify a coupon by the position that CouponItemClickListener
        // receives.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CouponViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a holder stored as the view's tag. Recycled rows fetch that
        // holder back instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_order_coupon, parent, false);
            viewHolder.ll_title = convertView.findViewById(R.id.ll_title);
            viewHolder.rl_first = convertView.findViewById(R.id.rl_first);
            viewHolder.rl_third = convertView.findViewById(R.id.rl_third);
            viewHolder.last_place = convertView.findViewById(R.id.last_place);
            viewHolder.tv_title_name = convertView.findViewById(R.id.tv_title_name);
            viewHolder.tv_title_detail = convertView.findViewById(R.id.tv_title_detail);
            viewHolder.tv_price_num = convertView.findViewById(R.id.tv_price_num);
            viewHolder.tv_fake = convertView.findViewById(R.id.tv_fake);
            viewHolder.tv_coupon_name = convertView.findViewById(R.id.tv_coupon_name);
            viewHolder.tv_discount = convertView.findViewById(R.id.tv_discount);
            viewHolder.tv_discount_detail = convertView.findViewById(R.id.tv_discount_detail);
            viewHolder.tv_repeated = convertView.findViewById(R.id.tv_repeated);
            viewHolder.tv_repeated_condition = convertView.findViewById(R.id.tv_repeated_condition);
            viewHolder.tv_mixed = convertView.findViewById(R.id.tv_mixed);
            viewHolder.tv_mixed_condition = convertView.findViewById(R.id.tv_mixed_condition);
            viewHolder.tv_valid_date = convertView.findViewById(R.id.tv_valid_date);
            viewHolder.tv_use_condition = convertView.findViewById(R.id.tv_use_condition);
            viewHolder.tv_use_range = convertView.findViewById(R.id.tv_use_range);
            viewHolder.tv_use_range_detail = convertView.findViewById(R.id.tv_use_range_detail);
            viewHolder.iv_expand_or_shrink = convertView.findViewById(R.id.iv_expand_or_shrink);
            viewHolder.ll_shrink = convertView.findViewById(R.id.ll_shrink);
            viewHolder.iv_select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so whatever bind sets overwrites what the row
        // showed for its previous position.
        bind(position, viewHolder);
        return convertView;
    }

    public void setOnItemClickListener(CouponItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    private void bind(final int position, final CouponViewHolder viewHolder) {
        // Restores this position's expanded state, because a recycled view may have been showing
        // another position.
        boolean isShrink = flags[position];
        LogUtils.e(TAG, "isShrink = " + flags[position] + "，position == " + position);
        // 收起
        if (!isShrink) {
            viewHolder.ll_shrink.setVisibility(View.GONE);
        } else {
            // 展开
            viewHolder.ll_shrink.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind so that its captured position and holder match
        // the current row. It flips flags[position] and the detail visibility together and swaps
        // the arrow image.
        viewHolder.rl_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics hook at the start of the click; the matching tracking call runs as the
                // handler finishes.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (!flags[position]) {
                    // 展开
                    viewHolder.ll_shrink.setVisibility(View.VISIBLE);
                    flags[position] = true;
                    LogUtils.e(TAG, "flags[position] = " + flags[position] + ",position == " + position);
                    viewHolder.iv_expand_or_shrink.setBackgroundResource(R.mipmap.icon_expand);
                } else {
                    // 收起
                    viewHolder.ll_shrink.setVisibility(View.GONE);
                    flags[position] = false;
                    LogUtils.e(TAG, "flags[position] = " + flags[position] + ",position == " + position);
                    viewHolder.iv_expand_or_shrink.setBackgroundResource(R.mipmap.icon_shrink);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only the first row carries the section header.
        if (position == 0) {
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            if (isCoach) {
                viewHolder.tv_title_name.setText("教练券");
            } else {
                viewHolder.tv_title_name.setText("悦动券");
            }
            String temp = "·可用优惠券2张";
            // Substitutes the coupon count for the digit in the header template; with 4 coupons
            // the header shows 4 before the counter word.
            viewHolder.tv_title_detail.setText(temp.replace("2", mData.size() + ""));
        } else {
            viewHolder.ll_title.setVisibility(View.GONE);
        }

        // Only the last row shows the trailing spacer view.
        if (position == getCount() - 1) {
            viewHolder.last_place.setVisibility(View.VISIBLE);
        } else {
            viewHolder.last_place.setVisibility(View.GONE);
        }
        final ClazzOrderInfoResponse.DataBean.CouponBean couponBean = mData.get(position);
        // Usable coupons get the normal colours, and unusable ones are greyed out.
        if (couponBean.isUseable()) {
            setUiEnabledStyle(viewHolder);
        } else {
            setUiDisabledStyle(viewHolder);
        }

        // The tick image follows the coupon's selected flag each time the row is bound.
        if (couponBean.isSelected()) {
            viewHolder.iv_select.setImageResource(R.drawable.icon_selected_red);
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.icon_unselected_normal);
        }

        viewHolder.rl_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // An unusable coupon only shows a toast asking the user to clear the coupon
                // already ticked before choosing this one. The listener is not called, and the
                // tracking call still runs before the early return.
                if (!couponBean.isUseable()) {
                    com.renmera.sdk.common.utils.ToastUtils.showShort("请取消已勾选优惠券，再进行选择");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Redraws the tick from the selected flag as it stands before the listener runs;
                // whatever the listener changes appears on the next bind.
                if (couponBean.isSelected()) {
                    viewHolder.iv_select.setImageResource(R.drawable.icon_selected_red);
                } else {
                    viewHolder.iv_select.setImageResource(R.drawable.icon_unselected_normal);
                }

                // The listener is optional; without one, a tap on a usable coupon only redraws its
                // tick.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        //1、2 优惠多少元
        if ("1".equals(couponBean.getCouponType()) || "2".equals(couponBean.getCouponType())) {
            // Types 1 and 2 hold an integer amount, which is formatted by
            // ToastUtils.getFormatMoney. parseInt throws NumberFormatException on any other text,
            // such as a decimal string. Types other than 1, 2, 5 and 6 leave the price and suffix
            // views as they were.
            viewHolder.tv_price_num.setText(ToastUtils.getFormatMoney(Integer.parseInt(couponBean.getCouponUsedValue().trim())));
            LogUtils.e(TAG, "getWelfare == " + couponBean.getCouponUsedValue());
            viewHolder.tv_fake.setText("-元-");
        }
        //5、6 优惠多少折
        if ("5".equals(couponBean.getCouponType()) || "6".equals(couponBean.getCouponType())) {
            LogUtils.e(TAG, "getCouponUsedValue == " + couponBean.getCouponUsedValue().trim());
            // Types 5 and 6 hold a fractional rate; parseOneDecimalString multiplies it by ten, so
            // "0.85" shows as 8.5 with the discount suffix.
            viewHolder.tv_price_num.setText(parseOneDecimalString(couponBean));
            viewHolder.tv_fake.setText("-折-");
        }

        viewHolder.tv_coupon_name.setText(couponBean.getCouponName());
        // The end time is multiplied by 1000L, which makes the product a long. The result is
        // formatted as yyyy-MM-dd HH:mm and substituted for the literal number in the label
        // template.
        viewHolder.tv_valid_date.setText("有效期至 2016".replace("2016", DateUtils2.DateFormat3(couponBean.getUsedEndTime() * 1000L, "yyyy-MM-dd HH:mm")));
        // The int condition is turned into a String for getUseCondition.
        viewHolder.tv_use_condition.setText(getUseCondition(couponBean.getCouponType(), couponBean.getCouponUsedCondition() + ""));
        viewHolder.tv_discount_detail.setText(getDiscountDetail(couponBean));
        viewHolder.tv_use_range_detail.setText(getRangeDetail(couponBean));

        // Only an accumulation value of exactly "0" gives the not-stackable text; any other value,
        // null included, gives the stackable one.
        if ("0".equals(couponBean.getAccumulation())) {
            viewHolder.tv_repeated_condition.setText("此优惠券不可叠加使用");
        } else {
            viewHolder.tv_repeated_condition.setText("此优惠券可叠加使用");
        }

        // Same rule for putoff: "0" gives the cannot-mix text, and anything else, null included,
        // gives the can-mix text.
        if ("0".equals(couponBean.getPutoff())) {
            viewHolder.tv_mixed_condition.setText("此优惠券不可与其他优惠券混合使用使用");
        } else {
            viewHolder.tv_mixed_condition.setText("此优惠券可与其他优惠券混合使用使用");
        }
    }

    /**
     * Converts the fractional rate to a ten-based figure with one decimal: "0.8" gives "8.0" and
     * "0.75" gives "7.5". A null or unparsable value lands in the empty catch and yields "0.0".
     * String.format uses the default locale, so the decimal separator follows the device settings.
     */
    private String parseOneDecimalString(ClazzOrderInfoResponse.DataBean.CouponBean couponBean) {
        String result = "0.0";
        try {
            result = String.format("%.1f", Double.parseDouble(couponBean.getCouponUsedValue().trim()) * 10);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Gives every text view the same light colour and fades the arrow to 30% opacity.
     */
    private void setUiDisabledStyle(CouponViewHolder viewHolder) {
        viewHolder.tv_price_num.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_fake.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_coupon_name.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_valid_date.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_use_condition.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.iv_expand_or_shrink.setAlpha(0.3f);
        viewHolder.tv_use_range.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_use_range_detail.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_discount.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_discount_detail.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_repeated.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_repeated_condition.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_mixed.setTextColor(getColor(R.color.text_color_black15));
        viewHolder.tv_mixed_condition.setTextColor(getColor(R.color.text_color_black15));
    }

    /**
     * Resolves a colour resource against the activity through ContextCompat.
     */
    private int getColor(int r_id) {
        return ContextCompat.getColor(activity, r_id);
    }

    /**
     * Counterpart of setUiDisabledStyle: every view set there is also set here, so a recycled row
     * that switches between usable and unusable gets its full look back.
     */
    private void setUiEnabledStyle(CouponViewHolder viewHolder) {
        viewHolder.tv_price_num.setTextColor(getColor(R.color.color_main));
        viewHolder.tv_fake.setTextColor(getColor(R.color.color_main));
        viewHolder.tv_coupon_name.setTextColor(getColor(R.color.text_color_black));
        viewHolder.tv_valid_date.setTextColor(getColor(R.color.text_color_black60));
        viewHolder.tv_use_condition.setTextColor(getColor(R.color.text_color_black60));
        viewHolder.iv_expand_or_shrink.setAlpha(1f);
        viewHolder.tv_use_range.setTextColor(getColor(R.color.text_color_black30));
        viewHolder.tv_use_range_detail.setTextColor(getColor(R.color.text_color_black60));
        viewHolder.tv_discount.setTextColor(getColor(R.color.text_color_black30));
        viewHolder.tv_discount_detail.setTextColor(getColor(R.color.text_color_black60));
        viewHolder.tv_repeated.setTextColor(getColor(R.color.text_color_black30));
        viewHolder.tv_repeated_condition.setTextColor(getColor(R.color.text_color_black60));
        viewHolder.tv_mixed.setTextColor(getColor(R.color.text_color_black30));
        viewHolder.tv_mixed_condition.setTextColor(getColor(R.color.text_color_black60));
    }

    /**
     * Cached child views of one row, created once per inflated view and kept in that view's tag.
     */
    static class CouponViewHolder {
        LinearLayout ll_title;
        RelativeLayout rl_first;
        RelativeLayout rl_third;
        View last_place;
        TextView tv_title_name;
        TextView tv_title_detail;
        TextView tv_price_num;
        TextView tv_fake;
        TextView tv_coupon_name;
        TextView tv_discount;
        TextView tv_discount_detail;
        TextView tv_repeated;
        TextView tv_repeated_condition;
        TextView tv_mixed;
        TextView tv_mixed_condition;
        TextView tv_valid_date;
        TextView tv_use_condition;
        TextView tv_use_range;
        TextView tv_use_range_detail;
        ImageView iv_expand_or_shrink;
        LinearLayout ll_shrink;
        ImageView iv_select;
    }

    // 适用范围，根据业务id拼接对应的名称
    private String getRangeDetail(ClazzOrderInfoResponse.DataBean.CouponBean couponBean) {
        // Joins the display names of the coupon's business ids with "、", leaving no separator
        // after the last name. A null or empty list yields an empty string. For example, ids "1"
        // and "4" give the first and fourth labels with one "、" between them.
        List<String> ranges = couponBean.getBusinessIdArray();
        StringBuilder rangeDetail = new StringBuilder();
        if (ranges != null && ranges.size() > 0) {
            for (int index = 0; index < ranges.size(); index++) {
                String s = ranges.get(index);
                //最后一个拿掉“、”
                if (index == ranges.size() - 1) {
                    rangeDetail.append(getStrFromId(s));
                } else {
                    rangeDetail.append(getStrFromId(s)).append("、");
                }
            }
        }
        return rangeDetail.toString();
    }

    /**
     * Maps ids "1" to "7" to fixed labels and returns an empty string for anything else. A null id
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    private String getStrFromId(String type) {
        switch (type) {
            case "1":
                return "私教";
            case "2":
                return "会员";
            case "3":
                return "场景";
            case "4":
                return "精品团课";
            case "5":
                return "恐龙快跑";
            case "6":
                return "智能硬件";
            case "7":
                return "内部";
            default:
                return "";
        }
    }

    //优惠券使用说明，eg.满2000减600
    private CharSequence getDiscountDetail(ClazzOrderInfoResponse.DataBean.CouponBean coupon) {
        // Money conditions go through ToastUtils; item-count conditions are printed as the raw
        // number.
        int condition = coupon.getCouponUsedCondition();
        // Formatted up front but used only by the two money branches.
        String strCondition = ToastUtils.getFormatMoney(condition);
        String type = coupon.getCouponType();

        // Branches on the type codes from EnumCouponType, and any unmatched type gives an empty
        // string. The rate branches cast value × 10 to int, which truncates, so "0.85" prints as
        // 8. Parse failures here are not caught and propagate up to bind.
        if (EnumCouponType.MONEY_CUTS_MONEY.getCode().equals(type)) {
            //满100减50
            return String.format("满%s减%s", strCondition, ToastUtils.getFormatMoney(Integer.parseInt(coupon.getCouponUsedValue().trim())));
        } else if (EnumCouponType.MONEY_SALE.getCode().equals(type)) {
            //满100元打8折
            return String.format("满%s打%s折", strCondition, ((int) (Double.parseDouble(coupon.getCouponUsedValue()) * 10)) + "");
        } else if (EnumCouponType.CLASS_CUTS_MONEY.getCode().equals(type)) {
            //满五件减20
            String value = ToastUtils.getFormatMoney(Integer.parseInt(coupon.getCouponUsedValue().trim()));
            // Item-count coupons print the count as a plain number, and the cut amount is
            // money-formatted.
            return String.format("满%s件@减%s", coupon.getCouponUsedCondition(), value);
        } else if (EnumCouponType.CLASS_SALE.getCode().equals(type)) {
            //满五件打8折
            String value = ((int) (Double.parseDouble(coupon.getCouponUsedValue()) * 10)) + "";
            // Same truncation as the money-rate branch: "0.75" prints as 7, after the raw item
            // count.
            return String.format("满%s件打%s折", coupon.getCouponUsedCondition(), value);
        }
        return "";
    }


    //优惠券使用条件，eg.满2000元可用
    private String getUseCondition(String type, String condition) {
        // type.equals dereferences type, so a null coupon type throws here. Money types parse the
        // condition as an integer and format it, while count types insert the condition string
        // unchanged; for example, "5" gives the five-items text.
        if (type.equals(EnumCouponType.MONEY_CUTS_MONEY.getCode()) || type.equals(EnumCouponType.MONEY_SALE.getCode())) {
            //满100元可用
            return "满100元可用".replace("100", ToastUtils.getFormatMoney(Integer.parseInt(condition.trim())));
        } else if (type.equals(EnumCouponType.CLASS_CUTS_MONEY.getCode()) || type.equals(EnumCouponType.CLASS_SALE.getCode())) {
            //满5件可用
            return "满100件可用".replace("100", condition);
        }
        return "";
    }

    public void update(Collection<ClazzOrderInfoResponse.DataBean.CouponBean> mList, boolean isCoach) {
        // Locking on the class object makes updates from every instance of this adapter run one at
        // a time.
        synchronized (OrderCouponListAdapter.class) {
            // isCoach is stored before the empty check, so even an empty update changes the header
            // title.
            this.isCoach = isCoach;
            // Null or empty input keeps the previous rows and flags, but still redraws so the new
            // title applies.
            if (mList == null || mList.isEmpty()) {
                notifyDataSetChanged();
                return;
            }

            // Replaces the contents in place; flags keeps its earlier length and values, because
            // getCount rebuilds it only when it is null.
            mData.clear();
            mData.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * Callback for taps on usable coupons. It receives only the row position, which indexes the
     * list last passed to update.
     */
    public interface CouponItemClickListener {
        void onItemClick(int position);
    }
}
