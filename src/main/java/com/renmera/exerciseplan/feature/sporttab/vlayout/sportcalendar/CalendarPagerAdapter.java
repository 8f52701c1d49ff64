/*
 * Pager adapter backed by a RecyclerView adapter and a shared view pool. It exposes a single page
 * whose view type is the calendar code, and its binding does nothing, so the page shows only what
 * its holder sets up.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout.sportcalendar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.vlayout.constant.CalendarViewTypes;

public class CalendarPagerAdapter extends RecyclablePagerAdapter<CalendarPagerAdapter.CalendarViewHolder> {

    public CalendarPagerAdapter(RecyclerView.Adapter<CalendarViewHolder> adapter, RecyclerView.RecycledViewPool viewPool) {

        super(adapter, viewPool);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so each page holder is taken from and returned to
        // the same bucket of the shared pool.
        return CalendarViewTypes.CALENDAR_TYPE;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {

    }


    static class CalendarViewHolder extends RecyclerView.ViewHolder {


        RecyclerView mRecyclerView;
        TextView tv_bubble_red_tips;

        /**
         * Finds the inner list and the red tip text once per holder; the activity and pool
         * arguments are not stored.
         */
        public CalendarViewHolder(View itemView, Activity activity, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tv_bubble_red_tips = itemView.findViewById(R.id.tv_bubble_red_tips);
        }
    }
}
