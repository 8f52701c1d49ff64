/*
 * Renders the home-screen super-brand row as a ViewPager of brand pages, with a strip of small
 * indicator bars beneath it. onBindViewHolder hides the row when there is no brand data. Otherwise
 * it sets a new pager adapter and calls handleViewPagerDot, which rebuilds the bars and a page
 * listener that recolours them. The bars live in the delegate's own mDots list, which every bind
 * clears and refills. As a result, the page listeners of all bound pagers read the bars of the
 * most recently bound row.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomefragmentSuperBrandViewpagerAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentSuperBrandInfo;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;
import com.renmera.fitness.main.home3.view.IndecatorView;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperBrandDelegate extends BaseActivityDelegate {
    private String TAG = "MainHomefragmentSuperBrandDelegate";
    /**
     * This is the same Activity as the base class's activity, kept here to construct IndecatorView
     * instances.
     */
    private final Activity mActivity;
    private List<IndecatorView> mDots = new ArrayList<>();
    /**
     * Opaque ARGB greys: the darker one marks the selected bar, the lighter one marks the rest.
     */
    private int slectedColor = 0xffBBBBBB;
    private int noSelectedColor = 0xffF2F2F2;
    /**
     * Bar size in dp, converted to pixels with DensityUtils.dip2px when each bar is laid out.
     */
    private int indecatorWidth = 15;
    private int indecatorHeight = 2;

    public SuperBrandDelegate(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof HomeFragmentSuperBrandInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SuperBrandViewHolder(inflater.inflate(R.layout.item_homefragment_superbrand_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HomeFragmentSuperBrandInfo info = (HomeFragmentSuperBrandInfo) items.get(position);
        SuperBrandViewHolder viewHolder = (SuperBrandViewHolder) holder;
        // A null anywhere in the chain, or an empty data list, takes the early return. No pager
        // adapter or bars are set for that item.
        if (info == null ||
                info.getSuperBrandResponseBean() == null
                || info.getSuperBrandResponseBean().getData() == null || info.getSuperBrandResponseBean().getData().size() <= 0) {
            UiHelper.inflateView(viewHolder.rootView, 0);
            return;
        } else {
            HomeUtils.inflateViewWrapContent(viewHolder.rootView);
        }
        List<HomefragmentSuperBrandResponseBean.DataBean> data = info.getSuperBrandResponseBean().getData();
        // 滑动商品
        viewHolder.mLlHomefragmentSuperbrandViewPage.setVisibility(View.VISIBLE);
        UiHelper.inflateView(viewHolder.mVpHomefragmentSuperbrandProduct, 100);

        // A single brand hides the bar strip and any larger count shows it. With exactly two
        // brands, however, handleViewPagerDot still adds no bars.
        if (info.getSuperBrandResponseBean().getData().size() == 1) {      //如果只有一张“超级品牌”图片，去掉下面的指示灯
            viewHolder.mLlHomefragmentSuperbrandDots.setVisibility(View.GONE);
        } else {
            viewHolder.mLlHomefragmentSuperbrandDots.setVisibility(View.VISIBLE);
        }

        // A new adapter on every bind replaces whatever a recycled holder showed before.
        viewHolder.mVpHomefragmentSuperbrandProduct.setAdapter(new HomefragmentSuperBrandViewpagerAdapter(info.getSuperBrandResponseBean(), activity));
        handleViewPagerDot(viewHolder, data.size());
    }


    /**
     * Worked example: 5 brands give 5/2 + 1 = 3 bars and 4 give 4/2 + 0 = 2. One or two brands
     * give 1, which the loop's early return turns into an empty strip.
     */
    private void handleViewPagerDot(SuperBrandViewHolder viewHolder, int int_size) {
        //如果是单数加“1”,双数就返回值本身
        int_size = int_size / 2 + (int_size % 2 == 0 ? 0 : 1);
        // Old bars are removed from the strip and from mDots first, so repeated binds don't stack
        // bars.
        viewHolder.mLlHomefragmentSuperbrandDots.removeAllViews();
        mDots.clear();
        for (int i = 0; i < int_size; i++) {
            // With a count of 1 this returns on the first pass, after the strip was cleared, so no
            // page listener is set either.
            if (int_size <= 1) {
                return;
            }
            IndecatorView view = new IndecatorView(mActivity);
            // Each bar is 15 by 2 dp with 1 dp on either side. The first bar starts selected,
            // matching page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(indecatorWidth), DensityUtils.dip2px(indecatorHeight)));
            params.leftMargin = DensityUtils.dip2px(1);
            params.rightMargin = DensityUtils.dip2px(1);
            if (i == 0) {
                view.setCurrentColor(slectedColor);
            } else {
                view.setCurrentColor(noSelectedColor);
            }
            viewHolder.mLlHomefragmentSuperbrandDots.addView(view, params);
            mDots.add(view);
        }
        if (int_size > 1) {
            final int bannerSize = int_size;
            // This setter holds a single listener, so a rebind replaces the one from the previous
            // bind.
            viewHolder.mVpHomefragmentSuperbrandProduct.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Bar i is coloured selected when i equals the page position, and all others
                    // unselected. A position at or past bannerSize leaves every bar unselected,
                    // since no loop index matches it.
                    if (bannerSize > 1 && mDots.size() != 0) {
                        for (int i = 0; i < bannerSize; i++) {
                            if (i == position) {
                                mDots.get(position).setCurrentColor(slectedColor);
                            } else {
                                mDots.get(i).setCurrentColor(noSelectedColor);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    static class SuperBrandViewHolder extends RecyclerView.ViewHolder {
        public ViewPager mVpHomefragmentSuperbrandProduct;
        public LinearLayout mLlHomefragmentSuperbrandDots;
        public RelativeLayout mLlHomefragmentSuperbrandViewPage;
        public RelativeLayout rootView;

        SuperBrandViewHolder(View itemView) {
            super(itemView);
            mVpHomefragmentSuperbrandProduct = itemView.findViewById(R.id.vp_homefragment_superbrand_product);
            mLlHomefragmentSuperbrandDots = itemView.findViewById(R.id.ll_homefragment_superbrand_dots);
            mLlHomefragmentSuperbrandViewPage = itemView.findViewById(R.id.ll_homefragment_superbrand_view_page);
            rootView = itemView.findViewById(R.id.rel_homefragment_superbrand_rootview);

        }
    }
}
