/*
 * Shows a single promotional banner card in one row of a virtual layout, as a carousel of pictures
 * that can be tapped. Binding happens in two steps. onBindViewHolder decides from the response
 * code whether the card is shown at all, and gives it a fixed 117dp height.
 * onBindViewHolderWithOffset then fills the carousel from the result's list and switches the row
 * to wrap its content, or hides the row when the list is null or empty. The link of each page is
 * kept in a field list, which the click handler reads by page position to route the tap and log
 * it.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class HomefragmentMainActivityDiscountAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityDiscountAdapter.DiscountViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Holds the last holder created; with a single item there is only ever one row to track.
     */
    private DiscountViewHolder viewHolder;
    private SceneAdvertisementResult data;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Stays 0 unless assigned elsewhere, and the bind step only applies it when it is positive.
     */
    private int bannerHeight;
    private int bannerWidth;
    /**
     * Parallel to descList and to the local picture list: index i of each comes from the same list
     * entry, so a page position can look up its link directly.
     */
    private List<String> linkUrl;
    private List<String> descList;
    private List<SceneAdvertisementResult.DataBean> dataBeen;
    /**
     * Written by onBindViewHolder and read by onBindViewHolderWithOffset, so the offset is only
     * reported while that bind found a usable response.
     */
    private boolean hasData;

    IndexUpdateListener listener;

    public HomefragmentMainActivityDiscountAdapter(Context context) {
        mContext = context;
        mLayoutHelper = new SingleLayoutHelper();
        // Default row size: full width and 117dp high, copied into the holder whenever the
        // response is usable.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(117)
        );
        linkUrl = new ArrayList<>();
        descList = new ArrayList<>();
    }

    /**
     * Replaces the whole result and rebinds the single row; a null result hides the card on the
     * next bind.
     */
    public void setDatas(SceneAdvertisementResult data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // 52 is the only type getItemViewType returns, so this branch handles every row.
            case 52:
                viewHolder = new DiscountViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_homefragment_activity_discount_banner_layout, parent, false));
                return viewHolder;
            default:
                return null;
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(DiscountViewHolder holder, int position, int offset) {
        SceneAdvertisementResult data = this.data;
        List<String> picUrlList = new ArrayList<>();
        if (listener != null && hasData) {
            listener.indexUpdate(offset, 6);
        }

        // Only a non-empty list shows the carousel; wrap content here replaces the fixed 117dp
        // height set in onBindViewHolder.
        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() != 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The lists are cleared before refilling so a rebind does not append to the previous
            // entries. For example, three entries give three links, three pictures and three
            // names, and a tap on page 1 routes to the second link.
            linkUrl.clear();
            descList.clear();
            layoutParams = holder.viewPager.getLayoutParams();
            if (bannerHeight > 0) {
                layoutParams.height = bannerHeight;
            }
            holder.viewPager.setLayoutParams(layoutParams);
            dataBeen = data.getData().getList();
            for (SceneAdvertisementResult.DataBean bean : dataBeen) {
                linkUrl.add(bean.getLinkUrl());
                // Each picture URL is rewritten by ImageUrlUtils for the large origin size before
                // being handed to the pager.
                picUrlList.add(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, bean.getPictureUrl()));
                descList.add(bean.getName());
            }
            holder.viewPager.setArrayList(picUrlList, 0);
            holder.viewPager.setIndicatorMargin(DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10));
            holder.viewPager.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                private int lastShowingPageIndex = -1;

                @Override
                public void onPageItemClick(int pageIndex, int position) {
                    LogUtils.e("homefragment", "-----------------linkUrl=" + linkUrl.get(position));
                    // Requires the context given to the constructor to be an Activity; any other
                    // context throws ClassCastException on the cast.
                    UrlRouter urlRouter = new UrlRouter((Activity) mContext);
                    WebviewActivity.setShareFlag(true);
                    urlRouter.router(linkUrl.get(position));
                    // The click log only runs when the position is inside the current list.
                    if (position < dataBeen.size()) {
                        SceneAdvertisementResult.DataBean data = dataBeen.get(position);
                        LeoLog.elementClick("PreferentialActivity").page("home").arg(HomeFragmentUtils.storeid).log();
                    }
                }

                @Override
                public void onPageChanged(int pageIndex, int position) {

                }

            });
        } else {
            // Hiding also collapses the row to 0x0 so the layout leaves no gap; an already hidden
            // row is left as it is.
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
        }
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        SceneAdvertisementResult data = this.data;
        // A non-null result whose code is not 8 counts as showing data; any other case hides the
        // row and clears hasData.
        if (data != null && 8 != data.getCode()) {
            holder.itemView.setVisibility(View.VISIBLE);
            hasData = true;
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        } else {
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
            hasData = false;
        }
    }

    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 52;
    }

    static class DiscountViewHolder extends RecyclerView.ViewHolder {
        FreshViewPager viewPager;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            // When the inner pager uses FrameLayout params, it is sized to the display width minus
            // 56dp, 93dp high, with 12dp on each side. For example, at density 3 on a 1080px
            // display, the width is 1080 − 168 = 912px and each margin is 36px.
            viewPager = itemView.findViewById(R.id.scale_viewPage);
            ViewPager viewPager1 = viewPager.getViewPager();
            if (viewPager1 != null) {
                ViewGroup.LayoutParams layoutParams = viewPager1.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    int horizontal_margin = DensityUtils.dip2px(12);
                    FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) layoutParams;
                    int marginsWidth = DensityUtils.dip2px(56);
                    ivParams.width = DensityUtils.getDisplayWidth() - marginsWidth;
                    ivParams.height = DensityUtils.dip2px(93);
                    ivParams.setMargins(horizontal_margin, 0, horizontal_margin, 0);
                    viewPager1.setLayoutParams(ivParams);
                }
            }
        }
    }
}
