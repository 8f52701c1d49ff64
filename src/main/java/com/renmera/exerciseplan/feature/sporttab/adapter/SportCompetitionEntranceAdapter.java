/*
 * Feeds a ViewPager with one inflated card per competition entry, filling name, status, time,
 * result, award, sign status and a participant line with highlighted counts from each DataBean.
 * update copies the list and calls notifyDataSetChanged. Because getItemPosition always returns
 * POSITION_NONE, every live page is then destroyed and rebuilt from the new list. An entry that
 * needs a countdown gets a CountDownTimer that refreshes the time text each second and calls the
 * registered CountDownFinishListener when it finishes. The timer is kept in the page view's tag so
 * destroyItem can cancel it when the page goes away.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.SportCompletionResult;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportCompetitionEntranceAdapter extends PagerAdapter {
    private static final String TAG = "SportCompetitionEntranceAdapter";
    /**
     * Optional and may stay null; every page's timer calls it from onFinish, so the owner hears
     * once for each countdown that finishes.
     */
    CountDownFinishListener countDownCallback;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: update replaces its contents rather than keeping the caller's list,
     * so later edits to that list do not reach the pager until update is called again.
     */
    private List<SportCompletionResult.DataBean> dataBeans = new ArrayList<>();

    public SportCompetitionEntranceAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public void setCountDownCallback(CountDownFinishListener countDownFinishListener) {
        this.countDownCallback = countDownFinishListener;
    }

    public void update(List<SportCompletionResult.DataBean> dataBeans) {
        // A null argument is treated as an empty list, which leaves the pager with zero pages.
        dataBeans = dataBeans == null ? new ArrayList<>() : dataBeans;
        this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged tear down all live
        // pages through destroyItem, cancelling their timers, and instantiate them again instead
        // of reusing stale views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns as the item object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e(TAG, "position == " + position);
        View v = inflater.inflate(R.layout.exercise_item_activity_entrance, container, false);
        // Any exception while binding is printed and swallowed, but the inflated view is still
        // added and returned, so a failing entry or an out-of-range position shows as a partly
        // filled or blank card instead of crashing the pager.
        try {
            final SportCompletionResult.DataBean dataBean = dataBeans.get(position);
            //item 点击跳转
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (!TextUtils.isEmpty(dataBean.skipUrl)) {
                        new UrlRouter(activity).router(dataBean.skipUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //活动时间状态
            LinearLayout ll_time_status = v.findViewById(R.id.ll_time_status);
            //活动名称
            TextView tv_activity_name = v.findViewById(R.id.tv_activity_name);
            //活动奖励
            TextView tv_activity_award = v.findViewById(R.id.tv_activity_award);
            //参与人数
            TextView ll_activity_perple_num = v.findViewById(R.id.tv_activity_perple_num);
            //活动状态
            TextView tv_activity_status = v.findViewById(R.id.tv_activity_status);
            //活动时间
            TextView tv_activity_time = v.findViewById(R.id.tv_activity_time);
            //活动结果
            TextView tv_activity_result = v.findViewById(R.id.tv_activity_result);
            //打卡状态
            TextView tv_sign_status = v.findViewById(R.id.tv_sign_status);
            //奖励单位
            TextView tv_award_unit = v.findViewById(R.id.tv_activity_award_unit);
            //活动背景图
            CustomImageView iv_activity_icon = v.findViewById(R.id.iv_activity_bg);
            //活动背景
            if (!TextUtils.isEmpty(dataBean.background)) {
                // Loaded with a rounded corner value of 10 over the bg_activity_img placeholder;
                // with no background URL the image view keeps its layout content.
                ImageLoadFactory.getLoad().loadRoundImage(iv_activity_icon, dataBean.background, 10, R.drawable.bg_activity_img);
            }

            tv_activity_name.setText(dataBean.getNameStr());
            ll_time_status.setBackgroundResource(dataBean.getActivityStatusBg());

            String activityStatus = dataBean.getActivityStatusStr();
            //活动状态
            tv_activity_status.setText(activityStatus);
            tv_activity_status.setVisibility(TextUtils.isEmpty(activityStatus) ? View.GONE : View.VISIBLE);
            // The same status colour is reused below for the result line.
            tv_activity_status.setTextColor(dataBean.getActivityStatusTextColor());

            //需要倒计时
            if (dataBean.needCountDown()) {
                // The timer lasts getLeftSignTime() milliseconds and ticks every 1000 ms; onTick
                // ignores millisUntilFinished and re-reads getActivityTimeStr(), so the displayed
                // text comes entirely from the DataBean.
                CountDownTimer countDownTimer = new CountDownTimer(dataBean.getLeftSignTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setActivityTime(dataBean, tv_activity_time);
                    }

                    @Override
                    public void onFinish() {
                        if (null != countDownCallback) {
                            countDownCallback.onFinish();
                        }
                    }
                };
                countDownTimer.start();
                // Storing the timer in the tag is what lets destroyItem cancel it; without it the
                // timer would keep ticking on a detached view and still fire onFinish.
                v.setTag(countDownTimer);
            } else {
                setActivityTime(dataBean, tv_activity_time);
            }


            /**---------------活动结果-----------------**/
            String activityResult = dataBean.getActivityResultStr();
            tv_activity_result.setText(activityResult);
            tv_activity_result.setTextColor(dataBean.getActivityStatusTextColor());
            tv_activity_result.setVisibility(TextUtils.isEmpty(activityResult) ? View.GONE : View.VISIBLE);

            String award = dataBean.getAwardStr();
            // An empty award string keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(award)) {
                tv_activity_award.setText(award);
            }
            tv_award_unit.setText(TextUtils.isEmpty(dataBean.unit) ? "" : dataBean.unit);
            tv_sign_status.setText(dataBean.getUserStatusStr());

            //报名中，用户参与人数
            SpannableStringBuilder joinPeopleBuilder = new SpannableStringBuilder("");
            // Signing text is 已有N人参与, and the span starts at 2, right after 已有, for the count's
            // length; for example N = 128 colours indices 2 to 5.
            if (dataBean.getActivityStatusEnum() == SportCompletionResult.ActivityStatus.SIGNING) {
                joinPeopleBuilder.append("已有").append(dataBean.getUsedPeopleNumStr()).append("人参与");
                joinPeopleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6040")),
                        2, dataBean.getUsedPeopleNumStr().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //其他状态，用户完成情况
                joinPeopleBuilder
                        .append("共").append(dataBean.getUsedPeopleNumStr()).append("人参与，已有").append(dataBean.getCompletePeopleNumStr()).append("人挑战成功");

                // 高亮参与人数和挑战成功人数
                joinPeopleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6040")), 1, dataBean.getUsedPeopleNumStr().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The first span skips 共 (1 char). This one skips 共, the participant count and
                // 人参与，已有 (6 chars), so it starts at 7 plus the used count's length. For example
                // used 12 and complete 5 give 共12人参与，已有5人挑战成功 with spans on 1–3 and 9–10.
                joinPeopleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6040")),
                        (7 + dataBean.getUsedPeopleNumStr().length()),
                        (7 + dataBean.getUsedPeopleNumStr().length() + dataBean.getCompletePeopleNumStr().length()),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ll_activity_perple_num.setText(joinPeopleBuilder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(v);
        return v;
    }

    /**
     * Shared by the one-off bind and every timer tick; it hides the time view when the string is
     * empty so no blank row remains.
     */
    private void setActivityTime(SportCompletionResult.DataBean dataBean, TextView tv_activity_time) {
        String time = dataBean.getActivityTimeStr();
        tv_activity_time.setText(time);
        tv_activity_time.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Cancels and clears the timer stored by instantiateItem before removing the view, so a
        // destroyed page never ticks or reports finish again.
        Object tag = view.getTag();
        if (null != tag) {
            ((CountDownTimer) tag).cancel();
            view.setTag(null);
        }
        container.removeView(view);
    }

    /**
     * Implemented by the owner to react when a page's countdown reaches zero; it carries no
     * argument, so it is not told which entry finished.
     */
    public interface CountDownFinishListener {
        void onFinish();
    }
}
