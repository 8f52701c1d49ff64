/*
 * Binds small-picture entrance items into a row. Each item's image is loaded with 8dp rounded
 * corners and a placeholder. Its margins are set so the row has 12dp of space at both ends.
 */
package com.renmera.fitness.main.course3.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class GroupCourseEntranceAdapter extends BaseRecycleAdapter<SmallPicEntrance.DataBean.PositionListBean> {
    /**
     * The layout's own margins are captured once, on the first bind, before this adapter overrides
     * them. Recycled views keep whatever margins were last set, so middle items are reset to these
     * saved values.
     */
    private boolean defaultMarginsRead;
    private int defaultLeftMargin;
    private int defaultRightMargin;
    public GroupCourseEntranceAdapter(List<SmallPicEntrance.DataBean.PositionListBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_course;
    }

    @Override
    protected void bindData(BaseRecycleAdapter.BaseViewHolder holder, int pos) {
        ImageView sdv = (ImageView) holder.getView(R.id.sdv_product);
        SmallPicEntrance.DataBean.PositionListBean data = datas.get(pos);
        String imgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, data.getPicUrl());
        ImageLoadFactory.getLoad().loadRoundImage(sdv, imgUrl, DensityUtils.dip2px(8), R.mipmap.default11);
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) sdv.getLayoutParams();
        if (!defaultMarginsRead) {
            defaultLeftMargin = params.leftMargin;
            defaultRightMargin = params.rightMargin;
            defaultMarginsRead = true;
        }
        // With three items, position 0 gets 12dp on the left, position 2 gets 12dp on the right,
        // and position 1 keeps both defaults. A single item gets 12dp on both sides.
        params.leftMargin = pos == 0 ? DensityUtils.dip2px(12) : defaultLeftMargin;
        params.rightMargin = pos == datas.size() - 1 ? DensityUtils.dip2px(12) : defaultRightMargin;
        sdv.setLayoutParams(params);
    }
}
