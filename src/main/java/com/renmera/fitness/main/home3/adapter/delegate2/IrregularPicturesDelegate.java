/*
 * Binds a home-screen row that shows two, three or four advertisement pictures from an
 * IrregularPictureInfo item. Three pictures use a fixed frame of one tall image beside two stacked
 * ones. Two or four go into a grid driven by a new IrregularPicturesAdapter. Any other count, or
 * missing data, resets the top margin and hides both layouts. The holder's helper methods set
 * widths and margins on the inflated views before images load, and taps on the three fixed images
 * route to the matching link and report an analytics event.
 */
package com.renmera.fitness.main.home3.adapter.delegate2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.home3.adapter.IrregularPicturesAdapter;
import com.renmera.fitness.main.home3.bean.delegates.IrregularPictureInfo;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IrregularPicturesDelegate extends BaseActivityDelegate {

    public IrregularPicturesDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only IrregularPictureInfo items for this delegate.
        return items.get(position) instanceof IrregularPictureInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new IrregularViewHolder(inflater.inflate(R.layout.item_irregular_pictrues, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        IrregularPictureInfo irregularPictureInfo = (IrregularPictureInfo) items.get(position);
        IrregularViewHolder viewHolder = (IrregularViewHolder) holder;

        if (items.size() > 0) {
            bind(irregularPictureInfo, viewHolder);
        }
    }

    private void bind(IrregularPictureInfo irregularPictureInfo, IrregularViewHolder holder) {
        // Requires the result, its data and its list to be present and the list to be non-empty;
        // anything else falls to the collapsed branch at the end.
        if (irregularPictureInfo.getSceneAdvertisementResult() != null &&
                irregularPictureInfo.getSceneAdvertisementResult().getData() != null
                && irregularPictureInfo.getSceneAdvertisementResult().getData().getList() != null
                && irregularPictureInfo.getSceneAdvertisementResult().getData().getList().size() > 0) {
            List<SceneAdvertisementResult.DataBean> positionList = irregularPictureInfo.getSceneAdvertisementResult().getData().getList();

            // Listeners are attached for every non-empty list, and they route by the fixed indices
            // 0, 1 and 2.
            initClickEvent(holder, positionList);

            // Widths change only for a three-picture list; other counts leave the widths set by
            // earlier binds.
            holder.resize(positionList.size());

            // isNeedBlockUp pushes the content down by 5 dp; otherwise the top margin is 0, the
            // same result as shrink.
            if (irregularPictureInfo.isNeedBlockUp()) {
                holder.reducing(5);
            } else {
                holder.reducing(0);
            }

            if (positionList.size() == 3) {
                //两横一竖 宫格样式

                holder.fl_vertical.setVisibility(View.VISIBLE);
                holder.gv_horizontal.setVisibility(View.GONE);

                // The order decides which entry goes where: entry 0 is the tall image and entries
                // 1 and 2 are the top and bottom ones, matching the indices the tap listeners use.
                CustomImageView[] cv = {holder.sdv_irregular_vertical, holder.sdv_irregular_horizontalTop, holder.sdv_irregular_horizontalBottom};

                for (int i = 0; i < 3; i++) {
                    ImageLoadFactory.getLoad().loadRoundImage(cv[i], positionList.get(i).getPictureUrl());
                }

            } else if (positionList.size() == 2 || positionList.size() == 4) {
                //两个或者四个图片

                holder.fl_vertical.setVisibility(View.GONE);
                holder.gv_horizontal.setVisibility(View.VISIBLE);

                // A fresh adapter is built on every bind, so the grid never keeps items from an
                // earlier bind of this holder.
                IrregularPicturesAdapter adapter = new IrregularPicturesAdapter(activity);
                holder.gv_horizontal.setAdapter(adapter);

                adapter.update(positionList);
            } else {
                // Resets the top margin and hides both layouts.
                holder.shrink();
                holder.gv_horizontal.setVisibility(View.GONE);
                holder.fl_vertical.setVisibility(View.GONE);
            }
        } else {
            holder.shrink();
            holder.gv_horizontal.setVisibility(View.GONE);
            holder.fl_vertical.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners close over this list, so a rebound holder routes to the links from its latest
     * bind.
     */
    private void initClickEvent(IrregularViewHolder holder, final List<SceneAdvertisementResult.DataBean> positionList) {
        holder.sdv_irregular_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                goRouter(positionList, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.sdv_irregular_horizontalTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                goRouter(positionList, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.sdv_irregular_horizontalBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                goRouter(positionList, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void goRouter(final List<SceneAdvertisementResult.DataBean> positionList, int link) {
        // Reads the entry's link and routes to it.
        String linkUrl = positionList.get(link).getLinkUrl();
        UrlRouter urlRouter = new UrlRouter(activity);
        // The share flag is set before routing, as in the ticker rows.
        WebviewActivity.setShareFlag(true);
        urlRouter.router(linkUrl);
        if (link < positionList.size()) {
            // The analytics slot number is 1-based: index 0 is reported as "1".
            AnalyticsHelper.onAnalyticsEvent(positionList.get(link), (link + 1) + "", AppConstants.SCENE_HOME_TAB);
        }
    }

    static class IrregularViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;

        FrameLayout fl_vertical;
        CustomImageView sdv_irregular_vertical, sdv_irregular_horizontalTop, sdv_irregular_horizontalBottom;

        CustomGridView gv_horizontal;

        public IrregularViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);

            fl_vertical = itemView.findViewById(R.id.fl_vertical);
            sdv_irregular_vertical = itemView.findViewById(R.id.sdv_irregular_vertical);
            sdv_irregular_horizontalTop = itemView.findViewById(R.id.sdv_irregular_horizontalTop);
            sdv_irregular_horizontalBottom = itemView.findViewById(R.id.sdv_irregular_horizontalBottom);

            gv_horizontal = itemView.findViewById(R.id.gv_horizontal);

        }

        /**
         * 收缩布局
         */
        void shrink() {
            // The cast needs ll_content's parent in item_irregular_pictrues to be a FrameLayout.
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
            flp.setMargins(0, 0, 0, 0);
            ll_content.setLayoutParams(flp);
        }

        /**
         * 设置布局下移
         */
        void reducing(int dp) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
            // Only the top margin is set. reducing(5) places the content 5 dp, converted to
            // pixels, below the top, and reducing(0) gives the same margins as shrink.
            int top = DensityUtils.dip2px(dp);
            flp.setMargins(0, top, 0, 0);
            ll_content.setLayoutParams(flp);
        }

        /**
         * 计算图片大小
         */
        void resize(int size) {
            //两横一竖的布局
            if (size == 3) {
                // Only the two stacked images are resized; the tall image keeps its layout width.
                // Example: if dip2px(190) returns 570 on a 1080-pixel-wide display, both get 1080
                // - 570 = 510 pixels.
                ViewGroup.LayoutParams lpt = sdv_irregular_horizontalTop.getLayoutParams();
                ViewGroup.LayoutParams lpb = sdv_irregular_horizontalBottom.getLayoutParams();
                int widthTop = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(190);
                int widthBottom = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(190);

                lpt.width = widthTop;
                lpb.width = widthBottom;
                sdv_irregular_horizontalTop.setLayoutParams(lpt);
                sdv_irregular_horizontalBottom.setLayoutParams(lpb);
            }
        }
    }
}
