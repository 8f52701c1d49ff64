/*
 * Renders the home list's banner row. For a BannerInfo item it fills a FreshViewPager carousel
 * from the banner result, and it uses the skin result to show or hide a background skin image.
 * onCreateViewHolder keeps the holder it creates in bannerViewHolder, and setSkinStyle and
 * setNormalStyle act on that stored holder rather than on the one passed to onBindViewHolder.
 * Clicking a page routes to that entry's link and records analytics, while page changes are
 * tracked through a listener-local last index.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.delegate.BannerInfo;
import com.renmera.fitness.main.home4.helper.Home4Dimens;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : banner的delegate
 */
public class BannerAdapterDelegate extends BaseActivityDelegate {


    /**
     * Overwritten by each onCreateViewHolder, so it refers to the most recently created holder. It
     * stays null until the first one is created, and the style methods do nothing before then.
     */
    private BannerViewHolder bannerViewHolder;
    private static final String TAG = "BannerAdapterDelegate";

    public BannerAdapterDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int positon) {
        return items.get(positon) instanceof BannerInfo;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The assignment inside the return hands the new holder to the style methods as well as to
        // the RecyclerView.
        return bannerViewHolder = new BannerViewHolder(inflater.inflate(R.layout.item_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        BannerInfo bannerInfo = (BannerInfo) items.get(position);
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        if (items.size() > 0) {
            bind(bannerInfo, viewHolder, position);
        }

        // With no skin result the skin image is hidden. With a skin result whose data list is null
        // or empty, neither style method runs and the image keeps its previous visibility.
        if (bannerInfo.getSkinResult() != null) {
            final List<Home4SkinResult.DataBean> data = bannerInfo.getSkinResult().getData();
            if (data != null && !data.isEmpty()) {
                // Each entry whose scene code is not homePageBanner calls setNormalStyle and the
                // loop goes on; so does a matching entry that is disabled or has no places. The
                // first matching entry with a non-null first place shows that image and stops the
                // loop. Example: data [other, homePageBanner with a place] first hides the image,
                // then shows the skin.
                for (Home4SkinResult.DataBean dataBean : data) {
                    if ("homePageBanner".equals(dataBean.getSceneCode())) {
                        if (dataBean.isEnable() && dataBean.getPlaceList() != null && !dataBean.getPlaceList().isEmpty()) {
                            Home4SkinResult.DataBean.PlaceListBean placeListBean = dataBean.getPlaceList().get(0);
                            if (placeListBean != null) {
                                setSkinStyle(placeListBean.getImgUrl());
                                break;
                            } else {
                                setNormalStyle();
                            }
                        } else {
                            setNormalStyle();
                        }
                    } else {
                        setNormalStyle();
                    }
                }
            }
        } else {
            setNormalStyle();
        }

    }

    private void bind(BannerInfo bannerInfo, BannerViewHolder viewHolder, final int position) {
        final List<String> pics = new ArrayList<>();
        // With no banner entries the pager is passed to UiHelper.shrinkView and no click listener
        // is set.
        if (bannerInfo.getBannerResult() == null || bannerInfo.getBannerResult().getData() == null || bannerInfo.getBannerResult().getData().size() == 0) {
            UiHelper.shrinkView(viewHolder.viewPager);
        } else {
            // Height is the screen width minus 32dp, scaled by 100/335 with integer division. For
            // example, width 1080 with dip2px(32) returning 96 gives 984 * 100 / 335 = 293 pixels.
            int imageHeight = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32)) * 100 / 335;
            ViewGroup.LayoutParams layoutParams = viewHolder.viewPager.getLayoutParams();
            layoutParams.height = imageHeight;
            viewHolder.viewPager.setLayoutParams(layoutParams);
            final List<BannerResult.DataBean> dataBeen = bannerInfo.getBannerResult().getData();
            final List<String> linkUrl = new ArrayList<>();
            //关注度
            final List<String> concernments = new ArrayList<>();
            // The three lists are filled in the same pass, so index i in linkUrl, pics and
            // concernments always comes from dataBeen entry i. The link target comes from
            // getBannerPhotoUrl, while the shown image comes from getInsertPhotographUrl at LARGE
            // size.
            for (BannerResult.DataBean dataBean : dataBeen) {
                linkUrl.add(dataBean.getBannerPhotoUrl());
                pics.add(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, dataBean.getInsertPhotographUrl()));

                //关注度的
                concernments.add(dataBean.getConcernment() + "");
            }
            //轮播图片
            viewHolder.viewPager.setArrayList(pics, 0);
            //点击轮播的时候
            viewHolder.viewPager.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                // Starts at -1, below every page index, so the first reported page, index 0
                // included, counts as a change. Repeat reports of the same index are skipped.
                private int lastShowingPageIndex = -1;

                @Override
                public void onPageItemClick(int pageItemIndex, int pagePicIndex) {
                    LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(pagePicIndex));
                    UrlRouter urlRouter = new UrlRouter(activity);
                    WebviewActivity.setShareFlag(true);
                    urlRouter.router(linkUrl.get(pagePicIndex));
                    // Analytics use a 1-based position, while ad_pos and the logged element id use
                    // the 0-based index. Clicking the third picture sends "3" to AnalyticsHelper
                    // and 2 as ad_pos.
                    if (pagePicIndex < dataBeen.size()) {
                        BannerResult.DataBean urlObj = dataBeen.get(pagePicIndex);
                        AnalyticsHelper.onAnalyticsEvent(urlObj, pagePicIndex + 1 + "", AppConstants.SCENE_HOME_TAB);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ad_pos", pagePicIndex);
                            jsonObject.put("ad_detail", urlObj.getInsertPhotographUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeoLog.logElementClick("Ad", "Home", pagePicIndex + "", jsonObject);
                    }

                }

                @Override
                public void onPageChanged(int pageItemIndex, int pagePicIndex) {
                    if (lastShowingPageIndex != pagePicIndex) {
                        lastShowingPageIndex = pagePicIndex;
                        if (pagePicIndex < pics.size()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ad_pos", pagePicIndex);
                                jsonObject.put("ad_detail", pics.get(pagePicIndex));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        FreshViewPager viewPager;
        ImageView iv_skin_img3;


        public BannerViewHolder(View view) {
            super(view);
            viewPager = (FreshViewPager) view.findViewById(R.id.scale_viewPage);
            iv_skin_img3 = (ImageView) view.findViewById(R.id.iv_skin_img3);
            ViewPager vp = viewPager.getViewPager();
            if (null != vp) {
                ViewGroup.LayoutParams params = vp.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                    // The inner pager gets the screen width less 16dp on each side, plus matching
                    // side margins. With width 1080 and dip2px(16) returning 48 it is 984 pixels
                    // wide. Only FrameLayout params are adjusted; other param types keep their
                    // layout sizes.
                    frameParams.width = DensityUtils.getDisplayWidth() - 2 * (DensityUtils.dip2px(16));
                    frameParams.height = Home4Dimens.getHomeBannerHeight();
                    frameParams.setMargins(DensityUtils.dip2px(16), 0, DensityUtils.dip2px(16), 0);
                    vp.setLayoutParams(frameParams);
                }
            }
        }
    }

    /**
     * Shows the skin view at once, before the image loads, so on a null bitmap or an error it
     * stays visible with whatever image it had. A loaded bitmap is sized by Home4Dimens from its
     * own width and height before being set.
     */
    public void setSkinStyle(String imgUrl) {
        if (bannerViewHolder != null) {
            bannerViewHolder.iv_skin_img3.setVisibility(View.VISIBLE);

            ImageUrlUtils.loadBitmap(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl), new ImageUrlUtils.BitmapCallback() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    Home4Dimens.setPicMatchScreenParams(bannerViewHolder.iv_skin_img3, bitmap.getWidth(), bitmap.getHeight());
                    bannerViewHolder.iv_skin_img3.setImageBitmap(bitmap);
                }

                @Override
                public void onError() {

                }
            });
        }


    }

    public void setNormalStyle() {
        if (bannerViewHolder != null) {
            bannerViewHolder.iv_skin_img3.setVisibility(View.GONE);
        }
    }


}
