/*
 * Fills a two-row RecyclerView from a RunningStartBean. Row 0 shows the user's best distance,
 * minutes and rank, with a link to the running history. Row 1 shows the daily ranking through a
 * RunningRankAdapter inside a CustomListView, or an empty layout when there is no ranking.
 * getItemViewType maps positions to the two view types, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder reads the current bean each time a row is bound.
 * setMainRunningResult only swaps the bean, so the caller must notify the adapter to redraw.
 */
package com.renmera.fitness.main.run3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.model.bean.running.RunningStartBean;
import com.renmera.fitness.utils.UiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SmartRunningAdapter extends RecyclerView.Adapter {
    /**
     * Row types: position 0 gives TYPE_HEAD and every other position gives TYPE_NORMAL.
     */
    private static final int TYPE_HEAD = -1;
    private static final int TYPE_NORMAL = 1;

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * May be null. The header then stays unbound and the list row shows its empty layout.
     */
    private RunningStartBean mainRunningResult;


    private final String nonsense = "个人为你点赞";

    public SmartRunningAdapter(Activity activity, RunningStartBean mainRunningResult) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.mainRunningResult = mainRunningResult;
    }

    public void setMainRunningResult(RunningStartBean mainRunningResult) {
        this.mainRunningResult = mainRunningResult;
    }


    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView runMachineHistoryTv;
        TextView tvDistance;
        TextView tvDuration;
        TextView tvRanking;
        TextView tvZanNum;
        RelativeLayout rl_zan_mine;
        RelativeLayout rl_run_date;

        HeaderHolder(View itemView) {
            super(itemView);
            rl_zan_mine = itemView.findViewById(R.id.rl_zan_mine);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvRanking = itemView.findViewById(R.id.tv_ranking);
            tv_date = itemView.findViewById(R.id.tv_date);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
            rl_run_date = itemView.findViewById(R.id.rl_run_date);
            runMachineHistoryTv = itemView.findViewById(R.id.run_machine_item_toptitle_tv);
        }

        TextView tv_date;
    }

    static class ListHolder extends RecyclerView.ViewHolder {
        CustomListView lv_smart_run_20top;
        LinearLayout ll_empty;

        ListHolder(View itemView) {
            super(itemView);
            ll_empty = itemView.findViewById(R.id.ll_empty);
            lv_smart_run_20top = itemView.findViewById(R.id.lv_smart_run_20top);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields these two types, so the null return is not reached from this
        // adapter's own positions.
        switch (viewType) {
            case TYPE_HEAD:
                return new HeaderHolder(inflater.inflate(R.layout.item_smart_running_header, parent, false));
            case TYPE_NORMAL:
                return new ListHolder(inflater.inflate(R.layout.item_smart_running_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            ListHolder listHolder = (ListHolder) holder;
            // The empty layout shows when any level down to the day rank list is null, or when the
            // list has no entries.
            if (mainRunningResult == null || mainRunningResult.getData() == null || mainRunningResult.getData().getDayRankList() == null || mainRunningResult.getData().getDayRankList().size() == 0) {
                listHolder.ll_empty.setVisibility(View.VISIBLE);

            } else {
                listHolder.ll_empty.setVisibility(View.GONE);

            }
            // A non-null list, even an empty one, gets a new RunningRankAdapter on every bind of
            // this row.
            if (mainRunningResult != null && mainRunningResult.getData() != null && mainRunningResult.getData().getDayRankList() != null) {
                listHolder.lv_smart_run_20top.setAdapter(new RunningRankAdapter(activity, mainRunningResult.getData().getDayRankList()));
            }

        } else {
            // Without data, the header is left as inflated.
            if (mainRunningResult == null || mainRunningResult.getData() == null) {
                return;
            }
            RunningStartBean.DataBean.MyBestDataBean myBestData = mainRunningResult.getData().getMyBestData();
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // changeNumBold is applied before the texts are set on the three figure views.
            UiHelper.changeNumBold(headerHolder.tvDistance);
            UiHelper.changeNumBold(headerHolder.tvDuration);
            UiHelper.changeNumBold(headerHolder.tvRanking);
            headerHolder.tvDistance.setText(String.valueOf(myBestData.getAllDistance()));
            // Minutes whose string form is longer than five characters are shown with two
            // decimals, so 12.3456 becomes 12.35, while 12.5 (four characters) is shown as is.
            // String.format uses the default locale for the decimal separator.
            if (String.valueOf(myBestData.getMinutes()).length() > 5) {
                headerHolder.tvDuration.setText(String.format("%.2f", myBestData.getMinutes()));
            } else {
                headerHolder.tvDuration.setText(String.valueOf(myBestData.getMinutes()));
            }

            headerHolder.tvRanking.setText(String.valueOf(myBestData.getRank()));

            // In this header the like area is hidden and the date label is replaced by the fixed
            // text 我的最佳纪录.
            headerHolder.rl_zan_mine.setVisibility(View.GONE);
            headerHolder.tv_date.setText("我的最佳纪录");

            // A new listener is set on each bind, and a click opens the running history screen.
            headerHolder.runMachineHistoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    MainNavigator.goToRunningHistoryActivity(activity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the data; empty data is handled inside each row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_NORMAL;
    }
}
