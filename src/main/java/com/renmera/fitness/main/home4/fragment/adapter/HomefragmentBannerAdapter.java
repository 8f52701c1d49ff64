/*
 * Renders the home page banner row as one vlayout item. setDatas stores a BannerInfo and refreshes
 * the row. Each bind fills a FreshViewPager with the banner images and attaches click and
 * page-added listeners that route and log. It then picks a skin overlay from the skin result's
 * "homePageBanner" scene, either showing that scene's first place image over the banner or hiding
 * the overlay. linkUrl, descList and dataBeen are rebuilt on every bind in the same index order as
 * the pager's image list, and the click and exposure callbacks depend on that order.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.delegate.BannerInfo;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomefragmentBannerAdapter extends DelegateAdapter.Adapter<HomefragmentBannerAdapter.BannerViewHolder> {

    private Fragment mFragment;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private BannerInfo data;
    private int bannerWidth;
    private int bannerHeight;

    /**
     * Shared by every bind of this item: full width and a fixed 108dp height.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Holds the last holder built by onCreateViewHolder. setSkinStyle and setNormalStyle act on
     * this holder and do nothing until one exists.
     */
    private BannerViewHolder viewHolder;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Index-aligned with dataBeen: entry i of linkUrl, descList and the pager image list all come
     * from dataBeen.get(i).
     */
    private List<String> linkUrl;
    private List<String> descList;
    private List<BannerResult.DataBean> dataBeen;

    public HomefragmentBannerAdapter(Context mContext, Fragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        mLayoutHelper = new SingleLayoutHelper();;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 108.0F));

        bannerWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32);

        linkUrl = new ArrayList<>();
        descList = new ArrayList<>();
    }

    public void setDatas(BannerInfo data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever reports type 1, so this branch builds every holder of this
        // adapter.
        if (viewType == 1) {
            viewHolder = new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
            return viewHolder;
        } else {
            return null;
        }

    }

    @Override
    protected void onBindViewHolderWithOffset(BannerViewHolder holder, int position, int offset) {
        BannerInfo data = this.data;
        if (data != null) {
            bind(data, holder, position);
        }
        // The skin step runs whether or not bind filled the pager, but only when data and its skin
        // result are non-null.
        if (data != null && data.getSkinResult() != null) {
            List<Home4SkinResult.DataBean> data1 = data.getSkinResult().getData();
            if (data1 == null || data1.isEmpty()) {
                return;
            }
            // Scans the skin entries in order. A non-matching or disabled entry hides the overlay,
            // and the first enabled "homePageBanner" entry with a non-null first place shows its
            // image and ends the scan. Example: entries [other, homePageBanner enabled] first hide
            // and then show, so the overlay ends up visible. An empty list returns before any call
            // and leaves the overlay as it was.
            for (Home4SkinResult.DataBean bean : data1) {
                if ("homePageBanner".equals(bean.getSceneCode())) {
                    if (bean.isEnable() && bean.getPlaceList() != null && !bean.getPlaceList().isEmpty()) {
                        Home4SkinResult.DataBean.PlaceListBean placeListBean = bean.getPlaceList().get(0);
                        if (placeListBean != null) {
                            setSkinStyle(placeListBean.getImgUrl());
                            return;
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
        } else {
            // Reached when data or its skin result is null.
            setNormalStyle();
        }
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        holder.itemView.setLayoutParams(mLayoutParams);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        FreshViewPager viewPager;
        ImageView iv_skin_img3;

        public BannerViewHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.scale_viewPage);
            iv_skin_img3 = view.findViewById(R.id.iv_skin_img3);
            // Insets the inner pager 16dp on each side and narrows it to match, so width plus
            // margins equals the display width. For example, on a 1080px display at 3px per dp the
            // margins are 48px and the width is 984px. This is skipped when the pager's params are
            // not FrameLayout params.
            ViewPager viewPager1 = viewPager.getViewPager();
            if (viewPager1 != null) {
                ViewGroup.LayoutParams viewPagerLayoutParams = viewPager1.getLayoutParams();
                if (viewPagerLayoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPagerLayoutParams;
                    layoutParams.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(16) * 2;
                    layoutParams.setMargins(DensityUtils.dip2px(16), 0, DensityUtils.dip2px(16), 0);
                    viewPager1.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A single banner row that exists even while data is null.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Base page listener with empty callbacks; bind subclasses it to handle clicks.
     */
    public static class BannerPageListener implements FreshViewPager.PageItemClickListener {

        /**
         * Static weak handle to the most recently constructed listener; it does not keep that
         * listener or its pager alive.
         */
        public static WeakReference<BannerPageListener> adapterHolder;

        protected int lastShowingPageIndex = -1;
        private List<String> data = new ArrayList<>();
        /**
         * Sized to the page count given at construction, with one slot per page.
         */
        private int[] exposureCount;
        private WeakReference<FreshViewPager> freshVp;

        /**
         * Copies the given list, so later changes to the caller's list do not reach this one.
         */
        public BannerPageListener(FreshViewPager view, List<String> data) {
            this.freshVp = new WeakReference<>(view);
            this.data.clear();
            this.data.addAll(data);
            this.exposureCount = new int[data.size()];
            adapterHolder = new WeakReference<>(this);
        }

        /**
         * Builds an "ad_pos"/"ad_detail" payload. A JSONException is only printed, so the log
         * still goes out with whichever fields were put. Because instanceof is false for null, a
         * null fragment sends nothing.
         */
        public static void uploadExposureToServer(Fragment fragment, View view, int position, String curUrl, int count) {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("ad_pos", position);
                jObj.put("ad_detail", curUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (fragment instanceof LifecycleOwner) {
                LeoLog.logElementView(fragment, view, "Ad_exposure", "Home", String.valueOf(count), jObj);
            }
        }

        @Override
        public void onPageItemClick(int curItem, int index) {

        }

        @Override
        public void onPageChanged(int curItem, int index) {

        }
    }

    /**
     * Fills the pager for one bind. With no banner entries the item collapses to 1 pixel high and
     * no listeners are set. Otherwise the three index-aligned lists are rebuilt from scratch and
     * the pager starts at item 0.
     */
    private void bind(final BannerInfo data, BannerViewHolder vh, final int position) {
        final List<String> mBannerArr = new ArrayList<>();
        if (data.getBannerResult() == null || data.getBannerResult().getData() == null || data.getBannerResult().getData().size() == 0) {

            ViewGroup.LayoutParams layoutParams = vh.itemView.getLayoutParams();
            layoutParams.height = 1;
            vh.itemView.setLayoutParams(layoutParams);

            return;
        }
        // Cleared first so repeated binds do not append to the old lists and shift indexes.
        linkUrl.clear();
        descList.clear();
        UiHelper.inflateView(vh.itemView, 108);
        dataBeen = data.getBannerResult().getData();
        for (BannerResult.DataBean bean : dataBeen) {
            linkUrl.add(bean.getBannerPhotoUrl());
            // The pager shows the inserted photo URL sized for large images, while a click routes
            // to the banner photo URL kept in linkUrl.
            mBannerArr.add(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, bean.getInsertPhotographUrl()));
            descList.add(bean.getConcernment());
        }
        vh.viewPager.setArrayList(mBannerArr, 0);
        // The listener gets the same mBannerArr, so its per-page slots line up with the pager's
        // pages.
        vh.viewPager.setOnPageItemClickListener(new BannerPageListener(vh.viewPager, mBannerArr) {
            @Override
            public void onPageItemClick(int curItem, int index) {
                super.onPageItemClick(curItem, index);
                LogUtils.e("homefragment", "-----------------linkUrl=" + linkUrl.get(index));
                // Requires mContext to be an Activity, because the cast throws otherwise.
                UrlRouter router = new UrlRouter((Activity) mContext);
                WebviewActivity.setShareFlag(true);
                router.router(linkUrl.get(index));

                // Analytics run only for an index inside dataBeen.
                if (index < dataBeen.size()) {
                    BannerResult.DataBean dataBean = dataBeen.get(index);
                    // Analytics positions are 1-based while "ad_pos" stays 0-based: the first
                    // banner reports position 1 and ad_pos 0.
                    int bannerPosition = index + 1;
                    AnalyticsHelper.onAnalyticsEvent(dataBean, bannerPosition + "", AppConstants.SCENE_HOME_TAB);
                    final JSONObject obj = new JSONObject();
                    try {
                        obj.put("ad_pos", index);
                        obj.put("ad_detail", dataBean.getInsertPhotographUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("Ad", "Home", "" + index, obj);
                    ViewExposureLogUtils.INSTANCE.clickLog("banner", "定向投放", "首页banner", dataBean.getId(),
                            dataBean.getBannerActivity(), bannerPosition, dataBean.getBannerPhotoUrl());
                }
            }
        });

        // Logs an exposure each time the pager adds a page view, using the same 1-based position
        // and the entry's id, activity and photo URL.
        vh.viewPager.setmPageAddListener(new FreshViewPager.PageAddListener() {
            @Override
            public void onPageAdded(int index, View view) {

                if (index < dataBeen.size()) {
                    BannerResult.DataBean dataBean = dataBeen.get(index);
                    ViewExposureLogUtils.INSTANCE.exposureLog(view, "banner", "定向投放", "首页banner", dataBean.getId(),
                            dataBean.getBannerActivity(), index + 1, dataBean.getBannerPhotoUrl());
                }

            }
        });

        // Reports the first banner as seen, at position 0 with count 1, as soon as the pager is
        // filled. mBannerArr cannot be empty here because the empty case returned earlier.
        if (mBannerArr.size() > 0) {
            BannerPageListener.uploadExposureToServer(mFragment, vh.viewPager, 0, mBannerArr.get(0), 1);
        }

    }

    /**
     * Shows the overlay and loads imgUrl at large size, with a light grey placeholder until the
     * image arrives.
     */
    public void setSkinStyle(String imgUrl) {
        if (viewHolder == null) {
            return;
        }
        viewHolder.iv_skin_img3.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl, true))
                .placeholder(R.color.common_ui_eeeeee)
                .into(viewHolder.iv_skin_img3);
    }

    /**
     * Hides the overlay with GONE so it takes no layout space.
     */
    public void setNormalStyle() {
        if (viewHolder == null) {
            return;
        }
        viewHolder.iv_skin_img3.setVisibility(View.GONE);
    }
}
