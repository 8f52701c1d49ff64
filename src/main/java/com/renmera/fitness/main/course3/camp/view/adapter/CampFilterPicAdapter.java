/*
 * Fills the cells of one coach group's grid, each with the coach's name, a rounded avatar and a
 * selected marker. Selection is read from the item on every bind, so a change only shows after the
 * owner refreshes the data. A tap reports parentPosition and the cell position to the picture
 * listener and leaves the selection itself to the listener's owner.
 */
package com.renmera.fitness.main.course3.camp.view.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampCoachGroup;
import com.renmera.fitness.main.course3.camp.listener.CampPicClickListener;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CampFilterPicAdapter extends BaseRecycleAdapter<CampCoachGroup.CampCoachItem> {

    private Activity mActivity;
    private CampPicClickListener mOnPicItemClickListener;

    private int parentPosition;//孩子所属父容器在列表中的位置

    /**
     * The raw List lets callers pass any list; its items are treated as CampCoachItem when bound.
     */
    public CampFilterPicAdapter(Activity activity, List datas, int parentPosition) {
        super(datas);
        this.mActivity = activity;
        this.parentPosition = parentPosition;
    }

    @Override
    protected void bindData(BaseViewHolder holderGeneral, int position) {
        final CampCoachGroup.CampCoachItem group = datas.get(position);
        TextView textView = holderGeneral.getView(R.id.coach_name);
        textView.setText(group.getCoachName());
        ImageView selectIv = holderGeneral.getView(R.id.select_iv);
        // The marker's look follows the view's selected state, taken from the model.
        selectIv.setSelected(group.isSelected());

        ImageView coachHead = holderGeneral.getView(R.id.coach_head);
        // Corner radius is 8dp converted to pixels; a default mipmap is passed to the loader along
        // with the avatar URL.
        ImageLoadFactory.getLoad().loadRoundImage(coachHead, group.getAvatarUrl(), DensityUtils.dip2px(8), R.mipmap.default11);

        // The whole cell is clickable; when no listener is set, the tap only reaches the click
        // trackers.
        holderGeneral.itemView.setOnClickListener(view -> {
            Tracker.onClick(view);
            if (mOnPicItemClickListener != null) {
                mOnPicItemClickListener.onPicClick(parentPosition, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            LeDianTracker.trackViewOnClick(view);
        });
    }

    public void setOnPicItemClickListener(CampPicClickListener mOnPicItemClickListener) {
        this.mOnPicItemClickListener = mOnPicItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.camp_item_filter_picture;
    }
}
