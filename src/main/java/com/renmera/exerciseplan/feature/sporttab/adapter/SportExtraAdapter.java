/*
 * Binds each small-picture entrance entry into the exercise_item_sport_extra layout, loading its
 * picture at 60 by 60 into the image view and its name into the text view. The list is handed to
 * BaseRecycleAdapter and read back through datas by position.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;

import java.util.List;

public class SportExtraAdapter extends BaseRecycleAdapter<SmallPicEntrance.DataBean.PositionListBean> {
    Activity activity;

    public SportExtraAdapter(Activity activity, List<SmallPicEntrance.DataBean.PositionListBean> lists) {
        super(lists);
        this.activity = activity;

    }

    Handler mHandler = new Handler();

    int flag;

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        CustomImageView mImageView = (CustomImageView) holder.getView(R.id.iv);
        TextView tv_price_name = (TextView) holder.getView(R.id.tv);
        final SmallPicEntrance.DataBean.PositionListBean model = datas.get(position);
        // A null entry is skipped, leaving the holder's views with whatever they already show.
        if (model == null) {
            return;
        }


        ImageLoadFactory.getLoad().loadImageFadeAway(mImageView, model.getPicUrl(), 60, 60);
        tv_price_name.setText(model.getName());

    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_item_sport_extra;
    }


}
