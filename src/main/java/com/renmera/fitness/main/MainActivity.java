package com.renmera.fitness.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.exerciseplan.feature.sporttab.fragment.SportTabFragment;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.home6.HomePageFragment;
import com.renmera.fitness.utils.LaunchTimeUtils;
import com.renmera.fitness.view.AdverisementView;
import com.renmera.sns.fragment.CircleNewFragment;

/**
 * The main screen: the home tabs under a bottom bar. Callers pass the tab as "tab_index" (an int,
 * or a String from routes), the find class sub tab as "sub_tab_name" (with "openSchedule" and
 * "openRights"), a chat bundle as "chat_bundle" and "is_show_ad"; a start link's url waits in
 * AppConstants.EXTRA_ROUTER_URL, a JS bridge url in AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL.
 */
@Route(path = "/platform/main")
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 1;
    public static final int TAB_CIRCLE = 2;
    public static final int TAB_SPORT = 3;
    public static final int TAB_FIND_CLASS = 5;
    /** Tab keys in the order of the bottom bar. */
    private static final int[] TABS = {TAB_HOME, TAB_FIND_CLASS, TAB_CIRCLE, TAB_SPORT};

    public AdverisementView v_adverisement;
    public CourseNavigationFragment courseNavigationFragment;

    private ViewGroup mBottomBar;
    private final Fragment[] mFragments = new Fragment[TABS.length];
    private int mCurrentTab = -1;
    private boolean mHomeFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        v_adverisement = findViewById(R.id.v_adverisement);
        mBottomBar = findViewById(R.id.ll_main_bottom_bar);
        for (int i = 0; i < TABS.length; i++) {
            final int tab = TABS[i];
            mBottomBar.getChildAt(i).setOnClickListener(v -> selectTab(tab, null));
        }
        if (getIntent().getBooleanExtra("is_show_ad", true)) {
            v_adverisement.checkAdvertisement();
        } else {
            v_adverisement.setVisibility(View.GONE);
        }
        handleIntent(getIntent(), TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, mCurrentTab);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LaunchTimeUtils.recordEnd();
        }
    }

    private void handleIntent(Intent intent, int defaultTab) {
        int tab = parseTabIndex(intent, defaultTab);
        boolean hadCourseTab = courseNavigationFragment != null;
        boolean hadCircleTab = mFragments[indexOfTab(TAB_CIRCLE)] != null;
        selectTab(tab, intent);
        // a new find class or circle tab takes its sub tab from the intent itself
        String subTabName = intent.getStringExtra("sub_tab_name");
        if (tab == TAB_FIND_CLASS && hadCourseTab && !TextUtils.isEmpty(subTabName)) {
            Bundle bundle = new Bundle();
            bundle.putString("openSchedule", intent.getStringExtra("openSchedule"));
            bundle.putString("openRights", intent.getStringExtra("openRights"));
            courseNavigationFragment.selectFollowFragment(subTabName, bundle);
        }
        if (tab == TAB_CIRCLE && hadCircleTab) {
            ((CircleNewFragment) mFragments[indexOfTab(TAB_CIRCLE)]).selectFollowFragment(circleIndex(intent));
        }
        routePendingUrls();
        // an IM message that started the app: its conversation route goes on now that the main
        // screen is on the stack
        Bundle chatBundle = intent.getBundleExtra("chat_bundle");
        if (chatBundle != null) {
            intent.removeExtra("chat_bundle");
            ARouter.getInstance().build("/im/conversation").with(chatBundle).navigation(this);
        }
    }

    /**
     * The tab of "tab_index", given as an int or as a String; the default when it is absent, not a
     * number or no tab of the bar.
     */
    static int parseTabIndex(Intent intent, int defaultTab) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get("tab_index");
        int tab = defaultTab;
        if (value instanceof Integer) {
            tab = (Integer) value;
        } else if (value instanceof String) {
            try {
                tab = Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                tab = defaultTab;
            }
        }
        return indexOfTab(tab) >= 0 ? tab : (indexOfTab(defaultTab) >= 0 ? defaultTab : TAB_HOME);
    }

    /** The circle's sub tab a route asks for ("circle_index_int": 0 recommend, 1 follow). */
    private static int circleIndex(Intent intent) {
        Object value = intent == null || intent.getExtras() == null ? null : intent.getExtras().get("circle_index_int");
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens, once, the url a start link or the JS bridge left for the main screen. */
    private void routePendingUrls() {
        String routerUrl = AppConstants.EXTRA_ROUTER_URL;
        if (!TextUtils.isEmpty(routerUrl)) {
            AppConstants.EXTRA_ROUTER_URL = "";
            new UrlRouter(this).router(routerUrl);
        }
        String bridgeUrl = AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL;
        if (!TextUtils.isEmpty(bridgeUrl)) {
            AppConstants.WEBVIEW_JSBRIDGE_ROUTER_URL = "";
            new UrlRouter(this).router(bridgeUrl);
        }
    }

    private static int indexOfTab(int tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == tab) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the tab; a tab shown the first time is created, with the intent's sub tab for find class. */
    private void selectTab(int tab, Intent intent) {
        int index = indexOfTab(tab);
        if (index < 0 || tab == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : mFragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(tab, intent);
            ft.add(R.id.fl_main_content, mFragments[index], String.valueOf(tab));
        } else {
            ft.show(mFragments[index]);
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = tab;
        for (int i = 0; i < TABS.length; i++) {
            mBottomBar.getChildAt(i).setSelected(i == index);
        }
    }

    private Fragment createTabFragment(int tab, Intent intent) {
        switch (tab) {
            case TAB_FIND_CLASS:
                courseNavigationFragment = intent == null ? new CourseNavigationFragment()
                        : CourseNavigationFragment.Companion.getInstance(intent.getStringExtra("sub_tab_name"),
                        intent.getStringExtra("openSchedule"), intent.getStringExtra("openRights"));
                return courseNavigationFragment;
            case TAB_CIRCLE:
                return CircleNewFragment.getInstance(TAB_CIRCLE, circleIndex(intent));
            case TAB_SPORT:
                return new SportTabFragment();
            default:
                return new HomePageFragment();
        }
    }

    /** The bottom bar's view of a tab, or null when the bar has no such tab. */
    public View getBottomView(int tab) {
        int index = indexOfTab(tab);
        return index < 0 || mBottomBar == null ? null : mBottomBar.getChildAt(index);
    }

    /**
     * The home tab's label turns into "back to top" while the home list is scrolled past its store
     * section.
     */
    public void playHomeFoucusState(boolean focus) {
        if (mHomeFocus == focus) {
            return;
        }
        mHomeFocus = focus;
        TextView home = (TextView) getBottomView(TAB_HOME);
        home.setText(focus ? R.string.start_tab_home_top : R.string.start_tab_home);
    }

    /** Asks for the home tab's popups (newcomer, NPS, ...) once the home page is done with its guide. */
    public void getMainDialogs() {
        AllDialogHelper.getAllDialog(this, "homeTab");
    }
}
