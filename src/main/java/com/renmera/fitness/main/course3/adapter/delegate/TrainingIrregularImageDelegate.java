/*
 * Shows a scene advertisement block in one of two irregular image layouts. onBindViewHolder passes
 * the info to bind, which validates the data chain with checkEmpty, sets click listeners on all
 * seven image views, resizes some views by list length, and then picks a layout by the data's
 * type. Type 2 fills one large and two stacked images, and type 3 fills a 2x2 grid. A tap calls
 * goRouter with that view's fixed index into the advertisement list, which routes the link and
 * reports an analytics event.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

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
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.bean.TrainingIrregularImageInfo;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 不规范形式轮播图
 */
public class TrainingIrregularImageDelegate extends BaseActivityDelegate {


    public TrainingIrregularImageDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof TrainingIrregularImageInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TrainingIrregularImageViewHolder(inflater.inflate(R.layout.item_training_irregular_pictrues, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final TrainingIrregularImageInfo info = (TrainingIrregularImageInfo) items.get(position);
        TrainingIrregularImageViewHolder mHolder = (TrainingIrregularImageViewHolder) holder;
        // This tests the whole adapter list, not this item; the item itself is null-checked later
        // by checkEmpty.
        if (items.size() > 0) {
            bind(info, mHolder);
        }
    }

    /**
     * Each branch that fills a layout also hides the other container, since a recycled holder may
     * still show the layout from its previous item.
     */
    private void bind(final TrainingIrregularImageInfo info,
                      final TrainingIrregularImageViewHolder holderAll) {

        // When checkEmpty fails, control goes to the else branch, which hides both layouts.
        if (checkEmpty(info)) {
            // Listeners are replaced on every bind and capture this item's list, so a tap indexes
            // into the current data rather than a recycled item's.
            initClickEvent(holderAll, info.getAdvertisementResult().getData().getList());
            //data 是不规则图片数据 ，带有每个图片的URL，有数据的话处理数据
            SceneAdvertisementResult.SceneAdvertisementBean data = info.getAdvertisementResult().getData();
            if (data != null && data.getList() != null) {
                List<SceneAdvertisementResult.DataBean> dataList = data.getList();
                //type 为 2 表示一个大图两个小图，第一个URL作为大图，后面两个URL作为小图；type 为 3 表示四个图
                holderAll.resize(dataList.size());
                // Type 2 needs at least three entries, and only the first three are shown. For
                // example, a five-entry type-2 list shows entries 0, 1 and 2, and resize leaves
                // the widths unchanged.
                if (2 == data.getType() && dataList.size() >= 3) {
                    holderAll.fl_horizontal.setVisibility(View.GONE);
                    holderAll.fl_vertical.setVisibility(View.VISIBLE);
                    // The array order matches the indices the listeners pass to goRouter: entry 0
                    // is the large image, and entries 1 and 2 are the top and bottom stacked
                    // images.
                    CustomImageView[] views = new CustomImageView[]{
                            holderAll.sdv_irregular_vertical,
                            holderAll.sdv_irregular_horizontalTop,
                            holderAll.sdv_irregular_horizontalBottom
                    };
                    for (int i = 0; i < 3; i++) {
                        // Each URL goes through ImageUrlUtils.handleUrl at NORMAL size and is then
                        // loaded as a rounded image.
                        ImageLoadFactory.getLoad().loadRoundImage(views[i],
                                ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, dataList.get(i).getPictureUrl()));
                    }
                }
                if (3 == data.getType() && dataList.size() >= 4) {
                    holderAll.fl_vertical.setVisibility(View.GONE);
                    holderAll.fl_horizontal.setVisibility(View.VISIBLE);
                    // The order is row by row (left-top 0, right-top 1, left-bottom 2,
                    // right-bottom 3) and must match the indices set in initClickEvent.
                    CustomImageView[] views = new CustomImageView[]{
                            holderAll.sdv_left_top,
                            holderAll.sdv_right_top,
                            holderAll.sdv_left_bottom,
                            holderAll.sdv_right_bottom
                    };
                    for (int i = 0; i < 4; i++) {
                        ImageLoadFactory.getLoad().loadRoundImage(views[i],
                                ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, dataList.get(i).getPictureUrl()));
                    }
                }
            }

        } else {
            // With no usable data, both layouts are hidden and only the surrounding item view
            // remains.
            holderAll.fl_horizontal.setVisibility(View.GONE);
            holderAll.fl_vertical.setVisibility(View.GONE);
        }
    }


    /**
     * Walks from the info to its result, data and list, returning false at the first null or at an
     * empty list. True therefore means there is at least one entry to show.
     */
    private boolean checkEmpty(TrainingIrregularImageInfo info) {
        if (info == null) {
            return false;
        } else if (info.getAdvertisementResult() == null) {
            return false;
        } else if (info.getAdvertisementResult().getData() == null) {
            return false;
        } else if (info.getAdvertisementResult().getData().getList() == null) {
            return false;
        } else if (info.getAdvertisementResult().getData().getList().size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Each view's index is fixed: the large and stacked views map to 0 to 2, and the grid cells
     * map to 0 to 3. Listeners on the layout that is not shown are still set, but they cannot be
     * tapped while their container is GONE. Each listener notifies both click trackers around
     * goRouter.
     */
    private void initClickEvent(final TrainingIrregularImageViewHolder viewHolder, final List<SceneAdvertisementResult.DataBean> positionList) {
        viewHolder.sdv_irregular_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        viewHolder.sdv_irregular_horizontalTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        viewHolder.sdv_irregular_horizontalBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });


        viewHolder.sdv_left_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        viewHolder.sdv_right_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        viewHolder.sdv_left_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        viewHolder.sdv_right_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                goRouter(positionList, 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

    }

    /**
     * Routes the entry's link through a new UrlRouter and then logs an analytics event for the
     * training-scene page with the 1-based position as a string; index 2 is reported as "3".
     */
    private void goRouter(List<SceneAdvertisementResult.DataBean> list, int position) {
        String url = list.get(position).getLinkUrl();
        UrlRouter router = new UrlRouter(activity);
        // This is set before router.router, so it is already in place for whatever the link opens.
        WebviewActivity.setShareFlag(true);
        router.router(url);
        if (position < list.size()) {
            AnalyticsHelper.onAnalyticsEvent(list.get(position), position + 1 + "", AppConstants.SCENE_TRAINING_PAGE);
        }
    }

    final static class TrainingIrregularImageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_content;

        /**
         * Container for the type-2 layout: one large image with two stacked images.
         */
        FrameLayout fl_vertical;

        //左边大图
        CustomImageView sdv_irregular_vertical;

        //横放的图片上面那个
        CustomImageView sdv_irregular_horizontalTop;

        //横放的图片下面那个
        CustomImageView sdv_irregular_horizontalBottom;

        /**
         * Container for the type-3 layout, a 2x2 grid of the four cell views below.
         */
        FrameLayout fl_horizontal;

        CustomImageView sdv_left_top;

        CustomImageView sdv_left_bottom;

        CustomImageView sdv_right_top;

        CustomImageView sdv_right_bottom;

        public TrainingIrregularImageViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            fl_vertical = itemView.findViewById(R.id.fl_vertical);
            sdv_irregular_vertical = itemView.findViewById(R.id.sdv_irregular_vertical);
            sdv_irregular_horizontalTop = itemView.findViewById(R.id.sdv_irregular_horizontalTop);
            sdv_irregular_horizontalBottom = itemView.findViewById(R.id.sdv_irregular_horizontalBottom);
            fl_horizontal = itemView.findViewById(R.id.fl_horizontal);

            sdv_left_top = itemView.findViewById(R.id.sdv_left_top);
            sdv_left_bottom = itemView.findViewById(R.id.sdv_left_bottom);
            sdv_right_top = itemView.findViewById(R.id.sdv_right_top);
            sdv_right_bottom = itemView.findViewById(R.id.sdv_right_bottom);

        }

        /**
         * For 3, each stacked image width is display width minus dip2px(190); on a 1080px display
         * where that yields 570px, the width is 510px. For 4, each cell is half of display width
         * minus dip2px(30); with 90px, (1080 - 90) / 2 = 495px, and integer division drops any odd
         * pixel.
         */
        void resize(int num) {// num==3，表示一个大图两个小图，num==4，表示四个图。
            if (num == 3) {
                ViewGroup.LayoutParams layoutParams1 = sdv_irregular_horizontalTop.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = sdv_irregular_horizontalBottom.getLayoutParams();
                // Only the stacked pair's width follows the screen; the large image keeps its
                // width from the layout.
                layoutParams1.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 170);
                layoutParams2.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 170);
                sdv_irregular_horizontalTop.setLayoutParams(layoutParams1);
                sdv_irregular_horizontalBottom.setLayoutParams(layoutParams2);
            } else if (num == 4) {
                ViewGroup.LayoutParams layoutParams1 = sdv_left_top.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2 = sdv_left_bottom.getLayoutParams();
                ViewGroup.LayoutParams layoutParams3 = sdv_right_top.getLayoutParams();
                ViewGroup.LayoutParams layoutParams4 = sdv_right_bottom.getLayoutParams();
                // All four cells get the same width, so the grid stays two equal columns.
                layoutParams1.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 10)) / 2;
                layoutParams2.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 10)) / 2;
                layoutParams3.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 10)) / 2;
                layoutParams4.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 10)) / 2;
                sdv_left_top.setLayoutParams(layoutParams1);
                sdv_left_bottom.setLayoutParams(layoutParams2);
                sdv_right_top.setLayoutParams(layoutParams3);
                sdv_right_bottom.setLayoutParams(layoutParams4);
            }
        }

    }


}
