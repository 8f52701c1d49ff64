/*
 * Shows up to six debate cards for a user in a horizontal list, with a "more" link that opens the
 * full debate history. setData stores the viewed user's id, copies at most MAX_SHOW beans into the
 * list ArgueAdapter was built with, toggles the link, then notifies the adapter. The adapter binds
 * each card as a score view with title, participant count, deadline, counts, ratio, win badges and
 * a tap that routes to skipUrl; it also sizes each card and gives the first one a leading margin.
 * The link opens the history of the viewed user, or of the logged-in user when no id was given.
 */
package com.renmera.sns.view.personalpage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.ArgueBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.TimeUtils;
import com.renmera.sns.view.PKScoreView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyArgueHorizontalView extends ConstraintLayout {
    /**
     * Cap on cards shown; a longer list is cut to this many and the more link is revealed.
     */
    private static final int MAX_SHOW = 6;
    private ArrayList<ArgueBean> list;

    private ArgueAdapter argueAdapter;
    private View tv_more_topic;
    /**
     * Empty or null means the owner's own page, resolved at click time from UserSessionUtils.
     */
    private String hisUserId; // 被查看人id

    public MyArgueHorizontalView(Context context) {
        this(context, null);
    }

    public MyArgueHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyArgueHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view first, since the recycler and the more link are looked up
     * from it; the list runs horizontally without reversing.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.circle_sns_myargue_list_layout, this);
        RecyclerView recyclerView = findViewById(R.id.rv_myargue);
        tv_more_topic = findViewById(R.id.tv_more_topic);
        list = new ArrayList<>();
        argueAdapter = new ArgueAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(argueAdapter);
        tv_more_topic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no viewed id, opens the logged-in user's history without an element log;
                // otherwise opens that user's history and logs MoreBattleClick. Both paths track
                // the click.
                if (TextUtils.isEmpty(hisUserId)) {
                    SnsRouter.goToArgueHistoryActivity(getContext(), UserSessionUtils.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    SnsRouter.goToArgueHistoryActivity(getContext(), hisUserId);
                    LeoLog.logElementClick("MoreBattleClick", "UserPage");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Replaces the contents on each call. Example: 9 beans give the first 6 and a visible more
     * link; 4 beans give all 4 and a hidden link. A null or empty list clears the cards and leaves
     * the link's visibility as it was.
     */
    public void setData(List<ArgueBean> circles, String hisUserId) {
        this.hisUserId = hisUserId;
        list.clear();
        if (circles != null && !circles.isEmpty()) {
            if (circles.size() > MAX_SHOW) {
                for (int i=0;i<MAX_SHOW;i++) {
                    list.add(circles.get(i));
                }
                tv_more_topic.setVisibility(VISIBLE);
            } else {
                tv_more_topic.setVisibility(GONE);
                list.addAll(circles);
            }
        }

        argueAdapter.notifyDataSetChanged();
    }

    public static class ArgueAdapter extends BaseRecycleAdapter<ArgueBean> {

        Activity activity;
        private UrlRouter urlRouter;

        /**
         * The context must be an Activity or the cast throws; the router is built from it.
         */
        public ArgueAdapter(Context context, List<ArgueBean> list) {
            super(list);
            activity = (Activity) context;
            urlRouter = new UrlRouter(activity);
        }

        @Override
        protected void bindData(final BaseViewHolder baseViewHolder, final int position) {
            // Entries must be non-null, since their fields are read right away.
            final ArgueBean item = datas.get(position);
            TextView tv_title = (TextView) baseViewHolder.getView(R.id.tv_title);
            TextView tv_number = (TextView) baseViewHolder.getView(R.id.tv_number);
            TextView tv_vote_time = (TextView) baseViewHolder.getView(R.id.tv_vote_time);
            View iv_left_win = baseViewHolder.getView(R.id.iv_left_win);
            View iv_right_win = baseViewHolder.getView(R.id.iv_right_win);
            PKScoreView2 pkScoreView2 = (PKScoreView2) baseViewHolder.getView(R.id.pkview);
            View rootView = baseViewHolder.getView(R.id.view_root);
            tv_title.setText(item.title);
            tv_number.setText(String.format("%s人参与", item.peopleNum));
            // endTime is parsed as a long timestamp and formatted as month, day, hour and minute;
            // a non-numeric or empty value, or a result of one character or less, clears the
            // label.
            if (!TextUtils.isEmpty(item.endTime)) {
                try {
                    //时间转换
                    String time = TimeUtils.getTimeString(Long.parseLong(item.endTime), "MM月dd日 HH:mm");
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
            // An empty optionType shows only the two option names at an even 0.5 split with both
            // badges hidden; no vote listener is set on this card.
            if (TextUtils.isEmpty(item.optionType)) {
                pkScoreView2.setVoteState(PKScoreView2.VoteStateEnum.NO_VOTED);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(item.positiveName);
                strings.add(item.negativeName);
                pkScoreView2.setVoteOption(strings);
                pkScoreView2.setPercent((float) 0.5);
                iv_left_win.setVisibility(View.GONE);
                iv_right_win.setVisibility(View.GONE);
            } else {
                pkScoreView2.setVoteState(PKScoreView2.VoteStateEnum.VOTED);
                // "1" marks the left side (position 0), "2" the right side (position 1).
                if ("1".equals(item.optionType)) {
                    pkScoreView2.setVotePosition(0);
                } else if ("2".equals(item.optionType)) {
                    pkScoreView2.setVotePosition(1);
                }
                ArrayList<String> strings = new ArrayList<>();
                strings.add(item.positiveName);
                strings.add(item.positiveNum + "");
                strings.add(item.negativeName);
                strings.add(item.negativeNum + "");
                pkScoreView2.setStrings(strings);
                // Once ended, equal counts mean deuce and no badge, otherwise the larger side
                // shows its badge. While still running, deuce is reset to false so a recycled card
                // does not keep a tie state.
                if (item.end) {
                    if (item.positiveNum == item.negativeNum) {
                        pkScoreView2.setDeuce(true);
                        iv_left_win.setVisibility(View.GONE);
                        iv_right_win.setVisibility(View.GONE);
                    } else if (item.positiveNum > item.negativeNum) {
                        pkScoreView2.setDeuce(false);
                        iv_left_win.setVisibility(View.VISIBLE);
                        iv_right_win.setVisibility(View.GONE);
                    } else {
                        pkScoreView2.setDeuce(false);
                        iv_left_win.setVisibility(View.GONE);
                        iv_right_win.setVisibility(View.VISIBLE);
                    }
                } else {
                    pkScoreView2.setDeuce(false);
                    iv_left_win.setVisibility(View.GONE);
                    iv_right_win.setVisibility(View.GONE);
                }

                try {
                    // Positive share of all votes, e.g. 5 and 15 give 5 / 20 = 0.25; a zero total
                    // falls back to 0.5 instead of dividing by zero.
                    if (item.positiveNum + item.negativeNum > 0) {
                        pkScoreView2.setPercent((float) item.positiveNum / (item.positiveNum + item.negativeNum));
                    } else {
                        pkScoreView2.setPercent((float) 0.5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pkScoreView2.setPercent((float) 0.5);
                }

            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Routes and logs BattleItemClick only with a non-empty skipUrl; the click is
                    // tracked either way.
                    if (!TextUtils.isEmpty(item.skipUrl)) {
                        urlRouter.router(item.skipUrl);
                        LeoLog.logElementClick("BattleItemClick", "UserPage");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            // Every card gets a fixed 226 by 124 dp size and a 4dp right margin, and only the
            // first gets a 16dp left margin. The else branch rewrites the params so a recycled
            // view that once sat at position 0 loses that margin.
            if (position == 0) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtils.dip2px(activity,226), DensityUtils.dip2px(124));
                params.setMargins(DensityUtils.dip2px(activity,16), 0, DensityUtils.dip2px(activity,4),0);
                rootView.setLayoutParams(params);
            }else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtils.dip2px(activity,226), DensityUtils.dip2px(124));
                params.setMargins(0, 0, DensityUtils.dip2px(activity,4),0);
                rootView.setLayoutParams(params);
            }
        }

        @Override
        public int getLayoutId() {
            // The item layout must contain every id looked up in bindData, including view_root.
            return R.layout.circle_sns_listitem_argue;
        }
    }
}
