/*
 * Renders one numbered booking-rule row in a RecyclerView list. The list hands RulerItemState
 * items to this delegate, which inflates the row layout. bind then sets a title of the form index
 * + "." + title and picks the rule body by the item's index. Most bodies are format templates
 * filled from the item's bean data, with fixed values used when the bean or its data is null.
 * Minute values pass through getRuleShowTime to become hour/minute text. A show-more button
 * appears on rows that ask for it and forwards clicks to the listener kept in the delegate's
 * single listener field.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.RulerItemState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AppointRuleTextDelegate extends BaseActivityDelegate {


    /**
     * Shared by every row this delegate binds. Each bind of a show-more item overwrites it, and
     * each button's click handler reads it only at click time, so a click reaches the listener of
     * the most recently bound show-more item.
     */
    OnRuleClickListener listener;

    public AppointRuleTextDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Claims a position only when its item is a RulerItemState; onBindViewHolder relies on
        // this for its unchecked casts.
        return items.get(position) instanceof RulerItemState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout must provide tv_rule_text, tv_rule_title and btn_rule_bottom, which the
        // holder looks up once.
        View itemView = inflater.inflate(R.layout.item_appoint_rule_text_5, parent, false);
        return new RuleTextViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RulerItemState item = (RulerItemState) items.get(position);
        bind((RuleTextViewHolder) holder, item);
    }


    /**
     * Caches the row's views so bind does no lookups; content is the row root itself, whose
     * background bind switches.
     */
    static class RuleTextViewHolder extends RecyclerView.ViewHolder {
        private View content;
        private TextView tv_rule_text;
        private TextView tv_rule_title;
        private View btn_rule_bottom;

        RuleTextViewHolder(View itemView) {
            super(itemView);
            this.content = itemView;
            tv_rule_text = itemView.findViewById(R.id.tv_rule_text);
            tv_rule_title = itemView.findViewById(R.id.tv_rule_title);
            btn_rule_bottom = itemView.findViewById(R.id.btn_rule_bottom);
        }
    }

    private void bind(RuleTextViewHolder holder, RulerItemState item) {
        // Rows that end a block (the last item, or one with the show-more button) get the footer
        // background. Every other row is set back to white, which matters because holders are
        // recycled between items.
        if (item.isLastOne() || item.isNeedShowMore()) {
            holder.content.setBackgroundResource(R.drawable.bg_course_item_foot);
        } else {
            holder.content.setBackgroundResource(R.color.white);
        }
        if (item.isNeedShowMore()) {
            // The listener is copied into the field at bind time; it may be null, and then a click
            // only runs the tracking calls.
            this.listener = item.getListener();
            holder.btn_rule_bottom.setVisibility(View.VISIBLE);
            holder.btn_rule_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to one tracking helper before the listener runs and to
                    // another after it.
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (listener != null) {
                        listener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.btn_rule_bottom.setVisibility(View.GONE);
        }
        //使用接口数据,未配置使用原来的
        String titleStr = (item.getIndex() + "." + item.getShowTextTitle());
        holder.tv_rule_title.setText(titleStr);
        // Indexes 3, 8 and 9 show the item's own text as is, with no bean data involved.
        if (item.getIndex() == 3 || item.getIndex() == 8 || item.getIndex() == 9) {
            holder.tv_rule_text.setText(item.getShowText());
        } else if (item.getIndex() == 2) {
            //与接口字段的对应关系：
            //1）带入：接口返回的“openAppointHour 开放预约时间”，例如 “每天12:00开放”；
            //2）带入：接口返回的“afterDays 开放预约天数，例如 “每天12：00开放2天后的课程预约”
            String ruleText2 = useDefaultValue(item) ? String.format("每天%s开放%s天后的课程预约", "0:00", "2") : String.format("每天%s开放%s天后的课程预约", item.getBean().getData().getOpenAppointHour() + ":" + getMinString(item.getBean().getData().getOpenAppointMin()), item.getBean().getData().getAfterDays());
            // The time is built as hour + ":" + getMinString(minute), so hour 12 with minute "5"
            // gives 12:05. Without bean data the text uses 0:00 and 2 days.
            holder.tv_rule_text.setText(ruleText2);
        } else if (item.getIndex() == 4) {
            //cancelTimeBeforeClass、refundRules 的 beforeSchedule 按分钟换算展示，未配置时写1小时
            //阶梯退费规则多于一条时展示部分退款，数据异常时使用固定文本
            String ruleText2;
            // Without bean data the fixed one-tier text is used, with 1 hour for the cancel window
            // and empty strings for both purchase-channel times.
            if (useDefaultValue(item)) {
                ruleText2 = String.format("通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n" +
                                "通过购买通道成功预订的课程：\n" +
                                " ·开课前%s内无法取消课程。\n" +
                                " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。", "1小时", "1小时", "",
                        ""
                );
            } else {
                // Any exception while reading the data drops to the fixed text in the catch block.
                // Examples are a null refund list, or an empty one, since the one-tier branch
                // still calls get(0).
                try {
                    // More than one refund rule gives the three-tier text. Rule 0's beforeSchedule
                    // bounds the no-cancel window and is the lower edge of the partial refund at
                    // rule 0's refundPercent (50 shows as 50%). Rule 1's beforeSchedule is both
                    // the upper edge and the full-refund threshold. Exactly one rule gives the
                    // two-tier text. Any time that getRuleShowTime cannot parse becomes 1 hour.
                    ruleText2 = item.getBean().getData().getRefundRules().size() > 1 ? String.format("通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n" +
                                    "通过购买通道成功预订的课程：\n" +
                                    " ·开课前%s内无法取消课程。\n" +
                                    " ·开课前>=%s <%s取消课程，取消可退款%s费用（7日内原支付通道返回）。\n" +
                                    " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。",
                            (!"".equals(getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass())) ? getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass()) : "1小时"),
                            (!"".equals(getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass())) ? getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass()) : "1小时"),
                            (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule()) : "1小时"),
                            (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule()) : "1小时"),
                            (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(1).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(1).getBeforeSchedule()) : "1小时"),
                            item.getBean().getData().getRefundRules().get(0).getRefundPercent() + "%",
                            (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(1).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(1).getBeforeSchedule()) : "1小时")) :
                            String.format("通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n" +
                                            "通过购买通道成功预订的课程：\n" +
                                            " ·开课前%s内无法取消课程。\n" +
                                            " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。", (!"".equals(getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass())) ? getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass()) : "1小时"),
                                    (!"".equals(getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass())) ? getRuleShowTime(item.getBean().getData().getCancelTimeBeforeClass()) : "1小时"),
                                    (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule()) : "1小时"),
                                    (!"".equals(getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule())) ? getRuleShowTime(item.getBean().getData().getRefundRules().get(0).getBeforeSchedule()) : "1小时")
                            );
                } catch (Exception e) {
                    // Same text as the no-data branch, so malformed data reads like unconfigured
                    // data.
                    ruleText2 = String.format("通过预约通道成功预订的课程：\n开课前大于%s可免责取消，不满%s无法取消。\n\n" +
                                    "通过购买通道成功预订的课程：\n" +
                                    " ·开课前%s内无法取消课程。\n" +
                                    " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。", "1小时", "1小时", "",
                            ""
                    );
                }
            }
            holder.tv_rule_text.setText(ruleText2);
        } else if (item.getIndex() == 5) {
            //systemCancelBeforeClass 按分钟换算展示，未配置时写1小时
            //非 LoveFit 时追加到场人数≦3人的现场取消说明
            String ruleText2 = useDefaultValue(item) ? String.format("开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。", "", "") :
                    (item.isLoveFit() ? String.format("开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。", !"".equals(getRuleShowTime(item.getBean().getData().getSystemCancelBeforeClass())) ? getRuleShowTime(item.getBean().getData().getSystemCancelBeforeClass()) : "1小时",
                            item.getBean().getData().getSystemCancelLimitUnder()
                    ) : String.format("开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。\n\n" +
                                    "开课后到场人数≦%s人，在征得您同意的情况下，教练可现场取消课程。", !"".equals(getRuleShowTime(item.getBean().getData().getSystemCancelBeforeClass())) ? getRuleShowTime(item.getBean().getData().getSystemCancelBeforeClass()) : "1小时",
                            item.getBean().getData().getSystemCancelLimitUnder(), "3"
                    )
                    );
            // Without bean data both placeholders get empty strings. With data, the member limit
            // is systemCancelLimitUnder as returned, and the time goes through getRuleShowTime
            // with a 1 hour fallback.
            holder.tv_rule_text.setText(ruleText2);
        } else if (item.getIndex() == 6) {
            //课程开始前15分钟或课程结束后15分钟内可进行签到。
            //如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。
            String ruleText2 = useDefaultValue(item) ? String.format("课程开始前%s或课程结束后%s内可进行签到。\n\n" +
                            "如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。", "15分钟",
                    "15分钟"
            ) : String.format("课程开始前%s或课程结束后%s内可进行签到。\n\n" +
                            "如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。",
                    "".equals(getRuleShowTime(item.getBean().getData().getSigninTimeBeforeClass())) ? "15分钟" : getRuleShowTime(item.getBean().getData().getSigninTimeBeforeClass()),
                    "".equals(getRuleShowTime(item.getBean().getData().getSigninTimeEndClass())) ? "15分钟" : getRuleShowTime(item.getBean().getData().getSigninTimeEndClass())
            );
            // Each sign-in window is converted separately, so an unparsable before-class value
            // falls back to 15 minutes without affecting the after-class one; a value of "20"
            // shows as 20 minutes.
            holder.tv_rule_text.setText(ruleText2);
        } else if (item.getIndex() == 7) {
            //因个人原因未签到，记为旷课一次。如果一周旷课≥X节，下周限制只能预约Y节课程，下下周恢复正常。
            String ruleText2 = useDefaultValue(item) ? String.format("因个人原因未签到，记为旷课一次。如果一周旷课≥%s节，下周限制只能预约%s节课程，下下周恢复正常。",
                    "2",
                    "1"
            ) : String.format("因个人原因未签到，记为旷课一次。如果一周旷课≥%s节，下周限制只能预约%s节课程，下下周恢复正常。",
                    item.getBean().getData().getPunishWorkTimes(),
                    item.getBean().getData().getPunishAppointTimes()
            );
            // Both counts are inserted as returned, without conversion; without bean data they are
            // 2 and 1.
            holder.tv_rule_text.setText(ruleText2);
        } else if (item.getIndex() == 1) {
            //普通版：每周五22:00发布下周一至周日课表
            //LoveFit 版：每周五的11:30发布下周一至周日课表
            if (item.isLoveFit()) {
                holder.tv_rule_text.setText("每周五的11:30发布下周一至周日课表");
            } else {
                // Index 1 never reads bean data; only isLoveFit chooses between the two fixed
                // schedules.
                holder.tv_rule_text.setText("每周五22:00发布下周一至周日课表");
            }

        }
    }

    /**
     * Pads a single-character minute to two digits for the H:MM display. "5" becomes "05" and "30"
     * stays, while null gives "00" and longer strings pass through unchanged.
     */
    private String getMinString(String openAppointMin) {
        if (openAppointMin == null) {
            return "00";
        }
        return openAppointMin.length() == 1 ? "0" + openAppointMin : openAppointMin;
    }

    /**
     * Turns a minute count given as a string into display text. It returns an empty string when
     * the value does not parse (null included), which callers treat as "use the fallback". Only
     * values above 60 are split: 90 gives 1 hour 30 minutes and 120 gives 2 hours, while 60 itself
     * stays 60 minutes.
     */
    private String getRuleShowTime(String minuteTime) {
        int minute = 0;
        try {
            minute = Integer.valueOf(minuteTime);
        } catch (Exception e) {
            return "";
        }
        if (minute > 60) {
            int time = minute / 60;
            int tomin = minute % 60;
            if (tomin == 0) {
                return time + "小时";
            } else {
                return time + "小时" + tomin + "分钟";
            }
        } else {
            return minute + "分钟";
        }
    }

    /**
     * True when there is no bean or no data in it; the index branches then use fixed values
     * instead of reading data.
     */
    private boolean useDefaultValue(RulerItemState item) {
        return item.getBean() == null || item.getBean().getData() == null;
    }

    /**
     * Callback for the show-more button, taken from the item during bind.
     */
    public interface OnRuleClickListener {
        void onClick();
    }


}
