/*
 * Shows one row per SportMenu category with titles and an inner grid of SportList options backed
 * by SportValueAdapter. Selection identity is the item id, not the object. Rows reuse
 * SportLikeAdapter's layout and holder. Tapping a cell toggles the item in a working list, stores
 * that list on the menu and redraws the inner grid. When the host is HobbyActivity, it also passes
 * the whole menu to setNewSportValue.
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
import com.renmera.fitness.main.self.guide.HobbyActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SportMenuAdapter extends BaseAdapter {

    private List<UserSportDataResult.SportMenu> menuList;
    Activity activity;


    UserSportDataResult.SportList sportResult;

    private LayoutInflater inflater;


    public SportMenuAdapter(Activity activity, List<UserSportDataResult.SportMenu> menuList) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.menuList = menuList;

    }

    public void setResult(UserSportDataResult.SportList result) {
        sportResult = result;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Borrows SportLikeAdapter's holder, since both adapters inflate item_sport_like.
        SportLikeAdapter.SportLikeHolder holder;
        View mRootView;

        if (convertView == null) {
            holder = new SportLikeAdapter.SportLikeHolder();
            mRootView = inflater.inflate(R.layout.item_sport_like, parent, false);

            holder.tv_like_title = (TextView) mRootView.findViewById(R.id.tv_like_title);
            holder.tv_sport_title = (TextView) mRootView.findViewById(R.id.tv_sport_title);
            holder.gv_sport_list = (CustomGridView) mRootView.findViewById(R.id.gv_sport_list);

            mRootView.setTag(holder);
        } else {
            mRootView = convertView;
            holder = (SportLikeAdapter.SportLikeHolder) convertView.getTag();
        }

        bind(position, holder);
        return mRootView;

    }

    private void bind(int position, SportLikeAdapter.SportLikeHolder holder) {

        UserSportDataResult.SportMenu menu = menuList.get(position);
        String sportTitle = menu.getName();

        if (sportTitle != null && !"".equals(sportTitle)) {
            holder.tv_sport_title.setVisibility(View.VISIBLE);
            holder.tv_sport_title.setText(sportTitle);

        } else {
            holder.tv_sport_title.setVisibility(View.GONE);
        }


        String title = menu.getTitle();
        if (title != null && !"".equals(title)) {
            holder.tv_like_title.setVisibility(View.VISIBLE);
            holder.tv_like_title.setText(title);

        } else {
            holder.tv_like_title.setVisibility(View.GONE);
        }


        final List<UserSportDataResult.SportList> sportList = menu.getList();
        if (sportList != null && sportList.size() > 0) {
            // Uses 2 columns when the first item's name is longer than 5 characters, else 3. This
            // needs that name to be non-null.
            if (sportList.get(0).getName().length() > 5)
                holder.gv_sport_list.setNumColumns(2);
            else holder.gv_sport_list.setNumColumns(3);

            // A copy and not the menu's own list. After the first tap it is set on the menu, so
            // the menu and this listener then share this list instance.
            final List<UserSportDataResult.SportList> sportTag = new ArrayList<>();
            List<UserSportDataResult.SportList> user_value_array = menu.getUser_value_array();
            if (user_value_array != null && user_value_array.size() > 0) {
                sportTag.addAll(user_value_array);
            }

            // The inner adapter starts with the menu's list. After a tap, the setters replace it
            // with sportTag.
            final SportValueAdapter likeValueAdapter = new SportValueAdapter(activity, sportList, user_value_array);
            holder.gv_sport_list.setAdapter(likeValueAdapter);


            holder.gv_sport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    // Membership is tested by id through compareTo, so distinct objects with equal
                    // ids count as the same selection.
                    if (compareTo(sportTag, sportList.get(position))) {
                        int size = sportTag.size();
                        // Only the first id match is removed; the break also stops the loop right
                        // after the list shrinks.
                        for (int i = 0; i < size; i++) {
                            if (sportTag.get(i).getId().equals(sportList.get(position).getId())) {
                                sportTag.remove(i);
                                break;
                            }
                        }
                        menu.setUser_value_array(sportTag);

                        likeValueAdapter.setUnSelectPosition(position, menu.getUser_value_array()); //设置背景
                    } else {

                        sportTag.add(sportList.get(position));

                        menu.setUser_value_array(sportTag);
                        likeValueAdapter.setSelectPosition(position, menu.getUser_value_array()); //设置背景
                    }
                    if (activity instanceof HobbyActivity) {
                        HobbyActivity hobbyActivity = (HobbyActivity) activity;
                        try {//设置列表的
                            // Passes the whole menu and no key. Exceptions are ignored, so the
                            // local toggle still stands.
                            hobbyActivity.setNewSportValue(menu);

                        } catch (Exception e) {

                        }
                    }

                    //sensors埋点点击事件
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


        } else {
            holder.gv_sport_list.setAdapter(null);
            holder.gv_sport_list.setOnItemClickListener(null);
        }
    }

    /**
     * Scans linearly, comparing ids with equals, and returns false for an empty list. Each id in
     * sportTag must be non-null.
     */
    private boolean compareTo(List<UserSportDataResult.SportList> sportTag, UserSportDataResult.SportList sportItem) {
        for (UserSportDataResult.SportList item : sportTag) {
            if (item.getId().equals(sportItem.getId())) {
                return true;
            }
        }
        return false;
    }


    static class SportMenuHolder {
        TextView tv_like_title, tv_sport_title;
        CustomGridView gv_sport_list;

    }

}
