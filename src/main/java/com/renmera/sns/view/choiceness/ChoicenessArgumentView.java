/*
 * Shows a single debate item in a RecyclerView, binding its title, participant count, voting
 * deadline, a two-sided PKScoreView2 score bar and win badges from an ArgueBean. setData replaces
 * the backing list with that one item and notifies the adapter, whose bindData picks between an
 * unvoted layout that accepts votes and a voted layout that shows counts and ratio. A vote goes
 * through SnsApi.voteArgue, and on success a UrlBean carrying the item's skipUrl is posted on the
 * event bus; tapping the item routes to skipUrl when one is set.
 */
package com.renmera.sns.view.choiceness;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ArgueBean;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.sns.utils.TimeUtils;
import com.renmera.sns.view.PKScoreView2;
import com.renmera.sns.wrapper.UrlBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoicenessArgumentView extends RecyclerView {

    /**
     * Backing list handed to the adapter; setData refills it and then calls notifyDataSetChanged.
     */
    private ArrayList<ArgueBean> list;
    ArgumentAdapter adapter;

    public ChoicenessArgumentView(Context context) {
        this(context, null);
    }

    public ChoicenessArgumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoicenessArgumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates the list before the adapter so the adapter is built on it, and configures the view
     * through RecycleViewHelper before the adapter is attached.
     */
    private void init(Context context, AttributeSet attrs) {
        list = new ArrayList<>();
        adapter = new ArgumentAdapter(context, list);
        RecycleViewHelper.initHorizontalRecyle(this, context);
        setAdapter(adapter);
    }

    /**
     * Always leaves exactly one entry; a null bean is stored as is and bindData then skips it.
     */
    public void setData(ArgueBean argueBean) {
        list.clear();
        list.add(argueBean);
        adapter.notifyDataSetChanged();
    }

    public static class ArgumentAdapter extends BaseRecycleAdapter<ArgueBean> {

        Activity activity;

        private UrlRouter urlRouter;

        public ArgumentAdapter(Context context, List<ArgueBean> list) {
            super(list);
            // The context must be an Activity, otherwise this cast throws ClassCastException; the
            // router is built from it.
            activity = (Activity) context;
            urlRouter = new UrlRouter(activity);
        }

        @Override
        protected void bindData(BaseViewHolder baseViewHolder, final int position) {
            final ArgueBean item = datas.get(position);
            // Null entries are left unbound.
            if (item == null) {
                return;
            }

            TextView tv_title = (TextView) baseViewHolder.getView(R.id.tv_title);
            TextView tv_number = (TextView) baseViewHolder.getView(R.id.tv_number);
            TextView tv_vote_time = (TextView) baseViewHolder.getView(R.id.tv_vote_time);
            View iv_left_win = baseViewHolder.getView(R.id.iv_left_win);
            View iv_right_win = baseViewHolder.getView(R.id.iv_right_win);
            PKScoreView2 pkScoreView2 = (PKScoreView2) baseViewHolder.getView(R.id.pkview);
            tv_title.setText(item.title);
            tv_number.setText(String.format("%s人参与", item.peopleNum));
            // endTime is read as the numeric string of a long timestamp; non-numeric text lands in
            // the NumberFormatException branch and clears the deadline label, as do an empty value
            // and a formatted result of one character or less.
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
            // An empty optionType is treated as not yet voted: only the two option names are
            // shown, the bar sits at an even 0.5 split, both win badges are hidden, and taps on
            // the left or right side send option "1" or "2".
            if (TextUtils.isEmpty(item.optionType)) {
                pkScoreView2.setVoteState(PKScoreView2.VoteStateEnum.NO_VOTED);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(item.positiveName);
                strings.add(item.negativeName);
                pkScoreView2.setVoteOption(strings);
                pkScoreView2.setPercent((float) 0.5);
                iv_left_win.setVisibility(View.GONE);
                iv_right_win.setVisibility(View.GONE);
                pkScoreView2.setViewClickListener(new PKScoreView2.VoteClickListener() {
                    @Override
                    public void leftClick() {
                        voteArgue(item, "1");
                    }

                    @Override
                    public void rightClick() {
                        voteArgue(item, "2");
                    }
                });
            } else {
                pkScoreView2.setVoteState(PKScoreView2.VoteStateEnum.VOTED);
                // Option "1" marks the left side (index 0) as chosen and "2" the right side (index
                // 1); any other value leaves the vote position unset.
                if ("1".equals(item.optionType)) {
                    pkScoreView2.setVotePosition(0);
                } else if ("2".equals(item.optionType)) {
                    pkScoreView2.setVotePosition(1);
                }
                // The voted layout takes four strings in this order: positive name, positive
                // count, negative name, negative count.
                ArrayList<String> strings = new ArrayList<>();
                strings.add(item.positiveName);
                strings.add(item.positiveNum + "");
                strings.add(item.negativeName);
                strings.add(item.negativeNum + "");
                pkScoreView2.setStrings(strings);
                // Badges appear only once the debate has ended: equal counts set deuce and hide
                // both, otherwise only the side with more votes shows its badge.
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
                    iv_left_win.setVisibility(View.GONE);
                    iv_right_win.setVisibility(View.GONE);
                }
                try {
                    // The ratio is the positive share of all votes, e.g. 30 positive and 10
                    // negative give 30 / 40 = 0.75; with no votes the bar falls back to 0.5
                    // instead of dividing by zero.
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
            // Analytics tracking runs on every tap, while the element-click log and routing happen
            // only when skipUrl is non-empty.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (!TextUtils.isEmpty(item.skipUrl)) {
                        LeoLog.logElementClick("Argument", "Find");
                        urlRouter.router(item.skipUrl);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        }

        /**
         * Sends the chosen option for this debate; on success posts a UrlBean with the item's
         * skipUrl so event-bus subscribers can react. Only the success path is handled here.
         */
        private void voteArgue(final ArgueBean item, String optionType) {
            SnsApi.voteArgue(item.argueId, optionType, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    UrlBean urlBean = new UrlBean();
                    urlBean.url = item.skipUrl;
                    EventBusManager.getInstance().post(urlBean);
                }
            });
        }

        @Override
        public int getLayoutId() {
            // Each item is inflated from this layout, which must contain every view id looked up
            // in bindData.
            return R.layout.circle_sns_listitem_choiceness_argue;
        }
    }
}
