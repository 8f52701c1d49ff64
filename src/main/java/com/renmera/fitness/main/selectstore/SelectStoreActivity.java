/*
 * Hosts store selection either as a page or as a dialog, based on the isPage extra. The extras are
 * parsed before the base onCreate runs, so the isPage and other flags are already set when
 * beforeSetContentView and afterCreate run. In dialog mode the content is cleared and
 * SelectStoreDialog is shown with the extras bundle, and a dismissal finishes the activity. In
 * page mode a ViewPager shows a list tab and, when no toolbar title is given, a map tab. Both tab
 * fragments receive the same bundle.
 */
package com.renmera.fitness.main.selectstore;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsActivity;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.shop.fragment.AllShopMapFragment;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreActivity extends AbsActivity implements DialogInterface.OnDismissListener {

    private static final String TAG = "SelectStoreActivity";

    /**
     * These four fields can also be filled from extras of the same names; parseBundle later
     * overwrites scene, storeCityId and storeCityName from its own keys.
     */
    String storeType;
    String storeCityId = "";
    String storeCityName;
    String scene;

    /**
     * The extras bundle, changed for VIP scenes and passed to the dialog and to both tab
     * fragments.
     */
    Bundle mBundle;

    private ImageView ivBack;
    private ImageView ivSearch;
    private XTabLayout mTabLayout;
    private ViewPager mViewpager;
    private TextView mTvToolbarTitle;
    private TextView tvToolbarRight;

    private List<String> mTitles;


    /**
     * Defaults to page mode when there are no extras or no isPage key.
     */
    boolean isPage = true;

    boolean isMulti = false;

    String toolBarTitle = "";
    String toolBarRight = "";
    /**
     * Tab to select at start, read from shopMapPosion; 0 leaves the list tab selected.
     */
    private int selectedPosion = 0;

    private void parseBundle() {
        // Without extras the defaults stay in place, and mBundle stays null for the dialog and
        // fragments.
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            return;
        }
        isPage = mBundle.getBoolean("isPage", true);
        isMulti = mBundle.getBoolean("isMulti", false);
        if (mBundle.containsKey("shopMapPosion")) {
            selectedPosion = mBundle.getInt("shopMapPosion");
        }

        this.scene = mBundle.getString("sceneType", "");
        this.storeCityId = mBundle.getString("storeCityId", "");
        this.storeCityName = mBundle.getString("storeCityName", "");
        toolBarTitle = mBundle.getString("toolbar_title", "");
        toolBarRight = mBundle.getString("toolbar_right", "");
        // In a VIP scene the bundle's storeCityId becomes the current city from CityUtils, and the
        // passed city moves to vipStoreCityId; this activity's own fields keep the passed value.
        if (ShopStateHelper.isVipScene(scene)) {
            mBundle.putString("storeCityId", ""+ CityUtils.getCityId());
            mBundle.putString("vipStoreCityId", this.storeCityId);
        }

    }

    private void handleConfig() {
        if (!isPage) {
            // Dialog mode: the page content is removed and the background made transparent, so
            // only the dialog is visible over the previous screen.
            ViewGroup container = (ViewGroup) $(R.id.content_view);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            SelectStoreDialog dialog = SelectStoreDialog.newInstance(mBundle);
            dialog.show(getSupportFragmentManager(), "selectStore");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation is suppressed only in dialog mode.
        if (!isPage) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog dismissal reported here also closes the activity.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so isPage is set before the base class builds the screen.
        parseBundle();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeSetContentView() {
        if (!isPage) {
            overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        handleConfig();

        // In dialog mode no tabs or toolbar are set up.
        if (!isPage) {
            return;
        }

        mTitles = new ArrayList<>();
        mTitles.add("列表");
        // With a toolbar title only the list tab exists, and getCount then returns 1.
        if (StringUtils.isEmpty(toolBarTitle)) {
            mTitles.add("地图");
        }
        initView();
        showContentView();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(com.renmera.log.R.id.iv_back);
        ivBack.setOnClickListener(SelectStoreActivity.this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        mTabLayout = (XTabLayout) findViewById(R.id.toolbar_tab);
        tvToolbarRight = (TextView) findViewById(R.id.tv_toolbar_right);
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        initTab();
        ivSearch.setVisibility(View.GONE);
        // Applied after initTab selects page 0; for example, shopMapPosion 1 opens the map tab
        // when it exists.
        if (selectedPosion != 0) {
            mViewpager.setCurrentItem(selectedPosion);
        }

        if (StringUtils.isEmpty(toolBarTitle)) {
            mTvToolbarTitle.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTvToolbarTitle.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mTvToolbarTitle.setText(toolBarTitle);
        }

        if (!StringUtils.isEmpty(toolBarRight)) {
            // Expected format is label@@@@route; for example, "A@@@@B" shows "A" and routes to "B"
            // when tapped. Any other number of parts leaves the button hidden.
            final String[] result = toolBarRight.split("@@@@");
            if (result.length == 2) {
                tvToolbarRight.setVisibility(View.VISIBLE);
                tvToolbarRight.setText(result[0]);
                tvToolbarRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        new UrlRouter(SelectStoreActivity.this).router(result[1]);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }


    }


    private void initTab() {

        // With this behavior only the visible fragment reaches the resumed state; the others stay
        // started.
        StorePagerAdapter adapter = new StorePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);//0初始第一页
        // Tab labels come from getPageTitle, so they follow mTitles.
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.renmera.log.R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_shop_home;
    }

    class StorePagerAdapter extends FragmentPagerAdapter {

        public StorePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);

        }

        @Override
        public Fragment getItem(int position) {//ViewPager显示的内容
            //创建每个页面显示的内容并返回其对象
            Fragment frag = null;
            switch (position) {
                case 0:
                    frag = new AllStoreListFragment();
                    frag.setArguments(mBundle);
                    break;
                default:
                    frag = new AllShopMapFragment();
                    frag.setArguments(mBundle);
                    break;
            }
            return frag;
        }

        @Override
        public int getCount() {//ViewPager的条目数，即总页数
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }


}
