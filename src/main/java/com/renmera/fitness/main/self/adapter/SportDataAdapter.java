/*
 * Fills one row per sport menu with the menu's name and a result text. bind first builds the
 * result from user_value_int plus the unit. When the menu has a sub list, bind then replaces that
 * text with the sub list's chosen values joined together. Rows are recycled through a holder kept
 * in the view's tag.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.bean.user.UserSportDataResult;
import com.renmera.fitness.R;

import java.util.List;

public class SportDataAdapter extends BaseAdapter{
    private LayoutInflater inflater;//扩展View
    private List<UserSportDataResult.SportMenu> menuList;

    public SportDataAdapter(Activity context, List<UserSportDataResult.SportMenu> menuList) {
        this.inflater = context.getLayoutInflater();
        this.menuList = menuList;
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
        View view = null;
        SportDataHolder holder;
        // A recycled row already carries its holder in the tag set at inflation, so its views are
        // not looked up again.
        if (null != convertView) {
            view = convertView;
            holder = (SportDataHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_sport_data, parent, false);
            holder = new SportDataHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_result = (TextView)view.findViewById(R.id.tv_result);
            view.setTag(holder);
        }
        bind(position, holder);
        return view;
    }

    private void bind(int position, SportDataHolder holder) {
        UserSportDataResult.SportMenu menu = menuList.get(position);
        holder.tv_name.setText(menu.getName());
        // The result is cleared first, so a recycled row does not keep the previous menu's text
        // when this menu has no value.
        holder.tv_result.setText("");
        String user_value_int = menu.getUser_value_int();
        if (user_value_int != null && !"".equals(user_value_int)) {
            // The unit is added only when the value does not already hold it: "60" with unit "kg"
            // shows "60kg", and "60kg" stays "60kg".
            if(!user_value_int.contains(menu.getUnit())) holder.tv_result.setText(user_value_int + menu.getUnit());
            else  holder.tv_result.setText(user_value_int);
        }
        List<UserSportDataResult.SportList> list = menu.getList();
        // A non-null sub list always overrides the text set above, with either the joined values
        // or an empty string. A menu with both a value and a sub list therefore shows only the sub
        // list's values.
        if (list != null) {
            StringBuilder builder = new StringBuilder();
            String strData = "";
            for (int i = 0, size = list.size(); i < size; i++) {
                String[] user_value_array = list.get(i).getUser_value_array();
                if (user_value_array != null && user_value_array.length != 0) {
                    for (int j = 0; j < user_value_array.length; j++) {
                        builder.append(user_value_array[j]).append("、");
                        // strData follows the builder after each append, so it stays empty when no
                        // sub list entry has values.
                        strData = builder.toString();
                    }
                }
            }
            if (!"".equals(strData)) {
                // Drops the trailing separator: arrays ["a","b"] and ["c"] build "a、b、c、", which
                // becomes "a、b、c".
                strData = strData.substring(0, strData.length() - 1);
                holder.tv_result.setText(strData);
            } else {
                holder.tv_result.setText("");
            }
        }
    }

    static class SportDataHolder {
        TextView tv_result, tv_name;
    }
}
