/*
 * Renders one home-feed row of featured products inside a delegate-based RecyclerView adapter.
 * isForViewType claims HomeFragmentSuperiorProductInfo items, onCreateViewHolder inflates the row,
 * SuperiorProductViewHolder looks up its views, and onBindViewHolder fills them. The bind reads a
 * type code and a nested list from the item and shows one of three layouts: a horizontal
 * RecyclerView ("1"), a three-tile grid ("2") or a four-tile grid ("3"), with each tile chosen by
 * its box template place. The grids live in ViewStubs that the holder inflates on first use and
 * then reuses. Tile sizes and the horizontal list's adapter are held in delegate fields shared by
 * every holder and rewritten on each bind.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomefragmentHorizontalSuperiorProductAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentSuperiorProductInfo;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 优品
 */

public class SuperiorProductDelegate extends BaseActivityDelegate {


    /**
     * Adapter for the type "1" horizontal list. One field serves every holder this delegate binds,
     * and a new adapter replaces it on each type "1" bind.
     */
    private HomefragmentHorizontalSuperiorProductAdapter adapter;


    /**
     * Tile sizes in pixels, recomputed from the screen width at the start of every
     * onBindViewHolder and read only later in that same bind.
     */
    private int threeLeftWidth;
    private int threeLeftHeight;
    private int threeRightHeight;
    private int fourHeight;
    private int threeRightWidth;

    /**
     * 四个图片宽高
     */
    private int fourWidth;

    /**
     * The activity passed to the base class is later used by the adapter, the layout manager and
     * every UrlRouter created on click.
     */
    public SuperiorProductDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only items of exactly this class are routed to this delegate, so the cast in
        // onBindViewHolder cannot fail for items that reach it.
        return items.get(position) instanceof HomeFragmentSuperiorProductInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        return new SuperiorProductViewHolder(inflater.inflate(R.layout.item_homefragment_superior_product, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        final HomeFragmentSuperiorProductInfo homeFragmentSuperiorProductInfo = (HomeFragmentSuperiorProductInfo) items.get(position);
        SuperiorProductViewHolder superiorProductViewHolder = (SuperiorProductViewHolder) viewHolder;
        // Sizes come from a grid 68 units wide: three-tile layout left 30 + right 38, four-tile
        // layout 34 + 34. For example, a 1080 px screen with 35dp as 105 px gives 975 px, about
        // 14.34 px per unit.
        int displayWidth = DensityUtils.getDisplayWidth();
        //减去左右margin
        int i = DensityUtils.dip2px(35);
        displayWidth -= i;

        // With 975 px: fourWidth 487 and fourHeight 286 (34:20); threeLeftWidth 430 and
        // threeLeftHeight 501 (30:35); threeRightWidth 544 and threeRightHeight 243 (38:17). The
        // int casts truncate, so the two tiles in a row never add up to more than the available
        // width.
        float itemWidthRatio = displayWidth * 1f / 68;

//        四个图片的宽高
        fourWidth = (int) (displayWidth / 2f);
        fourHeight = (int) (fourWidth / 34f * 20);
        threeLeftWidth = (int) (itemWidthRatio * 30f);
        threeLeftHeight = (int)(threeLeftWidth/30f * 35);
        threeRightWidth = (int) (itemWidthRatio * 38f);
        threeRightHeight = (int)(threeRightWidth/38f * 17);

        // Attaches whatever the adapter field holds at this moment: the adapter from an earlier
        // type "1" bind, or null if none has happened yet.
        setRecycleView(superiorProductViewHolder);
        // Any null along the chain item → superior product → data → list sends the row to the else
        // branch at the bottom, so no views are filled and no click listener is set.
        if (homeFragmentSuperiorProductInfo != null && homeFragmentSuperiorProductInfo.getSuperiorProduct() != null && homeFragmentSuperiorProductInfo.getSuperiorProduct().getData() != null && homeFragmentSuperiorProductInfo.getSuperiorProduct().getData().getList() != null) {
            final List<HomefragmentUserGuideResponseBean.DataBean.ListBean> list = homeFragmentSuperiorProductInfo.getSuperiorProduct().getData().getList();
            if (list.size() == 0) {
                // An empty list gets the same UiHelper.inflateView(rootView, 0) handling as
                // missing data, but the more-store listener below is still wired.
                UiHelper.inflateView(superiorProductViewHolder.rootView, 0);
            } else {
                // Holders are recycled, so a holder last bound with an empty list reaches this
                // branch after the earlier 0 handling; this call on the root runs before any
                // content is filled.
                HomeUtils.inflateViewWrapContent(superiorProductViewHolder.rootView);
                // The type code picks the layout. Any value other than "1", "2" or "3" leaves
                // every child view as the previous bind left it.
                if ("1".equals(homeFragmentSuperiorProductInfo.getSuperiorProduct().getData().getType())) {
                    superiorProductViewHolder.mCustomelistviewHomefragmentSuperiorProduct.setVisibility(View.VISIBLE);
                    superiorProductViewHolder.mViewstubHomefragmentSuperiorProductFourLayout.setVisibility(View.GONE);
                    superiorProductViewHolder.mViewstubHomefragmentThreeSuperiorProductLayout.setVisibility(View.GONE);
                    // A fresh adapter is created per type "1" bind and stored in the shared field.
                    // The second setRecycleView call attaches it before update hands it the list.
                    adapter = new HomefragmentHorizontalSuperiorProductAdapter(activity);
                    setRecycleView(superiorProductViewHolder);
                    adapter.update(list);

                } else if ("2".equals(homeFragmentSuperiorProductInfo.getSuperiorProduct().getData().getType())) {

                    superiorProductViewHolder.mCustomelistviewHomefragmentSuperiorProduct.setVisibility(View.GONE);
                    superiorProductViewHolder.mViewstubHomefragmentSuperiorProductFourLayout.setVisibility(View.GONE);
                    // Inflating first fills the three image fields. After that, setVisibility on
                    // the ViewStub is passed on to the inflated layout; before inflation, VISIBLE
                    // would make the stub inflate itself.
                    superiorProductViewHolder.threeViewInflate();
                    superiorProductViewHolder.mViewstubHomefragmentThreeSuperiorProductLayout.setVisibility(View.VISIBLE);
                    // Each entry goes to the tile named by its box template place. An unknown
                    // place is skipped, a repeated place lets the later entry overwrite the image
                    // and the listener, and a missing place leaves that tile with the previous
                    // bind's image and click target.
                    for (final HomefragmentUserGuideResponseBean.DataBean.ListBean imgBean : list) {
                        if ("1".equals(imgBean.getBoxTemplatePlace())) {
                            // imgBean is final, so each anonymous listener captures the entry that
                            // was current in its iteration, and each tile opens its own link.
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.threeLeftImg, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.threeLeftImg,threeLeftWidth,threeLeftHeight);
                            superiorProductViewHolder.threeLeftImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    // Each click builds a new UrlRouter for the entry's link. The
                                    // two tracker calls around it only record the click.
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("2".equals(imgBean.getBoxTemplatePlace())) {
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.threeTopRight, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.threeTopRight, threeRightWidth, threeRightHeight);
                            superiorProductViewHolder.threeTopRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("3".equals(imgBean.getBoxTemplatePlace())) {
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.threeBottomRight, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.threeBottomRight, threeRightWidth, threeRightHeight);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) superiorProductViewHolder.threeBottomRight.getLayoutParams();
                            // Pushes the bottom-right tile below the top-right one by its height
                            // plus a 5dp gap. For example, with 243 px and 5dp as 15 px, the top
                            // margin is 258 px.
                            layoutParams.topMargin = threeRightHeight + DensityUtils.dip2px(5);
                            superiorProductViewHolder.mViewstubHomefragmentThreeSuperiorProductLayout.setLayoutParams(layoutParams);
                            superiorProductViewHolder.threeBottomRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }

                            });
                        }
                    }
                } else if ("3".equals(homeFragmentSuperiorProductInfo.getSuperiorProduct().getData().getType())) {
                    superiorProductViewHolder.mCustomelistviewHomefragmentSuperiorProduct.setVisibility(View.GONE);
                    superiorProductViewHolder.mViewstubHomefragmentThreeSuperiorProductLayout.setVisibility(View.GONE);
                    // Same order as the three-tile branch: inflate the stub and look up the four
                    // image fields before making it visible, so the field accesses below do not
                    // hit null.
                    superiorProductViewHolder.fourViewInflate();
                    superiorProductViewHolder.mViewstubHomefragmentSuperiorProductFourLayout.setVisibility(View.VISIBLE);

                    for (final HomefragmentUserGuideResponseBean.DataBean.ListBean imgBean : list) {
                        // Places "1" and "2" form the top row. Places "3" and "4" get a top margin
                        // of one tile height plus 5dp, which puts them in the second row: 286 + 15
                        // = 301 px in the worked example.
                        if ("1".equals(imgBean.getBoxTemplatePlace())) {
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.fourLeftTopImg, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.fourLeftTopImg, fourWidth,fourHeight);
                            superiorProductViewHolder.fourLeftTopImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                        } else if ("2".equals(imgBean.getBoxTemplatePlace())) {
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.fourTopRightImg, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.fourTopRightImg, fourWidth,fourHeight);
                            superiorProductViewHolder.fourTopRightImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("3".equals(imgBean.getBoxTemplatePlace())) {

                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.fourLeftBottomImg, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.fourLeftBottomImg, fourWidth, fourHeight);

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) superiorProductViewHolder.fourLeftBottomImg.getLayoutParams();
                            layoutParams.topMargin = fourHeight + DensityUtils.dip2px(5);
                            superiorProductViewHolder.mViewstubHomefragmentSuperiorProductFourLayout.setLayoutParams(layoutParams);

                            superiorProductViewHolder.fourLeftBottomImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if ("4".equals(imgBean.getBoxTemplatePlace())) {
                            ImageLoadFactory.getLoad().loadRoundImage(superiorProductViewHolder.fourBottomRightImg, imgBean.getPictureUrl());
                            superiorProductViewHolder.resize(superiorProductViewHolder.fourBottomRightImg, fourWidth, fourHeight);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) superiorProductViewHolder.fourBottomRightImg.getLayoutParams();
                            layoutParams.topMargin = fourHeight + DensityUtils.dip2px(5);
                            superiorProductViewHolder.mViewstubHomefragmentSuperiorProductFourLayout.setLayoutParams(layoutParams);

                            superiorProductViewHolder.fourBottomRightImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    new UrlRouter(activity).router(imgBean.getLinkUrl());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                }
            }

            // Wired whenever the data chain is non-null, whether the list is empty or the type is
            // known. It always routes to the mall web view URL.
            superiorProductViewHolder.mTxtHomefragmentSuperiorProductyMorestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    new UrlRouter(activity).router(UserWebViewUrl.mall);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else {
            // Missing data leaves the row under the same 0 handling as an empty list, and nothing
            // else in the holder is touched.
            UiHelper.inflateView(superiorProductViewHolder.rootView, 0);
        }

    }


    /**
     * Each call installs a new horizontal LinearLayoutManager and attaches whatever adapter the
     * shared field holds at the moment of the call.
     */
    private void setRecycleView(SuperiorProductViewHolder superiorProductViewHolder) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        superiorProductViewHolder.mCustomelistviewHomefragmentSuperiorProduct.setLayoutManager(layoutManager);
        superiorProductViewHolder.mCustomelistviewHomefragmentSuperiorProduct.setAdapter(adapter);
    }

    /**
     * Holds the row's fixed views, found once at construction, plus the tile views of the two
     * ViewStub layouts, which stay null until the matching inflate method runs.
     */
    static class SuperiorProductViewHolder extends RecyclerView.ViewHolder {

        public View view;
        /**
         * 精品展示
         */
        public TextView mTxtHomefragmentSuperiorProductName;
        /**
         * 查看更多
         */
        public TextView mTxtHomefragmentSuperiorProductyMorestore;
        /**
         * 查看更多
         */
        public RelativeLayout mRlHomefragmentSuperiorProductShop;
        /**
         * viewstub
         */
        public ViewStub mViewstubHomefragmentThreeSuperiorProductLayout;
        /**
         * Four-tile stub. Like the three-tile stub, it yields its image views only after
         * fourViewInflate has inflated it.
         */
        public ViewStub mViewstubHomefragmentSuperiorProductFourLayout;
        /**
         * customelistview
         */
        public RecyclerView mCustomelistviewHomefragmentSuperiorProduct;
        /**
         * 精品展示viewstub展示左
         */
        public CustomImageView threeLeftImg;
        /**
         * 精品展示viewstub展示右上
         */
        public CustomImageView threeTopRight;
        /**
         * 精品展示viewstub展示右下
         */
        public CustomImageView threeBottomRight;
        /**
         * //精品展示viewstub展示四个图之左上
         */
        public CustomImageView fourLeftTopImg;
        /**
         * //精品展示viewstub展示四个图之左下
         */
        public CustomImageView fourLeftBottomImg;
        /**
         * //精品展示viewstub展示四个图之右上
         */
        public CustomImageView fourTopRightImg;
        /**
         * //精品展示viewstub展示四个图之右下
         */
        public CustomImageView fourBottomRightImg;
        /**
         * Root of the row, passed to the empty/missing-data handling and to the wrap-content call
         * on bind.
         */
        public LinearLayout rootView;

        public SuperiorProductViewHolder(View itemView) {
            super(itemView);
            // The item view is kept so the inflate methods can search the whole row for the
            // layouts that replace the stubs.
            this.view = itemView;
            mTxtHomefragmentSuperiorProductName = (TextView) itemView.findViewById(R.id.txt_homefragment_superior_product_name);
            mTxtHomefragmentSuperiorProductyMorestore = (TextView) itemView.findViewById(R.id.txt_homefragment_superior_producty_morestore);
            mRlHomefragmentSuperiorProductShop = (RelativeLayout) itemView.findViewById(R.id.rl_homefragment_superior_product_shop);

            mViewstubHomefragmentThreeSuperiorProductLayout = (ViewStub) itemView.findViewById(R.id.viewstub_homefragment_three_superior_product_layout);
            mViewstubHomefragmentSuperiorProductFourLayout = (ViewStub) itemView.findViewById(R.id.viewstub_homefragment_superior_product_four_layout);
            mCustomelistviewHomefragmentSuperiorProduct = (RecyclerView) itemView.findViewById(R.id.customelistview_homefragment_superior_product);

            // The findViewById casts assume these ids have exactly these view types in
            // item_homefragment_superior_product; a different type throws ClassCastException at
            // construction.
            rootView = (LinearLayout) itemView.findViewById(R.id.lin_homefragment_superior_product_rootview);
        }

        /**
         * 首次调用时加载四图布局
         */
        public void fourViewInflate() {
            // A non-null fourLeftBottomImg marks the stub as already inflated. ViewStub.inflate
            // removes the stub from its parent, so a second call on it would throw
            // IllegalStateException.
            if (fourLeftBottomImg == null) {
                mViewstubHomefragmentSuperiorProductFourLayout.inflate();
                // After inflation, the new layout is found by the id inflate_four_viewstub, and
                // the four tiles are looked up inside it rather than across the whole row.
                View inflateFourView = view.findViewById(R.id.inflate_four_viewstub);
                fourLeftTopImg = (CustomImageView) inflateFourView.findViewById(R.id.sdv_homefragment_superior_four_lefttopimg);
                fourLeftBottomImg = (CustomImageView) inflateFourView.findViewById(R.id.sdv_homefragment_superior_four_leftbottomimg);
                fourTopRightImg = (CustomImageView) inflateFourView.findViewById(R.id.sdv_homefragment_superior_four_toprightimg);
                fourBottomRightImg = (CustomImageView) inflateFourView.findViewById(R.id.sdv_homefragment_superior_four_bottomrightimg);
            }
        }


        public void threeViewInflate() {
            // threeLeftImg serves as the already-inflated flag for the three-tile stub, for the
            // same one-time-inflate reason as in fourViewInflate.
            if(threeLeftImg == null){
                mViewstubHomefragmentThreeSuperiorProductLayout.inflate();
                View inflateThreeView = view.findViewById(R.id.inflate_three_viewstub);
                threeLeftImg = (CustomImageView) inflateThreeView.findViewById(R.id.sdv_homefragment_superior_three_leftimg);
                threeTopRight = (CustomImageView) inflateThreeView.findViewById(R.id.sdv_homefragment_superior_three_toprightimg);
                threeBottomRight = (CustomImageView) inflateThreeView.findViewById(R.id.sdv_homefragment_superior_three_bottomrightimg);
            }
        }


        /**
         * Overwrites the existing layout params with pixel sizes, keeping their type and margins.
         * setLayoutParams is needed so the view is laid out again with the new size.
         */
        void resize(View target,int viewWidth,int viewHeight) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            target.setLayoutParams(params);
        }

        /**
         * Also writes marginTop into relativeView's params, cast to LinearLayout.LayoutParams.
         * relativeView must therefore sit in a LinearLayout, or the cast throws
         * ClassCastException.
         */
        void resize(View target, int viewWidth, int viewHeight, View relativeView, int marginTop) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            target.setLayoutParams(params);

            LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) relativeView.getLayoutParams();
            linParams.topMargin = marginTop;
            target.setLayoutParams(params);
        }
    }
}
