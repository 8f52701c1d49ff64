/*
 * Shows three order lists in a swipeable pager with a tab strip, opening on the tab named by a
 * "tab_index" extra. onCreate looks up the views, resolves the starting tab from the intent,
 * attaches the adapter, styles and binds the strip, then selects the tab. Each page is an
 * OrderListFragment given a status code in its arguments. Back and the header's left icon both
 * route to the main screen instead of only closing this one.
 */
package com.renmera.renmera_pay_center;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.PagerSlidingTabStrip;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.log.annotation.Logable;

@Logable(id = "MyOrders")
@Route(path = "/payCenter/orderList")
public class OrderListActivity extends BaseActivity {

    PagerSlidingTabStrip page_tab;
    ViewPager viewpager;
    DrawableTextView tv_navigation;

    /**
     * getCount returns this array's length, but getItem builds pages only for indices 0 to 2, so a
     * new title also needs a new case there.
     */
    String[] title = {"全部", "待支付", "已支付"};
    OrderListFragment fragment1;
    OrderListFragment fragment2;
    OrderListFragment fragment3;


    /**
     * Raw string extra, assigned both by initExtras and by the router's injector.
     */
    public String strTabIndex;
    /**
     * Page index parsed from strTabIndex; stays 0 when the extra is absent or empty.
     */
    public int tab_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paycenter_activity_order_list);
        initView();
        // Must run before setCurrentItem below, which reads tab_index.
        initExtras();
        viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        setupTab();
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
        // rebuild their lists.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(tab_index);
        // Forwards swipes to the strip so the indicator follows the pager.
        viewpager.addOnPageChangeListener(onPageChangeListener);

        //设置左上角点击事件
        tv_navigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {

                RouterHelper.goRouter(OrderListActivity.this, "/platform/main");
            }

            @Override
            public void onDrawableRightClickListener(View view) {

            }
        });
    }

    private void initView() {
        page_tab = findViewById(R.id.page_tab);
        viewpager = findViewById(R.id.viewpager);
        tv_navigation = findViewById(R.id.tv_navigation);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed and routed; held-key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RouterHelper.goRouter(this, "/platform/main");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tab_index")) {
                // Bundle.getString yields null if the extra was stored as a non-string, which
                // leaves tab_index at 0.
                strTabIndex = extras.getString("tab_index");
            }
        }
        // The injector rereads the same extra; it overwrites strTabIndex only when extras exist.
        ARouter.getInstance().inject(OrderListActivity.this);
        if (!TextUtils.isEmpty(strTabIndex)) {
            // A non-numeric tab_index extra is ignored here, so tab 0 is shown.
            try {
                tab_index = Integer.parseInt(strTabIndex);
            } catch (NumberFormatException e) {
                tab_index = 0;
            }
        }
    }


    public void setupTab() {
        page_tab.setTextSize(16);
        page_tab.setShouldExpand(false);
        page_tab.setIndicatorColorResource(R.color.renmera_orange_normal);
        page_tab.setUnCheckedTextColorResource(R.color.color_black99);
        page_tab.setIndicatorHeight(8);
        page_tab.setCheckedTextColorResource(R.color.renmera_orange_normal);
        page_tab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        page_tab.setViewPager(viewpager);
    }

    /**
     * 切换tab 监听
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

    class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Bundle args = new Bundle();
            // Each page's status code goes into the fragment's "tab_index" argument: -1 for page
            // 0, 0 for page 1, 3 for page 2. The fragment reads it as its list status, sends it
            // with each list request and passes it to its adapter.
            switch (index) {
                case 0:
                    fragment1 = OrderListFragment.newInstance();
                    args.putInt("tab_index", -1);
                    fragment1.setArguments(args);
                    return fragment1;
                case 1:
                    fragment2 = OrderListFragment.newInstance();
                    args.putInt("tab_index", 0);
                    fragment2.setArguments(args);
                    return fragment2;
                case 2:
                    fragment3 = OrderListFragment.newInstance();
                    args.putInt("tab_index", 3);
                    fragment3.setArguments(args);
                    return fragment3;
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count, 3, taken from the title array.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
