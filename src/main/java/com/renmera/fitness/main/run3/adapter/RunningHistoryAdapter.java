/*
 * Feeds a list widget with one row per entry of a RunningDateDetailResult, showing each run's
 * time, date, distance, minutes and rank as text. getCount limits the rows to the size of the data
 * list. getView reuses rows through a ViewHolder2 stored in each row's tag, and bind then copies
 * the entry's values into that holder.
 */
package com.renmera.fitness.main.run3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.running.RunningDateDetailResult;

public class RunningHistoryAdapter extends BaseAdapter {

    /**
     * May be null, and so may its data list; in either case getCount reports zero rows.
     */
    private RunningDateDetailResult runningDateDetailResult;
    private LayoutInflater inflater;
    private Activity activity;

    public RunningHistoryAdapter(Activity activity, RunningDateDetailResult runningDateDetailResult) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.runningDateDetailResult = runningDateDetailResult;
    }

    /**
     * Only swaps the data. The list redraws after the caller calls notifyDataSetChanged.
     */
    public void setRunningDateDetailResult(RunningDateDetailResult runningDateDetailResult) {
        this.runningDateDetailResult = runningDateDetailResult;
    }

    @Override
    public int getCount() {
        // A null result or a null list both mean no rows; otherwise there is one row per list
        // entry, so 4 entries give 4 rows.
        if (runningDateDetailResult == null) {
            return 0;
        } else if (runningDateDetailResult.getData() == null) {
            return 0;
        }
        return runningDateDetailResult.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values. Rows are built from their position in bind,
        // not from these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2;
        // A null convertView means there is no row to recycle, so one is inflated and its five
        // TextViews are cached in a holder set as the tag. A recycled row gives its holder back
        // through getTag.
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_history_running, parent, false);
            viewHolder2.smatrunningRunmachineTime = convertView.findViewById(R.id.tv_smatrunning_runmachine_time);
            viewHolder2.smatrunningRunmachineDate = convertView.findViewById(R.id.tv_smatrunning_runmachine_date);
            viewHolder2.smatrunningRunmachineRunning = convertView.findViewById(R.id.tv_smatrunning_runmachine_running);
            viewHolder2.smatrunningRunmachineDuration = convertView.findViewById(R.id.tv_smatrunning_runmachine_duration);
            viewHolder2.smatrunningRunmachineStorerank = convertView.findViewById(R.id.tv_smatrunning_runmachine_storerank);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }

        bind(position, viewHolder2);

        return convertView;
    }

    private void bind(int position, ViewHolder2 viewHolder2) {
        // Relies on getCount: rows are only requested when the result and its list are non-null
        // and the position is below the list size.
        RunningDateDetailResult.DataBean dataBean = runningDateDetailResult.getData().get(position);
        // Each value is shown in its string form as is, with no unit or formatting added.
        viewHolder2.smatrunningRunmachineTime.setText(String.valueOf(dataBean.getTime()));
        viewHolder2.smatrunningRunmachineDate.setText(String.valueOf(dataBean.getDate()));
        viewHolder2.smatrunningRunmachineRunning.setText(String.valueOf(dataBean.getDistance()));
        viewHolder2.smatrunningRunmachineDuration.setText(String.valueOf(dataBean.getMinutes()));
        viewHolder2.smatrunningRunmachineStorerank.setText(String.valueOf(dataBean.getRank()));

    }


    static class ViewHolder2 {
        TextView smatrunningRunmachineTime;
        TextView smatrunningRunmachineDate;
        TextView smatrunningRunmachineRunning;
        TextView smatrunningRunmachineDuration;
        TextView smatrunningRunmachineStorerank;
    }
}
