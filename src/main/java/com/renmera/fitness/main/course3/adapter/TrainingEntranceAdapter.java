/*
 * Feeds a grid of small picture entrances from one TrainingEntranceInfo, where the cells are the
 * position list of the first data entry of its SmallPicEntrance. getCount sizes the grid from that
 * list, and getView reads the same list at the requested index to fill the icon, name and corner
 * badge of a recycled or newly inflated cell.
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
import com.renmera.fitness.main.course3.bean.TrainingEntranceInfo;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * @description: 训练课程外面的入口
 */
public class TrainingEntranceAdapter extends BaseAdapter{

    /**
     * Obtained once from the activity in the constructor and reused for every cell inflation.
     */
    private LayoutInflater inflater;
    private Activity activity;
    private TrainingEntranceInfo info;
    private final String TAG = getClass().getSimpleName();

    public TrainingEntranceAdapter(TrainingEntranceInfo info, Activity activity) {
        this.info = info;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no entrance or its data list is empty. Otherwise only the first
        // data entry is counted, e.g. a first entry with 8 positions gives 8 cells whatever the
        // other entries hold.
        if(info.getSmallPicEntrance() == null || info.getSmallPicEntrance().getData().size()==0)
            return 0;
        return info.getSmallPicEntrance().getData().get(0).getPositionList().size();
    }

    /**
     * Items are not exposed through the adapter; getView reads the beans straight from info.
     */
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
        // Inflates only when the grid offers no recycled view; a reused view has its image and
        // name overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_product_item, parent, false);
        }
        LogUtils.e(TAG,"------------getCount="+getCount());
        CustomImageView sdv_product = (CustomImageView) convertView.findViewById(R.id.sdv_product);

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_homefragment_product_name);
        BadgeView badgeView = (BadgeView) convertView.findViewById(R.id.tv_messages);

        // Indexes the first data entry's position list, the same list getCount measured.
        SmallPicEntrance.DataBean.PositionListBean bean = info.getSmallPicEntrance().getData().get(0).getPositionList().get(position);
        ImageLoadFactory.getLoad()
                .loadImageFadeAway(sdv_product,bean.getPicUrl() , 33, 33);

        tv_name.setText(bean.getName());
        LogUtils.e(TAG+"--------position==",position+"--------getPicUrl=="+bean.getPicUrl());
        LogUtils.e(TAG+"--------position==",position+"--------getLinkUrl=="+bean.getLinkUrl());
        // UiHelper sets the corner badge from this bean.
        UiHelper.coordinateCornerMark(badgeView, bean);
        return convertView;
    }

}
