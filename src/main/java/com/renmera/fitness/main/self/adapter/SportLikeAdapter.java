/*
 * Shows one row per sport category, each with optional titles and an inner grid of option labels
 * backed by LikeValueAdapter. Tapping a grid cell toggles that label in the category's selection,
 * writes a fresh array back to the SportList item and refreshes the inner grid. When the host is
 * HobbyActivity, it also reports the change with the key at the same row index in listKey.
 * menuList, listKey and stringList are all read by the same row index, so they must line up.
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
import java.util.Arrays;
import java.util.List;

public class SportLikeAdapter extends BaseAdapter {

    private List<UserSportDataResult.SportList> menuList;
    Activity activity;


    UserSportDataResult.SportList sportResult;

    private LayoutInflater inflater;

    /**
     * Keys passed to HobbyActivity.setSportValue, indexed by the outer row position.
     */
    List<String> listKey ;
    /**
     * Like-title text per row index. Row 1 never shows it.
     */
    List<String> stringList;


    public SportLikeAdapter(Activity activity, List<UserSportDataResult.SportList> menuList,List<String> listKey ,List<String> stringList) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.menuList = menuList;
        this.listKey=listKey;
        this.stringList=stringList;
    }

    /**
     * Stores the result and redraws every row; row content itself still comes from menuList.
     */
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

        SportLikeHolder holder;
        View mRootView;

        if (convertView == null) {
            holder = new SportLikeHolder();
            mRootView = inflater.inflate(R.layout.item_sport_like, parent, false);

            holder.tv_like_title = (TextView) mRootView.findViewById(R.id.tv_like_title);
            holder.tv_sport_title = (TextView) mRootView.findViewById(R.id.tv_sport_title);
            holder.gv_sport_list = (CustomGridView) mRootView.findViewById(R.id.gv_sport_list);

            mRootView.setTag(holder);
        } else {
            mRootView = convertView;
            holder = (SportLikeHolder) convertView.getTag();
        }

        bind(position, holder);
        return mRootView;

    }

    private void bind(int position, SportLikeHolder holder) {

        UserSportDataResult.SportList menu = menuList.get(position);
        String sportTitle = menu.getTag();

        if (sportTitle != null && !"".equals(sportTitle)) {
            holder.tv_sport_title.setVisibility(View.VISIBLE);
            holder.tv_sport_title.setText(sportTitle);

        } else {
            holder.tv_sport_title.setVisibility(View.GONE);
        }

        // A missing index in stringList throws and is swallowed here. The title then keeps
        // whatever visibility the recycled view had.
        try {
            String s = stringList.get(position);
            if (s != null && !"".equals(s) && position != 1) {
                holder.tv_like_title.setVisibility(View.VISIBLE);
                holder.tv_like_title.setText(s);
            } else {
                holder.tv_like_title.setVisibility(View.GONE);
            }
        } catch (Exception e) {


        }




        final String[] value = menu.getValue();
        if (value!=null &&value.length > 0) {
            // The column count follows the first label's length: 6 or more characters gives 2
            // columns, shorter gives 3. This matches the 152dp and 96dp cell widths in
            // LikeValueAdapter.
            if (value[0].length() > 5)
                holder.gv_sport_list.setNumColumns(2);
            else holder.gv_sport_list.setNumColumns(3);

            // Working copy of the saved selection for the listener built below. Since every bind
            // rebuilds it, it restarts from the menu item's current array each time.
            List<String> sportTag = new ArrayList<>();
            String[] user_value_array = menu.getUser_value_array();
            if(user_value_array!=null && user_value_array.length>0){
                sportTag.addAll(Arrays.asList(menu.getUser_value_array()));
            }

             // A new inner adapter is created on every bind, so the grid's selection look is
             // rebuilt from user_value_array and not kept across binds.
             LikeValueAdapter likeValueAdapter = new LikeValueAdapter(activity, value, user_value_array);
            holder.gv_sport_list.setAdapter(likeValueAdapter);


            final List<String> finalSportTag = sportTag;
            holder.gv_sport_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, itemPosition, id);
                    // Matching uses String equality, and remove drops the first equal label. For
                    // example, with selection [Run, Swim], tapping Swim leaves [Run], and a
                    // one-element array is written back.
                    if(finalSportTag.contains(value[itemPosition])){
                        finalSportTag.remove(value[itemPosition]);
                        String[] str = new String[finalSportTag.size()];
                        menu.setUser_value_array(finalSportTag.toArray(str));
                        // The array just set on the menu is passed on, so the item and the inner
                        // grid show the same selection.
                        likeValueAdapter.setUnSelectPosition(itemPosition,menu.getUser_value_array()); //设置背景
                    }else {
                        finalSportTag.add(value[itemPosition]);
                        String[] str = new String[finalSportTag.size()];
                        menu.setUser_value_array(finalSportTag.toArray(str));
                        likeValueAdapter.setSelectPosition(itemPosition,menu.getUser_value_array()); //设置背景
                    }
                    if(activity instanceof HobbyActivity){
                        HobbyActivity hobbyActivity = (HobbyActivity) activity;
                        try {//设置列表的
                            // listKey is indexed by the outer row position captured in bind, not
                            // by the tapped cell. Any exception here is ignored, and the local
                            // selection stays updated.
                            hobbyActivity.setSportValue(menu, listKey.get(position));

                        } catch (Exception e) {

                        }
                    }
                    //sensors埋点点击事件
                    SensorsDataAutoTrackHelper.trackListView(parent, view, itemPosition);
                }
            });


        } else {
            // Clearing both the adapter and the listener keeps a recycled row from showing, or
            // acting on, another category's options.
            holder.gv_sport_list.setAdapter(null);
            holder.gv_sport_list.setOnItemClickListener(null);
        }
    }


    static class SportLikeHolder {
        TextView tv_like_title, tv_sport_title;
        CustomGridView gv_sport_list;

    }
}
