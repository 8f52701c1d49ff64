/*
 * Binds debate history entries into list rows. Each row shows the title, the participant count,
 * the voting deadline and a PK score bar with left and right win badges. An entry with no vote
 * shows the two side names at an even split. A voted entry shows names with counts, the marked
 * side, the positive share and, once ended, the winner or a tie. A row click logs and routes to
 * the entry's skipUrl.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sns.bean.ArgueBean;
import com.renmera.sns.utils.TimeUtils;
import com.renmera.sns.view.PKScoreView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ArgueHistoryAdapter extends BaseRecycleAdapter<ArgueBean> {

    private UrlRouter urlRouter;

    public ArgueHistoryAdapter(Activity activity, List<ArgueBean> list) {
        super(list);
        // One router is built per adapter from the activity, and every row's click listener reuses
        // it.
        urlRouter = new UrlRouter(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_item_history_arguement;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {


        final ArgueBean item = datas.get(position);
        // A null entry returns before any view is touched. The recycled row then keeps whatever it
        // showed before.
        if (item == null) return;

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        TextView tv_vote_time = (TextView) holder.getView(R.id.tv_vote_time);
        View iv_left_win = (View) holder.getView(R.id.iv_left_win);
        View iv_right_win = (View) holder.getView(R.id.iv_right_win);
        PKScoreView2 pkScoreView = (PKScoreView2) holder.getView(R.id.pkview);

        //设置文案
        tv_title.setText(item.title);
        // The %s format prints peopleNum through its string form. For example, 25 becomes "25人参与".
        tv_number.setText(String.format("%s人参与", item.peopleNum));

        //设置时间
        if (!TextUtils.isEmpty(item.endTime)) {
            try {
                // endTime is parsed as a long from text. A non-numeric value is caught below and
                // clears the deadline text.
                String time = TimeUtils.getTimeString(Long.parseLong(item.endTime), "MM月dd日 HH:mm");
                // The formatted time is used only when it is longer than one character. Otherwise
                // the deadline text is cleared.
                if (!TextUtils.isEmpty(time) && time.length() > 1) {
                    tv_vote_time.setText(String.format("%s投票截止", time));
                } else {
                    tv_vote_time.setText("");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tv_vote_time.setText("");
            }
        } else {
            tv_vote_time.setText("");
        }

        //设置UI展示效果
        if (TextUtils.isEmpty(item.optionType)) {
            //未投票
            pkScoreView.setVoteState(PKScoreView2.VoteStateEnum.NO_VOTED);

            ArrayList<String> selects = new ArrayList<>();
            selects.add(item.positiveName);
            selects.add(item.negativeName);

            pkScoreView.setVoteOption(selects);
            pkScoreView.setPercent(0.5f);

            iv_left_win.setVisibility(View.GONE);
            iv_right_win.setVisibility(View.GONE);
        } else {
            //已投票
            pkScoreView.setVoteState(PKScoreView2.VoteStateEnum.VOTED);

            // 标记所投的一方
            if ("1".equals(item.optionType)) {
                pkScoreView.setVotePosition(0);
            } else if ("2".equals(item.optionType)) {
                pkScoreView.setVotePosition(1);
            }

            // 已参与辩论 正方反方人数
            ArrayList<String> selects = new ArrayList<>();
            selects.add(item.positiveName);
            selects.add(item.positiveNum + "");
            selects.add(item.negativeName);
            selects.add(item.negativeNum + "");

            pkScoreView.setStrings(selects);

            // 获取胜利者
            if (item.end) {
                if (item.positiveNum == item.negativeNum) {
                    pkScoreView.setDeuce(true);
                    iv_left_win.setVisibility(View.GONE);
                    iv_right_win.setVisibility(View.GONE);
                } else {
                    pkScoreView.setDeuce(false);
                    if (item.positiveNum > item.negativeNum) {
                        iv_left_win.setVisibility(View.VISIBLE);
                        iv_right_win.setVisibility(View.GONE);
                    } else {
                        iv_left_win.setVisibility(View.GONE);
                        iv_right_win.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                pkScoreView.setDeuce(false);
                iv_left_win.setVisibility(View.GONE);
                iv_right_win.setVisibility(View.GONE);
            }

            try {
                // The percent is the positive side's share. For example, 30 positive and 10
                // negative gives 30 / 40 = 0.75. A zero total falls back to 0.5 instead of
                // dividing 0 by 0, which would give NaN.
                if (item.positiveNum + item.negativeNum > 0) {
                    float percent = (float) item.positiveNum / (item.positiveNum + item.negativeNum);
                    LogUtils.d("ArgumentAdapter", "percent:" + percent);
                    pkScoreView.setPercent(percent);
                } else {
                    pkScoreView.setPercent(0.5f);
                }
            } catch (Exception e) {
                e.printStackTrace();
                pkScoreView.setPercent(0.5f);
            }
        }

        // Both trackers are called on every click. An empty skipUrl skips the element log and the
        // routing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (TextUtils.isEmpty(item.skipUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                LeoLog.logElementClick("Argument", "Find");
                urlRouter.router(item.skipUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
