/*
 * Shows one image banner per row. The banner's height is scaled from the screen width minus 32dp
 * at a fixed 103:343 ratio, and its picture loads from pictureUrl with 3dp rounded corners.
 * Tapping a row opens linkUrl through UrlRouter. The tap is reported to two click trackers before
 * and after routing.
 */
package com.renmera.fitness.main.opencode.view.subadapter;

import android.app.Activity;
import android.widget.ImageView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.AdBoxListBean;
import com.renmera.fitness.main.opencode.ui.OpenDoorViewUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VerticalImgAdapter extends BaseRecycleAdapter<AdBoxListBean> {
    Activity activity;

    public VerticalImgAdapter(Activity activity, List<AdBoxListBean> dataList) {
        super(dataList);
        this.activity = activity;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int pos) {
        final AdBoxListBean data = datas.get(pos);

        // A null entry leaves the recycled view as it was last bound, with no new image or click
        // listener.
        if (data == null) {
            return;
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // Only the height is set from this width, so the layout decides the actual width. Example:
        // 1080px at density 3 gives 1080 - 96 = 984, and 984*103/343 = 295px high.
        int wide = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32);
        int high = wide * 103 / 343;
        OpenDoorViewUtils.setViewHeight(iv, high);
        ImageUrlUtils.loadImgWithRadius(iv, data.pictureUrl, DensityUtils.dip2px(3));

        holder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            new UrlRouter(activity).router(data.linkUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_landing_one_img;
    }
}
