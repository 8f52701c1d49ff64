/*
 * Shows a list of image tiles, each loading pictureUrl with 3dp rounded corners and opening
 * linkUrl through UrlRouter when tapped. Tile width is half of the screen width minus 42dp, so two
 * tiles fit side by side. The height follows that width in one of two ratios picked by type. Each
 * tap is also reported to two click trackers around the routing call.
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

public class FourImgAdapter extends BaseRecycleAdapter<AdBoxListBean> {
    Activity activity;
    public static final int SHORT_TYPE = 0;
    public static final int LONG_TYPE = 1;
    /**
     * Read on every bind, so setType must be called before items are bound. Any value other than
     * SHORT_TYPE gets the tall ratio.
     */
    int type = 0;

    public FourImgAdapter(Activity activity, List<AdBoxListBean> dataList) {
        super(dataList);
        this.activity = activity;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int pos) {
        final AdBoxListBean data = datas.get(pos);

        if (data == null) {
            return;
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv);

        // Example: a 1080px-wide screen at density 3 gives 42dp = 126px, so width = (1080 - 126) /
        // 2 = 477.
        int width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(42)) / 2;
        // With width 477, integer division gives a short height of 477*65/167 = 185 and a long
        // height of 477*274/165 = 792.
        int height = type == SHORT_TYPE ? width * 65 / 167 : width * 274 / 165;

        OpenDoorViewUtils.setViewSize(iv, width, height);
        ImageUrlUtils.loadImgWithRadius(iv, data.pictureUrl, DensityUtils.dip2px(3));

        holder.itemView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            new UrlRouter(activity).router(data.linkUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    /**
     * No refresh is triggered here. Tiles already on screen keep their old height until they are
     * bound again.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_landing_four_short_img_single_style;
    }
}
