/*
 * Fills one row per SportList with an optional title and a grid of choice values. Each bind copies
 * the list's user_value_array into a new sportTag list and gives it to a fresh SportValueAdapter2.
 * The grid's click listener uses the same list. A tap toggles the tapped value in sportTag, tells
 * the grid adapter to redraw, and writes sportTag back into the SportList. When the host activity
 * is EditSportDataActivity, the tap also passes the updated SportList to setSportValue.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.bean.user.UserSportDataResult;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.EditSportDataActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportListAdapter extends BaseAdapter{
    private LayoutInflater inflater;//扩展View
    private List<UserSportDataResult.SportList> menuList;
    UserSportDataResult.SportList sportResult;
    Activity activity;

    public SportListAdapter(Activity context, List<UserSportDataResult.SportList> menuList) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.menuList = menuList;
    }

    /**
     * Stores the given SportList and redraws every row.
     */
    public void setResult(UserSportDataResult.SportList sportResult) {
        this.sportResult = sportResult;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        SportListHolder holder;
        if (null != convertView) {
            view = convertView;
            holder = (SportListHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_sport_list, parent, false);
            holder = new SportListHolder();
            holder.tv_sport_title = (TextView) view.findViewById(R.id.tv_sport_title);
            holder.gv_sport_list = (CustomGridView)view.findViewById(R.id.gv_sport_list);
            view.setTag(holder);
        }
        bind(position, holder);
        return view;
    }

    private void bind(int position, SportListHolder holder) {
        final UserSportDataResult.SportList sportList = menuList.get(position);
        String title = sportList.getTag();
        // A null or empty tag hides the title. The else branch makes it visible again, because a
        // recycled row may have been hidden.
        if (title == null || "".equals(title)) holder.tv_sport_title.setVisibility(View.GONE);
        else {
            holder.tv_sport_title.setVisibility(View.VISIBLE);
            holder.tv_sport_title.setText(title);
        }
        final String[] value = sportList.getValue();
        // sportTag is a separate list seeded from the model. Toggles edit this list, which is then
        // turned back into an array and stored on the SportList.
        final ArrayList<String> sportTag = new ArrayList<>();
        String[] user_value_array = sportList.getUser_value_array();
        if (user_value_array != null && user_value_array.length != 0) {
            for (String key : user_value_array) {
                sportTag.add(key);
            }
        }

        // A first value longer than five characters, such as one of six, switches the grid to two
        // columns. SportValueAdapter2 uses the same test to widen its cells.
        if(value[0].length() > 5) {
            holder.gv_sport_list.setNumColumns(2);
        }

        // The grid adapter keeps sportTag itself, so the adds and removes below change what it
        // highlights.
        final SportValueAdapter2 sportValueAdapter = new SportValueAdapter2(activity,value, sportTag);
        holder.gv_sport_list.setAdapter(sportValueAdapter);

        holder.gv_sport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Tapping a value already in sportTag removes it, and the cell turns grey because
                // the adapter no longer finds it. Tapping a value not in sportTag appends it and
                // marks that position selected.
                if (sportTag.contains(value[position])) {
                    sportTag.remove(value[position]);
                    sportValueAdapter.setUnSelectPosition(position);
                } else {
                    sportTag.add(value[position]);
                    sportValueAdapter.setSelectPosition(position);
                }
                // toArray fills an array of exactly sportTag's size, in the list's order. That
                // order is the values first seeded from the model followed by later taps.
                String[] strings = new String[sportTag.size()];;
                sportList.setUser_value_array(sportTag.toArray(strings));
                // Only that activity is told of the change. Under any other host, only the
                // SportList object itself is updated.
                if(activity instanceof EditSportDataActivity) {
                    ((EditSportDataActivity)activity).setSportValue(sportList);
                }
                // The tap is also reported to the two analytics trackers, one before and one after
                // the selection logic.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    static class SportListHolder {
        TextView tv_sport_title;
        CustomGridView gv_sport_list;
    }
}
