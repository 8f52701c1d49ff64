/*
 * Shows order lists in three swipeable tabs, each an OrderListFragment built with a different
 * status code. onCreate binds the views, reads the starting tab from the "tab_index" extra,
 * attaches the pager adapter, styles the tab strip and selects the tab; a page listener then keeps
 * the strip in step with swipes. The back key and the title bar's left drawable both go through
 * AppManager.backToActivity with MainActivity. The remaining lifecycle overrides only wrap the
 * superclass calls with tracing hooks.
 */
package com.renmera.fitness.main.payorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.PagerSlidingTabStrip;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.storage.AppManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/platform/orderList")
@Logable(id = "MyOrders")
@NBSInstrumented
public class OrderListActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Public because the generated ARouter injector assigns it directly; it holds the raw text,
     * and tab_index holds the parsed page position.
     */
    @Autowired(name = "tab_index")
    public String strTabIndex;
    /**
     * Page position to open first; it stays 0 when the extra is missing, empty or not a number.
     */
    public int tab_index;
    PagerSlidingTabStrip page_tab;
    ViewPager viewpager;

    /**
     * The array length sets the page count, and its order must match the positions handled in
     * OrderPagerAdapter.getItem.
     */
    String title[] = {"全部", "待支付", "已支付"};

    DrawableTextView tv_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns as the
        // method's last step.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // Views are bound first because every following step uses viewpager, page_tab or
        // tv_navigation.
        initView();
        initExtras();
        // The adapter is attached before setupTab hands the pager to the tab strip.
        viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        setupTab();
        // With three pages, a limit of 2 keeps the other two pages loaded from any position, so
        // all three fragments are created and kept alive.
        viewpager.setOffscreenPageLimit(2);
        // ViewPager clamps the position into 0..2, so a parsed "7" opens the last tab and "-1" the
        // first.
        viewpager.setCurrentItem(tab_index);
        // Added after setCurrentItem, so the initial selection is not forwarded to the strip
        // through this listener.
        viewpager.addOnPageChangeListener(onPageChangeListener);

        tv_navigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {
            @Override
            public void onDrawableLeftClickListener(View v) {
                // Left-drawable taps get the same navigation as the back key.
                AppManager.backToActivity(OrderListActivity.this, MainActivity.class);
            }

            @Override
            public void onDrawableRightClickListener(View v) {
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        page_tab = (PagerSlidingTabStrip) findViewById(R.id.page_tab);
        viewpager = findViewById(R.id.viewpager);
        tv_navigation = findViewById(R.id.tv_navigation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only the first press of a held back key is handled; returning true keeps the default
        // back handling from running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AppManager.backToActivity(OrderListActivity.this, MainActivity.class);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards selection and scroll offsets to page_tab so its indicator tracks swipes;
     * scroll-state changes are ignored.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            page_tab.onPageSelected(arg0);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            page_tab.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        // The bundle is read first, but ARouter.inject below writes the same extra into
        // strTabIndex again.
        if (bundle != null && bundle.containsKey("tab_index")) {
            strTabIndex = bundle.getString("tab_index");
        }

        // After this call strTabIndex holds getStringExtra("tab_index"), or null if that extra is
        // not a String.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(strTabIndex)) {
            // A non-numeric value such as "two" is ignored here, so tab 0 is shown.
            try {
                tab_index = Integer.parseInt(strTabIndex);
            } catch (NumberFormatException e) {
                tab_index = 0;
            }
        }
    }

    /**
     * Builds one OrderListFragment per position; here "tab_index" in the fragment arguments
     * carries a status code, not a page position.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int index) {
            Bundle bundle = new Bundle();
            // Positions map to status codes: 0 gives -1, 1 gives 0, 2 gives 3; the fragment sends
            // that code in its order-list request.
            switch (index) {
                case 0:
                    fragment1 = OrderListFragment.newInstance();
                    bundle.putInt("tab_index", -1);
                    fragment1.setArguments(bundle);
                    return fragment1;
                case 1:
                    fragment2 = OrderListFragment.newInstance();
                    bundle.putInt("tab_index", 0);
                    fragment2.setArguments(bundle);
                    return fragment2;
                case 2:
                    fragment3 = OrderListFragment.newInstance();
                    bundle.putInt("tab_index", 3);
                    fragment3.setArguments(bundle);
                    return fragment3;

                default:
                    break;
            }
            // Only positions 0..2 are requested, since getCount returns 3.
            return null;
        }
    }

    /**
     * Assigned only when getItem runs for that position.
     */
    OrderListFragment fragment1, fragment2, fragment3;

    public void setupTab() {
        page_tab.setTextSize(16);
        page_tab.setShouldExpand(false);
        page_tab.setIndicatorColorResource(R.color.renmera_orange_normal);
        page_tab.setUnCheckedTextColorResource(R.color.color_black99);
        page_tab.setIndicatorHeight(8);
        page_tab.setCheckedTextColorResource(R.color.renmera_orange_normal);
        page_tab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Called last so the strip is styled before it is linked to the pager.
        page_tab.setViewPager(viewpager);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the NBS state monitor before the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
