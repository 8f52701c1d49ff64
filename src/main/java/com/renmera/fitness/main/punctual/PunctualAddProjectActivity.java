/*
 * Screen that fetches the project catalogue and shows its categories as three swipeable tabs.
 * afterCreate calls initView, which binds the views, wires the back and search clicks, and then
 * requests all projects; reloadData repeats that request. On success, setData copies the first
 * three category names over the default titles. It then attaches a FragmentPagerAdapter that
 * builds each page from the matching category's items and links the tab strip to the pager.
 * projectList is shared between the network callback and the adapter, and the title array fixes
 * the page count at three, so a missing category yields a page built from a null list.
 */
package com.renmera.fitness.main.punctual;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.PagerSlidingTabStrip;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.bean.PunctualProjectResult;
import com.renmera.fitness.main.punctual.fragment.PunctualProjectFragment;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PunctualAddProjectActivity extends AbsActivity {

    ViewPager viewpager;
    ImageView ivBack, ivSearch;
    PagerSlidingTabStrip page_tab;
    /**
     * Default tab titles; setData overwrites entries with server category names, and the array
     * length sets the adapter's page count.
     */
    String title[] = {"健身", "球类", "其他"};
    /**
     * Assigned in getItem, so each holds the fragment most recently created for its position.
     */
    PunctualProjectFragment fragment1, fragment2, fragment3;

    /**
     * Categories from the server; entry i supplies tab i's title and page items. It is replaced on
     * every successful fetch.
     */
    List<PunctualProjectResult.PunctualProject> projectList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_punctual_add_project;
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Clears the inherited isSetStatusBar flag after the base implementation has run.
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Runs before the content view is set; FLAG_TRANSLUCENT_STATUS exists only from API
            // 19, hence the version check.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }


    private void initView() {

        viewpager = (ViewPager) $(R.id.viewpager);
        page_tab = (PagerSlidingTabStrip) $(R.id.page_tab);
        ivBack = (ImageView) $(com.renmera.log.R.id.iv_back);
        ivSearch = (ImageView) $(R.id.iv_search);

        initEvent();
        // Requested only after the listeners are wired; the pager stays without an adapter until
        // the response arrives.
        getAllProject();

    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getAllProject();
    }


    private void getAllProject() {
        pend(PunctualApi.getAllProject(new ApiCallback<PunctualProjectResult>() {
            @Override
            public void onSuccess(PunctualProjectResult data) {
                showContentView();
                projectList = data.getData();
                // A null or empty list keeps the default titles and attaches no adapter, although
                // the content view has already been shown.
                if (projectList != null && projectList.size() > 0) {
                    setData();
                }
            }
        }));
    }

    private void setData() {
        // Only titles for categories that exist are overwritten; with two categories, title[2]
        // keeps its default.
        if (CollectionUtils.sizeBiggerThan(projectList, 0)) {
            title[0] = projectList.get(0).getName();
        }
        if (CollectionUtils.sizeBiggerThan(projectList, 1)) {
            title[1] = projectList.get(1).getName();
        }
        if (CollectionUtils.sizeBiggerThan(projectList, 2)) {
            title[2] = projectList.get(2).getName();
        }

        viewpager.setAdapter(new ProjectPagerAdapter(getSupportFragmentManager()));
        this.setupTab();
        // With three pages, a limit of 2 keeps every page alive, so no fragment is destroyed while
        // swiping between tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Called from setData after the adapter is attached, so the strip is bound to a pager that
     * already has its pages and titles.
     */
    public void setupTab() {
        /*根据控件的属性设置对应tab的属性*/
        page_tab.setTextSize(16);
        page_tab.setShouldExpand(true);
        // tab下面指示器颜色
        page_tab.setIndicatorColorResource(R.color.color_orange);
        // tab 未选中字体颜色
        page_tab.setUnCheckedTextColorResource(R.color.color_black30);
        // tab选中字体颜色
        page_tab.setCheckedTextColorResource(R.color.color_orange);
        // tab的背景颜色
        page_tab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        /*关联PagerSlidingTabStrip和viewpager*/
        page_tab.setViewPager(viewpager);

    }

    private void initEvent() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                // The click is reported to tracking both before and after finish closes this
                // screen.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent(PunctualAddProjectActivity.this, PunctualProjectSearchActivity.class);
                startActivity(intent);
                // Zero animation ids open the search screen without a transition.
                overridePendingTransition(0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds page i from projectList entry i, while the page count and titles come from the title
     * array.
     */
    private class ProjectPagerAdapter extends FragmentPagerAdapter {

        private ProjectPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            List list;
            switch (position) {
                case 0:
                    list = null;
                    if (CollectionUtils.sizeBiggerThan(projectList, 0)) {
                        list = projectList.get(0).getItems();
                    }
                    fragment1 = PunctualProjectFragment.newInstance(list);
                    return fragment1;
                case 1:
                    list = null;
                    if (CollectionUtils.sizeBiggerThan(projectList, 1)) {
                        list = projectList.get(1).getItems();
                    }
                    fragment2 = PunctualProjectFragment.newInstance(list);
                    return fragment2;
                case 2:
                    list = null;
                    if (CollectionUtils.sizeBiggerThan(projectList, 2)) {
                        list = projectList.get(2).getItems();
                    }
                    fragment3 = PunctualProjectFragment.newInstance(list);
                    return fragment3;

            }
            return null;

        }

        @Override
        public int getCount() {

            // Always 3, however many categories arrived.
            return title.length;
        }

        /**
         * 返回的字符串显示在tab
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title that setData may have replaced with a server category name.
            return title[position];
        }


    }

    /**
     * Mirrors pager scrolling and selection onto the tab strip; scroll state changes are ignored.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            page_tab.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            page_tab.onPageSelected(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


}
