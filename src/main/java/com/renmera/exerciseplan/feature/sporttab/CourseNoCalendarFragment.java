/*
 * Shows a user's courses as three tabbed lists in a ViewPager, each page a CourseAllFragment2 told
 * which list to load by an integer "tag" argument, with a year filter above them. The adapter
 * stores each page fragment in a field as it creates or restores it, so the year filter can reach
 * every page. Picking a year in the picker updates mSelectedYear and the label, then pushes the
 * year into each page and reloads it. mCurrentPosition can be set by getInstance before the view
 * exists, is applied once the pager is built, and then follows page swipes.
 */
package com.renmera.exerciseplan.feature.sporttab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseFragment;
import com.renmera.business.verticalcalendar.CalendarFactory;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseAllFragment2;
import com.renmera.exerciseplan.util.PickerUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lvfq.pickerview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * 课程的 fragment，不带日历
 */

public class CourseNoCalendarFragment extends BaseFragment {


    static final String TAG = "CourseNoCalendarFragment-devuser";

    /**
     * Its length sets getCount, so a new title needs a matching branch in getItem, which otherwise
     * returns null for that position.
     */
    private String[] mTitle = {"待上课", "已完成", "已旷课"};
    private ViewPager mViewpager;
    private XTabLayout mTabLayout;
    private CourseAllFragment2 mUnCompleteFragment;
    private CourseAllFragment2 mCompleteFragment;
    private CourseAllFragment2 mTruancyFragment;
    private TextView mFilterTV;

    /**
     * Set to the current year when the fragment is constructed; it is both the label's first text
     * and the year the picker opens on.
     */
    private int mSelectedYear = CalendarFactory.getYear(Calendar.getInstance());
    /**
     * The default of 1 opens the second tab unless getInstance overrides it.
     */
    private int mCurrentPosition = 1;

    public static CourseNoCalendarFragment getInstance(String tag) {
        CourseNoCalendarFragment fragment = new CourseNoCalendarFragment();
        if (!TextUtils.isEmpty(tag)) {
            LogUtils.e(TAG, "type = " + tag);
            try {
                // The tag is trimmed before parsing, so " 2 " opens the third tab; a non-numeric
                // tag is caught and leaves the default of 1.
                fragment.mCurrentPosition = Integer.parseInt(tag.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept, so when the view is created again the same view is returned
        // and the click and page listeners are not added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.exercise_fragment_myclass_notcalendar, container, false);
            initFragment();
            initClick();
        }
        return mRootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listen for back key events while the view is visible
        if(getView() == null){
            return;
        }
        // The view must be focusable and hold focus, or the key listener set below receives no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {

            if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                LogUtils.d(TAG, "按了back键");
            }

            // Returning false leaves the back key unconsumed, so its normal handling still runs
            // after the log.
            return false;
        });
    }


    private void initClick() {

        mFilterTV.setOnClickListener(v -> {
            // The picker works in year mode and opens on mSelectedYear; its callback keeps only
            // the year of the chosen Date.
            PickerUtils.alertTimerPicker(getActivity(), mSelectedYear, 2015,
                    TimePickerView.Type.YEAR, "选择时间", (date) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        mSelectedYear = calendar.get(Calendar.YEAR);
                        mFilterTV.setText(mSelectedYear + "年");
                        refreshCourseList(mSelectedYear);
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void refreshCourseList(int year) {

        // Each field stays null until the adapter has created or restored that page, so pages not
        // yet built are skipped here.
        if (mUnCompleteFragment != null) {
            mUnCompleteFragment.setYear(year);
            mUnCompleteFragment.initData();
        }
        if (mCompleteFragment !=  null) {
            mCompleteFragment.setYear(year);
            mCompleteFragment.initData();
        }
        if (mTruancyFragment != null) {
            mTruancyFragment.setYear(year);
            mTruancyFragment.initData();
        }
    }

    private void initFragment() {
        mViewpager = findViewById(R.id.vp_viewpager);
        mTabLayout = findViewById(R.id.tl_tabLayout);
        mFilterTV = findViewById(R.id.tv_filter);
        mFilterTV.setText(mSelectedYear + "年");
        setupViewPager();
    }

    private void setupViewPager() {
        mTabLayout.setxTabDisplayNum(3);
        mViewpager.setAdapter(new CoursePagerAdapter(getChildFragmentManager()));
        // A limit of 3 keeps all three pages alive while the user swipes, so the fields refreshed
        // by the year filter keep pointing at live fragments.
        mViewpager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewpager);
        // Applies the position taken from getInstance once the adapter and tabs are attached.
        mViewpager.setCurrentItem(mCurrentPosition);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Looks up views in mRootView, so it works only after onCreateView has inflated it.
     */
    private <T extends View> T findViewById(int resId) {
        return mRootView.findViewById(resId);
    }


    private class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();

            // Each page gets the same fragment class and differs only by the "tag" value, 11, 12
            // or 9, in its arguments.
            if (position == 0) {
                // getItem runs only when the manager has no fragment for this position. Restored
                // pages are assigned to these fields in instantiateItem.
                mUnCompleteFragment = CourseAllFragment2.newInstance();
                bundle.putInt("tag", 11);
                mUnCompleteFragment.setArguments(bundle);
                return mUnCompleteFragment;
            } else if (position == 1) {
                mCompleteFragment = CourseAllFragment2.newInstance();
                bundle.putInt("tag", 12);
                mCompleteFragment.setArguments(bundle);
                return mCompleteFragment;
            } else if (position == 2) {
                mTruancyFragment = CourseAllFragment2.newInstance();
                bundle.putInt("tag", 9);
                mTruancyFragment.setArguments(bundle);
                return mTruancyFragment;
            }

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the manager already holds or else the one from
            // getItem, so assigning here covers both new and restored pages.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mUnCompleteFragment = (CourseAllFragment2) item;
            } else if (position == 1) {
                mCompleteFragment = (CourseAllFragment2) item;
            } else if (position == 2) {
                mTruancyFragment = (CourseAllFragment2) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Called with positions from 0 to getCount() - 1, which match the array's indices.
            return mTitle[position];
        }
    }
}
