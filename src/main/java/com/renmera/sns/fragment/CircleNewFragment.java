/*
 * Builds a two-tab circle home page, recommended and followed, using a ViewPager linked to an
 * XTabLayout whose tabs use custom title views with unread badges. afterCreate registers for bus
 * events, then runs init to build the views, pager and tabs, then initListener, which depends on
 * those views existing. Bus events set a flag to reload the avatar on the next onResume, refresh
 * the unread badges, or jump back to the first tab. Page selection restyles the titles and sends
 * tracking events, and visibility changes log page enter and exit.
 */
package com.renmera.sns.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsFragment;
import com.common.business.model.UserEvents;
import com.common.business.utm.UtmTracker;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.adapter.NewBaseSlidingPagerAdapter;
import com.renmera.sns.base.TabProvider;
import com.renmera.sns.bean.FragmentTabInfo;
import com.renmera.sns.fragment.home.CircleFollowFragment;
import com.renmera.sns.fragment.home.RecommendTabFragment;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsTrackingUtils;
import com.renmera.sns.wrapper.RefreshUnreadEvent;
import com.renmera.sns.wrapper.SwitchToRecommendEvent;
import com.renmera.sns.wrapper.UnreadChangedEvent;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import reddotandpush.unread.RedDotHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 圈子首页（新版）
 */

public class CircleNewFragment extends AbsFragment implements ViewPager.OnPageChangeListener {

    /**
     * Set from getActivity() in init; the listeners, setTitleUI and the status-bar call all depend
     * on it being set.
     */
    private FragmentActivity mContext;

    private XTabLayout tabLayout;
    ViewPager viewpager ;
    private CustomImageView head;
    /**
     * Fixed in init to two titles; their positions match the pager pages and the tab views.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Filled by getMyView, one badge view per tab; setUnreadNum only works when it holds exactly
     * two entries.
     */
    private List<TextView> unReadTvList = new ArrayList<>();

    List<FragmentTabInfo> listFragment;
    NewBaseSlidingPagerAdapter mAdapter;
    RecommendTabFragment choicenessFragment;
    CircleFollowFragment followFragment;


    private static final String LOG_PAGE_NAME = "Find";

    /**
     * One subscriber handles every event type by instanceof checks. An avatar change only sets
     * needRefresh, so the image reloads on the next onResume rather than right away.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof UserEvents.UserInfoEvent) {
//            更新个人头像
            needRefresh = true;
        }else if (event instanceof RefreshUnreadEvent){
            // 刷新未读
            setUnreadNum();
        }else if (event instanceof UnreadChangedEvent){
            // 刷新未读
            setUnreadNum();
        }else if (event instanceof SwitchToRecommendEvent){  //跳转到推荐tab
            switchToChoiceness();
        }
    }

    /**
     * Cleared after the icon is reloaded, so several user-info events before one resume cause only
     * one reload.
     */
    private boolean needRefresh = false; // 用以标记是否需要重新设置 用户头像
    @Override
    public void onResume() {
        super.onResume();
        // 修改个人中心头像
        if (needRefresh){
            setIcon();
            needRefresh = false;
        }
    }



    public int tabIndex = -1;
    public int selectIndex = 0;
    /**
     * Fields are assigned directly on the new instance, not passed through fragment arguments.
     * init reads selectIndex, and only the value 1 has any effect.
     */
    public static CircleNewFragment getInstance(int tabIndex, int selectIndex) {
        CircleNewFragment circleNewFragment = new CircleNewFragment();
        circleNewFragment.tabIndex = tabIndex;
        circleNewFragment.selectIndex = selectIndex;
        return circleNewFragment;
    }

    /**
     * Order matters: titles must be filled before getMyView reads them, and the tabs exist only
     * after setupWithViewPager, so the custom views are set after it. tab_index is still 0 here,
     * so the first tab is styled as selected.
     */
    public void init() {
        mContext = getActivity();

        titles.add("推荐");
        titles.add("关注");

        tabLayout = (XTabLayout) findViewById(R.id.xtablayout);
        viewpager = (ViewPager) findViewById(R.id.vp_circle);
        head = (CustomImageView) findViewById(R.id.iv_person_head);

        setIcon();
        listFragment = new ArrayList<>();
        choicenessFragment = RecommendTabFragment.newInstance();
        followFragment= CircleFollowFragment.newInstance();
        // Only each fragment's class and position are put into the tab info handed to the adapter.
        FragmentTabInfo fragmentTabInfo_1 = new FragmentTabInfo(0,choicenessFragment.getClass(), "推荐");
        FragmentTabInfo fragmentTabInfo_2 = new FragmentTabInfo(1,followFragment.getClass(), "关注");
        listFragment.add(fragmentTabInfo_1);
        listFragment.add(fragmentTabInfo_2);

        // The trailing {} makes an anonymous subclass of the adapter; its provider returns the
        // list built above.
        mAdapter = new NewBaseSlidingPagerAdapter(mContext.getSupportFragmentManager(), new TabProvider() {
            @Override
            public List<? extends FragmentTabInfo> setTab() {
                return listFragment;
            }
        }, mContext) {};
        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);

        // 固定模式，填充显示
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setCustomView(getMyView(0));
        tabLayout.getTabAt(1).setCustomView(getMyView(1));
        tabLayout.setxTabDisplayNum(2);
        setTitleUI(tab_index, tabLayout);
        // 处理未读逻辑
        setUnreadNum();
        // 选中以哪个tab显示的页面
        selectFollowFragment(selectIndex);
    }

    /**
     * Inflated with no parent. Each call appends a badge view, so a third call would make
     * unReadTvList hold three entries and stop setUnreadNum from updating.
     */
    public View getMyView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.circle_home_item_tab, null);
        TextView tv = view.findViewById(R.id.title);
        TextView tvNum = view.findViewById(R.id.tv_num);
        unReadTvList.add(tvNum);
        tv.setText(titles.get(position));
        return view;
    }

    /**
     * 显示哪个tab页面
     *
     * @param selectIndex 0 推荐 1 关注
     */
    public void selectFollowFragment(int selectIndex) {
        // Only index 1 does anything: it pages to the followed tab and makes that fragment load
        // its data. Index 0 is left alone because init already set page 0.
        if (viewpager != null && mAdapter != null && selectIndex == 1) {
            // 展示到关注页面(需要刷新数据)
            viewpager.setCurrentItem(selectIndex, true);
            ((CircleFollowFragment) mAdapter.getItem(1)).loadData();
        }
    }

    public void setUnreadNum() {
        // Guards calls that arrive before init has created both tab views, for example an early
        // unread event.
        if (unReadTvList.size() != 2) {
            return;
        }
        // The recommended tab always gets a count of 0; only the followed tab shows a real unread
        // number.
        RedDotHelper.setUnReadNumUI(0, unReadTvList.get(0));
        int followUnreadNumber = RedDotHelper.getFollowUnreadNum();
        RedDotHelper.setUnReadNumUI(followUnreadNumber, unReadTvList.get(1));
    }

    /**
     * Styles the tab at item as 20dip, bold and black, and every other tab as 14dip, normal and
     * #999999. Each tab must already have its custom view, or getCustomView returns nothing to
     * search.
     */
    public void setTitleUI(int item, XTabLayout tabLayout) {
        for (int i = 0; i < titles.size(); i++) {
            if (item == i) {
                View customView = tabLayout.getTabAt(item).getCustomView();
                TextView title_1 = (TextView) customView.findViewById(R.id.title);
                title_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                String text_selected = titles.get(item);
                SpannableString spannableString = new SpannableString(text_selected);
                StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpanBold, 0, text_selected.length(), 0);
                title_1.setText(spannableString);
                title_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black));

            } else {
                View customView_2 = tabLayout.getTabAt(i).getCustomView();
                TextView title_2 = (TextView) customView_2.findViewById(R.id.title);
                title_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                String text_noselected = titles.get(i);
                SpannableString spannableString = new SpannableString(text_noselected);
                StyleSpan styleSpanNormal = new StyleSpan(Typeface.NORMAL);
                spannableString.setSpan(styleSpanNormal, 0, text_noselected.length(), 0);
                title_2.setText(spannableString);
                title_2.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    private void setIcon(){
        // head is null until init finds it, so an early call does nothing.
        if(head != null){
            // The avatar is requested as a 30dp square, converted to pixels, with a portrait
            // placeholder shown while it loads or if it fails.
            String url = CDNUtils.getImageUrl(UserSessionUtils.getSelfHeadImg(),DensityUtils.dip2px(30),DensityUtils.dip2px(30));
            ImageLoadFactory.getLoad()
                    .loadCircleImage(head, url,
                            R.mipmap.icon_circle_user_portrait);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterCreate, so events stop reaching this fragment once
        // it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_fragment_circle_new;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registration happens before init, so an unread event can arrive before the badges exist;
        // setUnreadNum's size check covers that case.
        EventBusManager.getInstance().register(this);

        init();
        // Must follow init, because the listeners use head, tabLayout and mAdapter.
        initListener();
        showContentView();

        AllDialogHelper.getAllDialog(getActivity(), "circleTab");
    }


    private void initListener() {

        $(mRootView, R.id.circlefragment_post_article_layout).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            SnsRouter.goToPostMessageActivity(mContext, "1", null);

            // One publish tap logs two separate element-click events on the same page.
            LeoLog.elementClick("Publish")
                    .page(LOG_PAGE_NAME)
                    .log();

            LeoLog.elementClick("PostNew")
                    .page(LOG_PAGE_NAME)
                    .log();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        head.setOnClickListener(v ->{
            com.bytedance.applog.tracker.Tracker.onClick(v);
            SnsRouter.gotoPersonalHomePage(mContext,null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Tabs that return null are skipped, so a missing tab cannot throw here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View customView = tab.getCustomView();
            // A per-iteration copy of i that the click handler can capture.
            int finalI = i;
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // 推荐
                    if (finalI == 0) {
                        // Selection is read before setCurrentItem below, so it reflects the state
                        // before the tap: tapping the tab that is already showing refreshes its
                        // fragment, and tapping the other tab just switches pages.
                        boolean selected = tabLayout.getTabAt(finalI).isSelected();
                        if (selected) {
                            ((RecommendTabFragment) mAdapter.getItem(0)).refreshData();
                        }

                    } else if (finalI == 1) {

                        boolean selected = tabLayout.getTabAt(finalI).isSelected();
                        if (selected) {
                            ((CircleFollowFragment) mAdapter.getItem(1)).refreshData();
                        }
                    }
                    viewpager.setCurrentItem(finalI);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result, whatever the requestCode, moves to the followed tab and reloads
        // its feed.
        if (resultCode == Activity.RESULT_OK) {
            // 展示到关注页面(需要刷新数据)
            viewpager.setCurrentItem(1, true);
            ((CircleFollowFragment) mAdapter.getItem(1)).loadData();
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
    }

    /**
     * Starts at 0, which is what init passes to setTitleUI, and then tracks the last page
     * selected.
     */
    private int tab_index;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int selectIndex) {
        // Keeps tab_index in step with the pager so the title styling matches the page the user
        // sees.
        tab_index = selectIndex;
        setTitleUI(selectIndex, tabLayout);
        if (selectIndex == 0) {     //推荐tab
            SnsTrackingUtils.elementClick("TopRcommend", "Club");
        } else if (selectIndex == 1) {   //关注tab
            SnsTrackingUtils.elementClick("TopAttention", "Club");
        }
    }

    public void switchToChoiceness() {
        viewpager.setCurrentItem(0,true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Counts how many times the fragment has become visible. The first time is not treated as a
     * resume: on the first show the count becomes 1 and nothing is cleared, on the second it
     * becomes 2 and the UTM data is cleared.
     */
    private int mResumeCount = 0;
    @Override
    public void onVisibilityChangedToUser(boolean isVisible, boolean isFirstVisible) {
        if (isVisible) {
            StatusBarUtils.setWindowLightBar(mContext, true);
            mResumeCount++;
            if (mResumeCount > 1) {
                // resume
                UtmTracker.getInstance().clearExceptRelease();
            }
        }

        // Each visibility change logs either a page enter or a page exit for the Find page.
        if (isVisible) {
            LeoLog.pageEnter(LOG_PAGE_NAME).log();
        } else {
            LeoLog.pageExit(LOG_PAGE_NAME).log();
        }
    }
}
