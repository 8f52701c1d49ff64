/*
 * Fills an AdapterView with small entrance tiles, each showing an image, a name and a badge. Only
 * the first DataBean of the SmallPicEntrance is read: its position list gives both the tile count
 * and each tile's data. Recycled views are reused, and every field is rebound on each call.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;

/**
 * 小入口Adapter
 */
public class SmallPicEntranceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private SmallPicEntrance smallPicEntrance;
    private Activity activity;

    public SmallPicEntranceAdapter(Activity activity, SmallPicEntrance smallPicEntrance) {
        this.inflater = activity.getLayoutInflater();
        this.smallPicEntrance = smallPicEntrance;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null entrance, null data or empty data gives zero tiles, so getView is never called
        // with a position.
        if (smallPicEntrance == null || smallPicEntrance.getData() == null || smallPicEntrance.getData().size() == 0) {
            return 0;
        }

        return smallPicEntrance.getData().get(0).getPositionList().size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gv_scene, parent, false);
        }

        // Follows the same path as getCount, so position is always within the bounds of the first
        // entry's position list.
        SmallPicEntrance.DataBean.PositionListBean data = smallPicEntrance.getData().get(0).getPositionList().get(position);

        CustomImageView sdv_product = (CustomImageView) convertView.findViewById(R.id.sdv_product);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_homefragment_product_name);
        BadgeView tv_messages = (BadgeView) convertView.findViewById(R.id.tv_messages);


        // Image, name and corner badge are all set on every bind, so a recycled view keeps nothing
        // from its earlier tile.
        ImageLoadFactory.getLoad().loadImageFadeAway(sdv_product, data.getPicUrl(), 33, 33);
        tv_name.setText(data.getName());
        UiHelper.coordinateCornerMark(tv_messages ,data);

        return convertView;
    }


}
