/*
 * Lists config entries by name, each with a check icon. A row is checked when its position equals
 * selectPosition or its id equals defaultId. These are two separate tests, so two different rows
 * can show checked at once. setSelect and setDefaultId each store their value and redraw the list.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.bean.user.UserCommonConfig;
import com.renmera.fitness.R;

import java.util.List;

public class UserConfigAdapter extends BaseAdapter{
    private LayoutInflater inflater;//扩展View
    private List<UserCommonConfig> configList;

    /**
     * -1 matches no position, so only defaultId can check a row until setSelect is called.
     */
    int selectPosition = -1;
    /**
     * An empty string matches a row only if that row's id is also "".
     */
    String defaultId = "";

    public UserConfigAdapter(Activity context, List<UserCommonConfig> configList) {
        this.inflater = context.getLayoutInflater();
        this.configList = configList;
    }

    public void setSelect(int selectPosition) {
        this.selectPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return configList == null ? 0 : configList.size();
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
        UserConfigHolder holder;
        // A recycled row reuses the holder stored in its tag at inflation.
        if (null != convertView) {
            view = convertView;
            holder = (UserConfigHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_user_info, parent, false);
            holder = new UserConfigHolder();
            // This id is looked up through com.renmera.im.R, while iv_select uses this module's R.
            holder.tv_text = (TextView) view.findViewById(com.renmera.im.R.id.tv_text);
            holder.iv_select = (ImageView)view.findViewById(R.id.iv_select);
            view.setTag(holder);
        }
        bind(position, holder);
        return view;
    }

    private void bind(int position, UserConfigHolder holder) {
        UserCommonConfig config = configList.get(position);
        holder.tv_text.setText(config.getName());
        // A null passed to setDefaultId is turned into "" here, so the equals call below never
        // runs on null.
        if(defaultId == null) defaultId = "";
        // With selectPosition 2 and defaultId "7", row 2 and the row whose id is "7" both show
        // icon_select. A row with a null id fails the id test, because "".equals(null) is false.
        if(selectPosition == position || defaultId.equals(config.getId())) {
            holder.iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            holder.iv_select.setImageResource(R.mipmap.icon_unselect);
        }

    }

    static class UserConfigHolder {
        TextView tv_text;
        ImageView iv_select;

    }
}
