/*
 * Health record screen with three tabs in a ViewPager: body-composition data, fitness and posture,
 * and weight record. A share button shares the current tab's result. Intent extras choose the
 * starting tab, whether to show a weight-plan start toast, and a weightPlanId. tab_index follows
 * the selected page and controls both the share button's visibility (hidden on the weight tab) and
 * which share popup opens. The pager adapter stores the fragments it creates in fields so that
 * sharing and onNewIntent can reach them. The activity is registered on the event bus and finishes
 * on a CloseEvent.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.model.CloseEvent;
import com.renmera.exerciseplan.feature.healthrecord.fragment.BodyCompositionFragment;
import com.renmera.exerciseplan.feature.healthrecord.fragment.PhysicalPostureFragment;
import com.renmera.exerciseplan.feature.healthrecord.popup.BodyCompositionSharePopup;
import com.renmera.exerciseplan.feature.healthrecord.popup.PhysicalPostureSharePopup;
import com.renmera.exerciseplan.feature.weightrecord.WeightManagerFragment;
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordToast;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 健康档案页面
 */
@Logable(id = "HealthFile")
@Route(path = "/healthRecord/healthRecordEnter")
public class HealthRecordActivity extends BaseActivity {

    private XTabLayout tabLayout;
    private ImageView iv_share;
    private ViewPager viewpager;
    /**
     * 0 is body composition, 1 is posture and 2 is weight; this matches the order of titles and
     * the cases in getItem.
     */
    private int tab_index;
    private ArrayList<String> titles = new ArrayList<>();
    private WeightManagerFragment weightRecordFragment;
    private PhysicalPostureFragment physicalAssessFragment;
    private BodyCompositionFragment bodyCompositionFragment;
    private String tab_index_str;
    private boolean showBeginToast = false;
    private static String PAGE_NAME = "HealthFile";
    String weightPlanId = "";
    boolean shouldStartHeightSelectActivity = false;

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new intent delivered to the existing instance. If the intent asks for the
        // begin toast, the weight fragment refetches when it exists. The toast then depends on
        // showBeginToast, which keeps its earlier value when the new intent lacks the key.
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("showBeginToast")) {
                    showBeginToast = bundle.getBoolean("showBeginToast");
                    if (showBeginToast && weightRecordFragment != null) {
                        weightRecordFragment.fetchData(false);
                    }
                }
            }
        }
        showWightPlanBeginToast();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_health_record);
        EventBusManager.getInstance().register(this);

        initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tabIndex")) {
                tab_index_str = extras.getString("tabIndex");
                if (!TextUtils.isEmpty(tab_index_str)) {
                    try {
                        // A value that does not parse, such as "abc", is caught and tab_index
                        // stays 0, the first tab.
                        tab_index = Integer.parseInt(tab_index_str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (extras.containsKey("showBeginToast")) {
                showBeginToast = extras.getBoolean("showBeginToast", false);
            }
            if (extras.containsKey("weightPlanId")) {
                weightPlanId = extras.getString("weightPlanId");
                // Set only when the weightPlanId extra is present but empty.
                if (TextUtils.isEmpty(weightPlanId)) {
                    shouldStartHeightSelectActivity = true;
                }
            }
        }
        // INVISIBLE rather than GONE keeps the share button's space, so the header layout does not
        // shift when the weight tab is selected.
        if (tab_index == 2) {
            iv_share.setVisibility(View.INVISIBLE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        // Runs after tab_index is parsed, so setCurrentItem opens the requested tab.
        setupTab();
        initEvent();
        showWightPlanBeginToast();
    }

    private void initEvent() {

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Matches on tab text, so it must stay in sync with titles; the body-composition
                // tab logs nothing here.
                if ("体重记录".equals(tab.getText().toString())) {
                    LeoLog.logElementClick("HealthFile_WeightRecord", PAGE_NAME);
                } else if ("体能体态".equals(tab.getText().toString())) {
                    LeoLog.logElementClick("HealthFile_PhysicalFitness", PAGE_NAME);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }


    private void showWightPlanBeginToast() {
        if (showBeginToast) {
            WeightRecordToast.INSTANCE.showBeginWeightPlanToast();
        }
    }

    private void initView() {
        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.xtablayout);
        iv_share = findViewById(R.id.iv_share);
        // The order and count here set the tab order and getCount, and must match the getItem
        // cases.
        titles.add("体测仪数据");
        titles.add("体能体态");
        titles.add("体重记录");
    }

    public void setupTab() {
        HealthPagerAdapter adapter = new HealthPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page within range of any selected one, so all
        // three fragments are created and their fields set.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(tab_index);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);

        // Tab labels come from the adapter's getPageTitle, which reads titles.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        //返回
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_share) {
            //体测数据分享
            if (tab_index == 0) {

                BodyCompositionSharePopup sharePopup = new BodyCompositionSharePopup(this);
                if (bodyCompositionFragment != null) {

                    sharePopup.updateUI(BodyCompositionFragment.resultBean);
                    sharePopup.showAtLocation(HealthRecordActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }

                //体能体态分析分享
            } else if (tab_index == 1) {
                PhysicalPostureSharePopup sharePopup = new PhysicalPostureSharePopup(this);
                if (physicalAssessFragment != null) {
                    sharePopup.updateUI(PhysicalPostureFragment.resultBean);
                    sharePopup.showAtLocation(HealthRecordActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }
        // Tracking is recorded for every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps tab_index in step with swipes and tab taps, so share visibility and the popup
            // choice follow the visible page.
            tab_index = position;
            if (tab_index == 2) {
                iv_share.setVisibility(View.INVISIBLE);
            } else {
                iv_share.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private class HealthPagerAdapter extends FragmentPagerAdapter {

        private HealthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fields are assigned only when the FragmentManager asks this adapter to create a
            // page; a position outside 0–2 would return null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    bodyCompositionFragment = BodyCompositionFragment.newInstance("");
                    fragment = bodyCompositionFragment;
                    break;
                case 1:
                    physicalAssessFragment = PhysicalPostureFragment.newInstance();
                    fragment = physicalAssessFragment;
                    break;
                case 2:
                    weightRecordFragment = WeightManagerFragment.Companion.newInstance();
                    fragment = weightRecordFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CloseEvent) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops CloseEvent delivery to a destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }
}
