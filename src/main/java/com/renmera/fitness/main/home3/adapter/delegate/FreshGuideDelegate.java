/*
 * Binds the home page's beginner-guide section, which shows one list of guide entries in one of
 * three layouts chosen by the response's type: "1" is a horizontal RecyclerView, "2" a three-image
 * grid and "3" a four-image grid. onBindViewHolder first recomputes pixel sizes for the grids from
 * the display width into the delegate's fields, then shows one layout and hides the other two. The
 * grid layouts sit in ViewStubs that the holder inflates lazily and only once. Each list entry is
 * then placed by its boxTemplatePlace, gets its picture loaded and resized, and routes its link
 * URL on click.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomefragmentHorizontalFreshGuideAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentFreshGuideInfo;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 功能：首页新手入门Delegate
 */
public class FreshGuideDelegate extends BaseActivityDelegate {

    /**
     * Pixel sizes for the grid images, shared by every holder this delegate binds and overwritten
     * on each bind from the current display width; see the worked numbers in onBindViewHolder.
     */
    private  int four_width;
    private  int four_height;
    private  int three_left_width;
    private  int three_left_height;
    private  int three_right_width;
    private  int three_right_height;
    /**
     * Replaced with a new adapter on each type "1" bind; setRecycleView reads this field, so it
     * must be assigned before that call.
     */
    private HomefragmentHorizontalFreshGuideAdapter homefragmentHorizontalFreshGuideAdapter;


    public FreshGuideDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof HomeFragmentFreshGuideInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FreshGuideViewHolder(inflater.inflate(R.layout.item_homefragment_fresh_guide, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HomeFragmentFreshGuideInfo homeFragmentFreshGuideInfo = (HomeFragmentFreshGuideInfo) (items.get(position));
        FreshGuideViewHolder nineFreshGuideViewHolder = (FreshGuideViewHolder) holder;

        // 按屏幕宽度计算三图、四图样式的尺寸
        float view_width_max =   DensityUtils.getDisplayWidth() - DensityUtils.dip2px(35) ;
        float view_item_min = view_width_max/68f;
        // Each int cast truncates. With 975 px the left image is 430 wide and 501 high
        // (430/30*35), a 30:35 aspect, and the right images are 544 by 243 (544/38*17), a 38:17
        // aspect. Two right images and a 15 px gap give 243 + 15 + 243 = 501, the left height.
        three_left_width = (int)(30 * view_item_min);
        three_left_height =(int)(three_left_width/30f*35);
        three_right_width = (int)(38 *view_item_min);
        three_right_height =(int)(three_right_width/38f*17);
        // The four-image grid uses two equal half-width columns with 34:20 cells; with 975 px each
        // cell is 487 by 286 (487/34*20).
        four_width = (int)(view_width_max/2);
        four_height = (int)(four_width/34f*20f);

        //解析数据
        if (homeFragmentFreshGuideInfo != null && homeFragmentFreshGuideInfo.getUserGuideResponseBean() != null && homeFragmentFreshGuideInfo.getUserGuideResponseBean().getData() != null && homeFragmentFreshGuideInfo.getUserGuideResponseBean().getData().getList() != null) {
            HomefragmentUserGuideResponseBean homefragmentUserGuideResponseBean = homeFragmentFreshGuideInfo.getUserGuideResponseBean();
            final List<HomefragmentUserGuideResponseBean.DataBean.ListBean> listBeans = homefragmentUserGuideResponseBean.getData().getList();
            // An empty list and the missing-data branch at the end both call UiHelper.inflateView
            // with 0. A non-empty list first resets the root to wrap-content, which matters when a
            // recycled holder took the empty path on an earlier bind.
            if (listBeans.size() == 0) {
                UiHelper.inflateView(nineFreshGuideViewHolder.rootView, 0);

            } else {
                HomeUtils.inflateViewWrapContent(nineFreshGuideViewHolder.rootView);

                // 这里开始区分样式
                if ("1".equals(homefragmentUserGuideResponseBean.getData().getType())) {
                    // 横层滚动
                    nineFreshGuideViewHolder.mCustomelistviewHomefragmentFreshGuide.setVisibility(View.VISIBLE);
                    // Setting GONE on a ViewStub that was never inflated does not inflate it; once
                    // it has been inflated, the stub passes the visibility on to the inflated
                    // layout.
                    nineFreshGuideViewHolder.mViewstubHomefragmentFreshGuideFourLayout.setVisibility(View.GONE);
                    nineFreshGuideViewHolder.mViewstubHomefragmentThreeFreshGuideLayout.setVisibility(View.GONE);
                    // A fresh adapter per bind means no entries carry over from an earlier bind;
                    // setRecycleView attaches it and update then fills it.
                    homefragmentHorizontalFreshGuideAdapter = new HomefragmentHorizontalFreshGuideAdapter(activity);
                    setRecycleView(nineFreshGuideViewHolder);
                    homefragmentHorizontalFreshGuideAdapter.update(listBeans);

                } else if ("2".equals(homefragmentUserGuideResponseBean.getData().getType())) {
                    // 三个样式
                    nineFreshGuideViewHolder.mCustomelistviewHomefragmentFreshGuide.setVisibility(View.GONE);
                    nineFreshGuideViewHolder.mViewstubHomefragmentFreshGuideFourLayout.setVisibility(View.GONE);
                    // Must run before the image fields are used below, because they stay null
                    // until the stub is inflated; the VISIBLE set on the stub afterwards reaches
                    // the inflated layout.
                    nineFreshGuideViewHolder.threeViewInflate();
                    nineFreshGuideViewHolder.mViewstubHomefragmentThreeFreshGuideLayout.setVisibility(View.VISIBLE);
                    // Each entry is matched to a slot by boxTemplatePlace: "1" left, "2" top
                    // right, "3" bottom right. Unknown places are skipped, a repeated place
                    // overwrites the earlier picture and listener, and a slot with no entry keeps
                    // what a previous bind put there.
                    for (final HomefragmentUserGuideResponseBean.DataBean.ListBean listBean : listBeans) {
                        if ("1".equals(listBean.getBoxTemplatePlace())) {
                            //1 需要返回的是三个样式左边的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.threeLeftImg, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.threeLeftImg, three_left_width, three_left_height);
                            // listBean is final so the listener can capture it; each click routes
                            // that entry's own link URL between the two click-tracker calls.
                            nineFreshGuideViewHolder.threeLeftImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("2".equals(listBean.getBoxTemplatePlace())) {
                            //2 需要返回的是三个样式右上方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.threeTopRight, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.threeTopRight, three_right_width, three_right_height);
                            nineFreshGuideViewHolder.threeTopRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("3".equals(listBean.getBoxTemplatePlace())) {
                            //3 需要返回的是三个样式右下方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.threeBottomRight, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.threeBottomRight, three_right_width, three_right_height);
                            // The cast requires the image's parent in the inflated layout to be a
                            // FrameLayout. The margin is written into the image's own params
                            // object. With the example sizes it is 243 + 15 = 258 px.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nineFreshGuideViewHolder.threeBottomRight.getLayoutParams();
                            // Pushes the bottom-right image down by one right-image height plus a
                            // 5 dp gap, so it sits below the top-right image in the same parent.
                            layoutParams.topMargin = three_right_height + DensityUtils.dip2px(5);
                            nineFreshGuideViewHolder.mViewstubHomefragmentThreeFreshGuideLayout.setLayoutParams(layoutParams);
                            nineFreshGuideViewHolder.threeBottomRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                } else if ("3".equals(homefragmentUserGuideResponseBean.getData().getType())) {

                    // 四个样式
                    nineFreshGuideViewHolder.mCustomelistviewHomefragmentFreshGuide.setVisibility(View.GONE);
                    nineFreshGuideViewHolder.mViewstubHomefragmentThreeFreshGuideLayout.setVisibility(View.GONE);
                    // Uses the same lazy, once-only inflation as the three-image grid; the four
                    // image fields are null until it runs.
                    nineFreshGuideViewHolder.fourViewInflate();
                    nineFreshGuideViewHolder.mViewstubHomefragmentFreshGuideFourLayout.setVisibility(View.VISIBLE);
                    // Places map as "1" top left, "2" top right, "3" bottom left and "4" bottom
                    // right, with every cell the same size; the skip and overwrite rules match the
                    // three-image loop.
                    for (final HomefragmentUserGuideResponseBean.DataBean.ListBean listBean : listBeans) {

                        if ("1".equals(listBean.getBoxTemplatePlace())) {
                            //1 需要返回的是四个样式左边上方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.fourLeftTopImg, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.fourLeftTopImg, four_width, four_height);
                            nineFreshGuideViewHolder.fourLeftTopImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("2".equals(listBean.getBoxTemplatePlace())) {
                            //2 需要返回的是四个样式右边上方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.fourTopRightImg, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.fourTopRightImg, four_width, four_height);
                            nineFreshGuideViewHolder.fourTopRightImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("3".equals(listBean.getBoxTemplatePlace())) {
                            //3 需要返回的是四个样式左边下方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.fourLeftBottomImg, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.fourLeftBottomImg, four_width, four_height);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nineFreshGuideViewHolder.fourLeftBottomImg.getLayoutParams();
                            // Bottom-row cells are pushed down by one cell height plus 5 dp; with
                            // the example sizes that is 286 + 15 = 301 px. As in the three-image
                            // case, the cast needs the cell's parent to be a FrameLayout.
                            layoutParams.topMargin = four_height + DensityUtils.dip2px(5);
                            nineFreshGuideViewHolder.mViewstubHomefragmentFreshGuideFourLayout.setLayoutParams(layoutParams);
                            nineFreshGuideViewHolder.fourLeftBottomImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("4".equals(listBean.getBoxTemplatePlace())) {
                            //4 需要返回的是四个样式右边下方的图片
                            ImageLoadFactory.getLoad().loadRoundImage(nineFreshGuideViewHolder.fourBottomRightImg, listBean.getPictureUrl());
                            nineFreshGuideViewHolder.resize(nineFreshGuideViewHolder.fourBottomRightImg, four_width, four_height);
                            // Gets the same offset as the bottom-left cell, so both bottom cells
                            // line up.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nineFreshGuideViewHolder.fourBottomRightImg.getLayoutParams();
                            layoutParams.topMargin = four_height + DensityUtils.dip2px(5);
                            nineFreshGuideViewHolder.mViewstubHomefragmentFreshGuideFourLayout.setLayoutParams(layoutParams);
                            nineFreshGuideViewHolder.fourBottomRightImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(listBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                        }
                    }
                }
            }
        } else {
            UiHelper.inflateView(nineFreshGuideViewHolder.rootView, 0);
        }


    }


    /**
     * Gives the horizontal list a new horizontal LinearLayoutManager and the adapter held in the
     * field, so the field must already hold this bind's adapter.
     */
    private void setRecycleView(FreshGuideViewHolder nineFreshGuideViewHolder) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        nineFreshGuideViewHolder.mCustomelistviewHomefragmentFreshGuide.setLayoutManager(linearLayoutManager);
        nineFreshGuideViewHolder.mCustomelistviewHomefragmentFreshGuide.setAdapter(homefragmentHorizontalFreshGuideAdapter);

    }

    static class FreshGuideViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mCustomelistviewHomefragmentFreshGuide;
        public ViewStub mViewstubHomefragmentThreeFreshGuideLayout;
        public ViewStub mViewstubHomefragmentFreshGuideFourLayout;
        public LinearLayout rootView;

        //三个
        public CustomImageView threeLeftImg;
        public CustomImageView threeTopRight;
        public CustomImageView threeBottomRight;
        //四个
        public CustomImageView fourLeftTopImg;
        public CustomImageView fourLeftBottomImg;
        public CustomImageView fourTopRightImg;
        public CustomImageView fourBottomRightImg;


        /**
         * Kept so the stub inflate methods can look up the inflated layouts by id.
         */
        public View view;

        public FreshGuideViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mViewstubHomefragmentThreeFreshGuideLayout = (ViewStub) itemView.findViewById(R.id.viewstub_homefragment_three_fresh_guide_layout);
            mViewstubHomefragmentFreshGuideFourLayout = (ViewStub) itemView.findViewById(R.id.viewstub_homefragment_fresh_guide_four_layout);
            mCustomelistviewHomefragmentFreshGuide = (RecyclerView) itemView.findViewById(R.id.customelistview_homefragment_fresh_guide);
            rootView = (LinearLayout) itemView.findViewById(R.id.lin_homefragment_three_fresh_guide_rootview);
        }

        /**
         * Guarded by fourLeftBottomImg being null, so the stub inflates at most once per holder; a
         * second ViewStub.inflate would throw, because the stub is no longer in the view tree.
         */
        public void fourViewInflate() {
            if (fourLeftBottomImg == null) {
                mViewstubHomefragmentFreshGuideFourLayout.inflate();
                // The inflated layout is found by its own id through the item view, since the stub
                // has left the hierarchy once it inflates.
                View fourLayout = view.findViewById(R.id.inflate_four_viewstub);
                fourLeftTopImg = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_four_lefttopimg);
                fourLeftBottomImg = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_four_leftbottomimg);
                fourTopRightImg = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_four_toprightimg);
                fourBottomRightImg = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_four_bottomrightimg);
            }
        }

        /**
         * Uses the same once-only guard, keyed on threeLeftImg.
         */
        public void threeViewInflate() {
            if (threeLeftImg == null) {
                mViewstubHomefragmentThreeFreshGuideLayout.inflate();
                View fourLayout = view.findViewById(R.id.inflate_three_viewstub);
                threeLeftImg = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_three_leftimg);
                threeTopRight = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_three_toprightimg);
                threeBottomRight = (CustomImageView) fourLayout.findViewById(R.id.sdv_homefragment_superior_three_bottomrightimg);
            }
        }


        /**
         * Writes into the view's existing params object, so margins already set on it survive; the
         * view must already have layout params from its parent.
         */
        void resize(View v, int width, int height) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }

        /**
         * This variant casts to LinearLayout.LayoutParams, so it only works for children of a
         * LinearLayout.
         */
        void resize(View v, int width, int height, int margintop) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            lp.topMargin = margintop;
            v.setLayoutParams(lp);
        }

    }
}
