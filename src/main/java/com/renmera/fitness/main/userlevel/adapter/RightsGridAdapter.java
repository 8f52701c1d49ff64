/*
 * Feeds a grid of level-rights cells, each showing an image, a name and an optional highlighted
 * tip taken from a list of RightItem entries. The number of cells comes from the constructor's
 * count, capped at four. Cell contents are read from names by position, so names needs at least as
 * many entries as the capped count.
 */
package com.renmera.fitness.main.userlevel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class RightsGridAdapter extends BaseAdapter {

    private final String TAG = "UpdatePopRightsAdapter";
    private LayoutInflater inflater;
    private int count;
    /**
     * Upper bound on the cell count: a count of 7 shows 4 cells, while a count of 2 shows 2.
     */
    private final int MAX_COUNT = 4;
    private List<UserTitleBean.TitleItem.RightItem> names;
    private Activity activity;

    public RightsGridAdapter(Activity activity, int count, List<UserTitleBean.TitleItem.RightItem> names) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.count = count;
        this.names = names;
        LogUtils.e(TAG, "count == " + count);
    }

    @Override
    public int getCount() {
        return count > MAX_COUNT ? MAX_COUNT : count;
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
        // The given convertView is reused when present, and every field below is rewritten, so no
        // content from an earlier position remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_level_right_item, parent, false);
        }

        CustomImageView iv_right = convertView.findViewById(R.id.iv_right);
        TextView tv_right_name = convertView.findViewById(R.id.tv_right_name);
        TextView tv_right_tip = convertView.findViewById(R.id.tv_right_tip);

        tv_right_name.setText(names.get(position).getRightMsg());
        // The tip shows only when extMsg is non-empty and is then drawn with 6-unit rounded
        // corners. INVISIBLE rather than GONE keeps the tip's layout space, so cells with and
        // without a tip line up.
        if (!TextUtils.isEmpty(names.get(position).getExtMsg())) {
            tv_right_tip.setVisibility(View.VISIBLE);
            tv_right_tip.setText(names.get(position).getExtMsg());
            UiHelper.setBackgroundCorner(tv_right_tip, 6, new int[]{Color.parseColor("#D6B988")});
        } else {
            tv_right_tip.setVisibility(View.INVISIBLE);
        }

        // Loads imgUrl into the cell image through the shared image loader on every bind.
        ImageLoadFactory.getLoad().loadImageFadeAway(iv_right, names.get(position).getImgUrl());
        return convertView;
    }
}
