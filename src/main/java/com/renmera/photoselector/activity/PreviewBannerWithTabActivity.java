/*
 * Shows a full-screen image pager whose pages are split into groups, with one tab per group and a
 * "current/total" counter. The "data" bundle from the intent supplies a title list and a list of
 * URL lists. These are flattened into one page list, and two index arrays record the inclusive
 * page range of each group. Swiping pages selects the tab of the matching group, and picking a tab
 * jumps to that group's first page; two flags stop each listener from re-triggering the other.
 * From Lollipop on, a separate holder ImageView (R.id.iv) is reloaded with the current page and
 * serves as the shared element for the enter and return transitions.
 */
package com.renmera.photoselector.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.commonui.view.LKTextView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.BigPicPreviewPagerAdapter;
import com.renmera.sdk.common.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部加了可以联动的tab的图片预览
 * <p/>
 * 标题和banner地址的size一一对应
 */
public class PreviewBannerWithTabActivity extends BaseActivity {


    /**
     * 类似“概要”这样的介绍
     */
    public static final String ARGUMENT_TITLE = "argument_title";

    /**
     * 图片地址
     */
    public static final String ARGUMENT_IMAGE_URL = "argument_image_url";

    private ArrayList<String> titles = new ArrayList<>();
    private List<String> detailBottomFormat = new ArrayList<>();
    /**
     * One URL list per tab, in tab order; group i pairs with title i, so the title list must have
     * at least as many entries.
     */
    private ArrayList<ArrayList<String>> banners;
    /**
     * All URLs flattened in page order, so a pager position indexes straight into it.
     */
    private ArrayList<String> bannersTotal = new ArrayList<>();
    /**
     * Inclusive page range of each group, filled in handleDataFromOuter; for group sizes 3, 2, 4
     * the starts are {0, 3, 5} and the ends are {2, 4, 8}.
     */
    private int[] tabIndexBordersStart;
    private int[] tabIndexBordersEnd;
    private List<XTabLayout.Tab> tabList;
    /**
     * 总的图片数量
     */
    private int imgCount = 1;


    /**
     * True while the page listener selects a tab, so onTabSelected returns early instead of moving
     * the pager back to the group's first page.
     */
    private boolean transformFromVp = false;
    /**
     * True while the tab listener moves the pager, so onPageSelected skips syncing the tab and
     * counter that the tab listener already sets.
     */
    private boolean transformFromTab = false;

    private XTabLayout tlBannerTitle;
    private HackyViewPager vpBanner;
    private LKTextView tvDetailIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter callback reads vpBanner only when the transition ends, by which point the
        // views below are bound.
        setAnimationIn();
        setContentView(R.layout.photoselect_activity_preview_banner_with_tab);
        // A transparent window background keeps the calling screen visible behind this one during
        // the transition.
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        tlBannerTitle = (XTabLayout) $(R.id.tl_banner_title);
        vpBanner = (HackyViewPager) $(R.id.vp_banner);
        tvDetailIndicator = (LKTextView) $(R.id.tv_detail_indicator);

        // Order matters: tabs and adapter read titles, banners and the border arrays built here,
        // and initPageAdapter sets imgCount, so the counter can start at "1/total".
        handleDataFromOuter();
        initTitleTab();
        initPageAdapter();
        tvDetailIndicator.setText(getShowCount(1));


        // Below Lollipop there is no shared-element callback to reveal the pager, so it is shown
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            vpBanner.setVisibility(View.VISIBLE);
        }


    }

    private void handleDataFromOuter() {

        // A missing "data" bundle or image list makes the calls below throw a
        // NullPointerException.
        Bundle data = getIntent().getBundleExtra("data");
        //标签名称
        ArrayList<String> titleTemp = data.getStringArrayList(ARGUMENT_TITLE);
        //banner图片
        banners = (ArrayList<ArrayList<String>>) data.getSerializable(ARGUMENT_IMAGE_URL);

        for (int i = 0; i < banners.size(); i++) {
            titles.add(getTabTitleFit(titleTemp.get(i), banners.get(i).size()));
            detailBottomFormat.add(getBottomTabTitleFit(titleTemp.get(i), banners.get(i).size()));
            bannersTotal.addAll(banners.get(i));
        }


        //设置tab索引的边界
        tabIndexBordersStart = new int[banners.size()];
        tabIndexBordersEnd = new int[banners.size()];
        // Each group starts one past the previous end. An empty group gets end = start - 1, so no
        // position falls in its range and its tab is never selected by swiping.
        for (int i = 0; i < banners.size(); i++) {
            if (i == 0) {
                tabIndexBordersStart[0] = 0;
                tabIndexBordersEnd[0] = banners.get(0).size() - 1;
            } else {
                tabIndexBordersStart[i] = tabIndexBordersEnd[i - 1] + 1;
                tabIndexBordersEnd[i] = tabIndexBordersEnd[i - 1] + banners.get(i).size();
            }
        }


    }

    private void initTitleTab() {
        tabList = new ArrayList<>(titles.size());
        for (int i = 0; i < titles.size(); i++) {
            // The tag stores the group index, which onTabSelected reads back to find the group's
            // first page.
            XTabLayout.Tab tab = tlBannerTitle.newTab().setText(titles.get(i));
            tab.setTag(i);
            tabList.add(tab);
            tlBannerTitle.addTab(tab);
        }
    }


    private void initPageAdapter() {

        BigPicPreviewPagerAdapter adapter = new BigPicPreviewPagerAdapter();
        List<String> temp = new ArrayList<>();
        for (List<String> b : banners) {
            temp.addAll(b);
        }
        // Total page count for the counter; it equals bannersTotal.size().
        imgCount = temp.size();
        adapter.setImageUrlData(this, temp);

        adapter.setDefaultBackgroundColorResource(R.color.photoselect_text_color_black_333333);
        vpBanner.setAdapter(adapter);

        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The holder image is hidden while pages move, so only the pager shows; finish
                // makes it visible again for the return transition.
                findViewById(R.id.iv).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageSelected(int position) {

                // Runs even for tab-driven moves, so the holder always shows the current page when
                // the activity exits.
                loadHolderImageView(bannersTotal.get(position));

                if (transformFromTab) return;

                // Linear search for the group that contains the position; with sizes 3, 2, 4,
                // position 4 selects tab 1 and shows "5/9".
                for (int i = 0; i < tabIndexBordersEnd.length; i++) {
                    if (position >= tabIndexBordersStart[i] && position <= tabIndexBordersEnd[i]) {
                        transformFromVp = true;
                        tlBannerTitle.getTabAt(i).select();
                        tvDetailIndicator.setText(getShowCount(position + 1));
                        transformFromVp = false;
                        break;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tlBannerTitle.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

                // Without this guard, a tab selected by swiping would pull the pager back to the
                // group's first page.
                if (transformFromVp) return;

                transformFromTab = true;

                int index = (Integer) tab.getTag();

                // With sizes 3, 2, 4, tab index 2 jumps to page 5 and shows "6/9".
                vpBanner.setCurrentItem(tabIndexBordersStart[index]);
                tvDetailIndicator.setText(getShowCount(tabIndexBordersStart[index] + 1));

                transformFromTab = false;
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * currentIndex is 1-based; for example, 3 of 9 images gives "3/9".
     */
    private String getShowCount(int currentIndex) {
        return String.format("%s/%s", currentIndex, imgCount);
    }

    private String getTabTitleFit(String originTitle, int imgSize) {
        // For example, title "Intro" with 3 images gives "Intro(3)".
        return String.format("%s(%d)", originTitle, imgSize);
    }

    private String getBottomTabTitleFit(String originTitle, int imgSize) {
        // Keeps a literal "%s" for a later String.format; "Intro" with 3 images gives "Intro%s/3".
        return originTitle + "%s/" + imgSize;
    }


    private void loadHolderImageView(String uri) {

        // The holder exists only for the shared-element transition, which starts at Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        RequestOptions options = new RequestOptions();
        options = options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image loads at its full
        // size; dontAnimate swaps it in without a fade.
        options = options.override(Integer.MIN_VALUE, Integer.MIN_VALUE);


        // Loading through the application context ties the request to the app rather than to this
        // activity's lifecycle.
        Glide.with(AppContextHolder.getApplicationContext())
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, uri))
                .apply(options)
                .into(((ImageView) findViewById(R.id.iv)));
    }

    private void setAnimationIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // After the enter transition, the pager is shown and the holder takes the shared
            // transition name, so the return transition maps onto the holder showing the current
            // page.
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    vpBanner.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv).setTransitionName(getString(R.string.shared_transition_name));

                }
            });
        } else {
            overridePendingTransition(R.anim.scale_in, 0);
        }
    }

    @Override
    public void finish() {
        // Hides the pager and shows the holder before finishing, so the return transition animates
        // the holder image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vpBanner.setVisibility(View.GONE);
        }
        findViewById(R.id.iv).setVisibility(View.VISIBLE);
        super.finish();

    }


    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
