/*
 * Drives the sport tab's mixed list. Each SportTabItem reports its own type code, which picks the
 * layout and view holder when a holder is created and the bind call when it is bound. Data enters
 * only through setData2, which copies the given items into the adapter's own list and redraws
 * everything.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem;
import com.renmera.exerciseplan.feature.sporttab.viewholder.calendar.FreeTrainingViewHolder;
import com.renmera.exerciseplan.feature.sporttab.viewholder.calendar.SportButtonsViewHolder;
import com.renmera.exerciseplan.feature.sporttab.viewholder.calendar.SportEmptyViewHolder;
import com.renmera.exerciseplan.feature.sporttab.viewholder.calendar.SportRunningViewHolder;
import com.renmera.exerciseplan.feature.sporttab.viewholder.calendar.SporttabCourseViewholder;

import java.util.ArrayList;
import java.util.List;

public class SportTabCourseAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The adapter owns this list. setData2 copies into it, so later changes to the caller's list
     * do not show until setData2 runs again.
     */
    private List<SportTabItem> list = new ArrayList<>();

    /**
     * Type codes returned by SportTabItem.getType. Each code selects one layout and holder class
     * in onCreateViewHolder.
     */
    public static final int TYPE_TODAY_CONSUME = 0;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_FREE_TRAINING = 2;
    public static final int TYPE_RUNNING = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_FOOT = 5;

    public SportTabCourseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The view type comes straight from the item's type field, so the type code alone decides
     * which holder a row gets.
     */
    @Override
    public int getItemViewType(int position) {
        SportTabItem item = list.get(position);
        return item.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated with the parent for layout params but not attached, as
        // RecyclerView requires. Only the today-consume holder also receives the activity.
        switch (viewType) {
            case TYPE_TODAY_CONSUME:
                return new SporttabDayConsumViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_today_consume, parent, false));
            case TYPE_COURSE:
                return new SporttabCourseViewholder(LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_course, parent, false));
            case TYPE_FREE_TRAINING:
                return new FreeTrainingViewHolder(LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_free_training, parent, false));
            case TYPE_RUNNING:
                return new SportRunningViewHolder(LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_running, parent, false));
            case TYPE_EMPTY:
                return new SportEmptyViewHolder(LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_empty, parent, false));
            case TYPE_FOOT:
                return new SportButtonsViewHolder(LayoutInflater.from(activity).inflate(R.layout.exercise_sporttab_item_buttons, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportTabItem item = list.get(position);
        if (item == null) return;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TODAY_CONSUME:
                SporttabDayConsumViewHolder consumViewHolder = (SporttabDayConsumViewHolder) holder;
                consumViewHolder.bindTodayConsume(item);
                break;
            case TYPE_COURSE:
                SporttabCourseViewholder courseViewholder = (SporttabCourseViewholder) holder;
                courseViewholder.bindData(item);
                break;
            case TYPE_FREE_TRAINING:
                FreeTrainingViewHolder freeTrainingViewHolder = (FreeTrainingViewHolder) holder;
                freeTrainingViewHolder.bindData(item);
                break;
            case TYPE_RUNNING:
                SportRunningViewHolder runningViewHolder = (SportRunningViewHolder) holder;
                runningViewHolder.bindData(item);
                break;
            case TYPE_FOOT:
                SportButtonsViewHolder buttonsViewHolder = (SportButtonsViewHolder) holder;
                buttonsViewHolder.bindData(item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A null argument leaves the contents unchanged. Otherwise the contents are replaced and the
     * whole list is redrawn, so passing an empty list clears it.
     */
    public void setData2(List<SportTabItem> list) {
        if (list == null) return;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
