/*
 * Hosts a two-tab store screen, with a list tab and a map tab in a ViewPager tied to an
 * XTabLayout. afterCreate builds the tab titles, then initView wires the views and installs the
 * pager adapter. It then reads the launch extras into the scene, city and filter fields and may
 * switch to the map tab. Both the adapter and the search click read those shared fields: the scene
 * decides which city id is sent and whether the VIP filters are added. Back finishes the screen,
 * and search opens SearchShopActivity with no transition animation.
 */
package com.renmera.fitness.main.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsActivity;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.main.shop.fragment.AllShopListFragment;
import com.renmera.fitness.main.shop.fragment.AllShopMapFragment;
import com.renmera.log.R;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部门店的tab入口
 */

@Logable(id = "AllStore")
public class AllShopActivity extends AbsActivity implements View.OnClickListener {

    private static final String TAG = "AllShopActivity";


    private ImageView ivBack;
    private ImageView ivSearch;
    private List<String> mTitles;//标题
    private XTabLayout mTabLayout;
    private ViewPager mViewpager;

    /**
     * Filter state shared by initView, the adapter and the search click, and also assigned from
     * intent extras by AllShopActivity$$ARouter$$Autowired. storeCityId starts as an empty string
     * and the others as null.
     */
    String storeType;
    String storeCityId = "";
    String storeCityName;
    String cooperationTypes;
    String brandTypes;
    String levelTypes;


    String scene;

    String gradeTypes;

    String gradeType;


    /**
     * Start tab. Any non-zero value is handed to setCurrentItem as is.
     */
    private int selectedPosion = 0;//0代表列表，1代表地图

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The titles must exist before initView, because the adapter's getCount and getPageTitle
        // read mTitles. Their order makes tab 0 the list and tab 1 the map, matching getItem.
        mTitles = new ArrayList<String>() {
            {
                add("列表");
                add("地图");
            }
        };
        initView();
        showContentView();
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSearch = (ImageView) findViewById(com.renmera.fitness.R.id.iv_search);

        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        mTabLayout = (XTabLayout) findViewById(com.renmera.fitness.R.id.toolbar_tab);
        mViewpager = (ViewPager) findViewById(com.renmera.fitness.R.id.vp_viewpager);
        initTab();

        // When extras exist, scene and both city fields are overwritten, with an empty string for
        // any missing key. With no extras, the fields keep their earlier values.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Only a present key changes the start tab, so without it the list stays selected.
            if (bundle.containsKey("shopMapPosion"))
                selectedPosion = bundle.getInt("shopMapPosion");
            scene = bundle.getString("sceneType", "");
            storeCityId = bundle.getString("storeCityId", "");
            storeCityName = bundle.getString("storeCityName", "");

            // The VIP filters are read only in a VIP scene. In any other scene they keep whatever
            // value they already had, which is null by default.
            if (ShopStateHelper.isVipScene(scene)) {
                cooperationTypes = bundle.getString("cooperationTypes", "");
                brandTypes = bundle.getString("brandTypes", "");
                levelTypes = bundle.getString("levelTypes", "");
                gradeType = bundle.getString("gradeType", "");
                gradeTypes = bundle.getString("gradeTypes", "");

            }
        }




        LogUtils.d(TAG,"门店页接收到的参数:"+
                "\nselectedPosion:"+selectedPosion+
                "\nstoreCityId:"+storeCityId+
                "\ncooperationTypes:"+cooperationTypes+
                "\nbrandTypes:"+brandTypes+
                "\nlevelTypes:"+levelTypes+
                "\nscene:"+scene+
                "\ngradeType:"+gradeType+
                "\ngradeTypes:"+gradeTypes+
                "\n"
        );
        /**不是列表页时切换到对应页签*/
        if (selectedPosion!=0) {
            // initTab already selected position 0, so only a non-zero position needs another call.
            mViewpager.setCurrentItem(selectedPosion);
        }
    }


    /**
     * Builds each tab's fragment from the activity's fields as they are when getItem runs.
     * FragmentPagerAdapter reuses a fragment it already holds for a position, so later field
     * changes do not reach it.
     */
    class ShopPagerAdapter extends FragmentPagerAdapter {

        public ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            // Position 0 gives the list fragment, and every other position gives the map fragment.
            if (position != 0) {
                fragment = new AllShopMapFragment();
                /** 地图页传入用户定位城市*/
                bundle.putString("sceneType", scene);
                // Both tabs get the current city from CityUtils as storeCityId. The launched city
                // goes out as vipStoreCityId, and only in a VIP scene. The empty-string prefix
                // turns the id into a String.
                bundle.putString("storeCityId", "" + CityUtils.getCityId());
                if (ShopStateHelper.isVipScene(scene)) {
                    bundle.putString("vipStoreCityId", storeCityId);
                    // The map tab gets these three filters in any VIP scene, even when they are
                    // empty or null. The list tab below adds each one only when it is non-empty.
                    bundle.putString("cooperationTypes", cooperationTypes);
                    bundle.putString("brandTypes", brandTypes);
                    bundle.putString("levelTypes", levelTypes);
                    if (!TextUtils.isEmpty(gradeType)) {
                        bundle.putString("gradeType", gradeType);
                    }
                    if (!TextUtils.isEmpty(gradeTypes)) {
                        bundle.putString("gradeTypes", gradeTypes);
                    }
                }
                fragment.setArguments(bundle);
            } else {
                bundle.putString("sceneType", scene);
                bundle.putString("storeCityId", "" + CityUtils.getCityId());
                if (ShopStateHelper.isVipScene(scene)) {

                    bundle.putString("vipStoreCityId", storeCityId);
                    if (!TextUtils.isEmpty(cooperationTypes)) {
                        bundle.putString("cooperationTypes", cooperationTypes);
                    }
                    if (!TextUtils.isEmpty(brandTypes)) {
                        bundle.putString("brandTypes", brandTypes);
                    }
                    if (!TextUtils.isEmpty(levelTypes)) {
                        bundle.putString("levelTypes", levelTypes);
                    }
                    if (!TextUtils.isEmpty(gradeType)) {
                        bundle.putString("gradeType", gradeType);
                    }
                    if (!TextUtils.isEmpty(gradeTypes)) {
                        bundle.putString("gradeTypes", gradeTypes);
                    }
                }
                fragment = new AllShopListFragment();

                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always two tabs, taken from the titles built in afterCreate.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    private void initTab() {
        ShopPagerAdapter sectionsPagerAdapter = new ShopPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(sectionsPagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpager.setCurrentItem(0);
        // Runs after setAdapter, so the tab layout takes its tabs and labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }


    @Override
    protected int getContentViewId() {
        return com.renmera.fitness.R.layout.activity_all_shop_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //搜索
            case com.renmera.fitness.R.id.iv_search:
                Intent intent = new Intent(this, SearchShopActivity.class);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(scene)) {
                    bundle.putString("sceneType", scene);
                }
                // Tests run in this order, so a scene that matches an earlier test never reaches
                // the VIP branch. "0" or "1" sends an empty id, "3" sends the current city, and a
                // VIP scene sends the launched storeCityId. Any other scene sends no storeCityId
                // key.
                if ("1".equals(scene)||"0".equals(scene)) {
                    bundle.putString("storeCityId", "");
                } else if ("3".equals(scene)) {
                    //使用当前城市
                    bundle.putString("storeCityId", "" + CityUtils.getCityId());
                } else if (ShopStateHelper.isVipScene(scene)) {
                    bundle.putString("storeCityId", storeCityId);
                }
                // Only non-empty VIP filters are passed, so search sees a missing key rather than
                // an empty string.
                if (ShopStateHelper.isVipScene(scene)) {

                    if (!TextUtils.isEmpty(brandTypes)) {
                        bundle.putString("brandTypes", brandTypes);
                    }
                    if (!TextUtils.isEmpty(levelTypes)) {
                        bundle.putString("levelTypes", levelTypes);
                    }
                    if (!TextUtils.isEmpty(cooperationTypes)) {
                        bundle.putString("cooperationTypes", cooperationTypes);
                    }
                    if (!TextUtils.isEmpty(gradeType)) {
                        bundle.putString("gradeType", gradeType);
                    }
                    if (!TextUtils.isEmpty(gradeTypes)) {
                        bundle.putString("gradeTypes", gradeTypes);
                    }
                }
                //入口参数
                intent.putExtras(bundle);
                startActivity(intent);
                // Zero for both resource ids turns off the enter and exit animations.
                overridePendingTransition(0, 0);
                break;
        }

        // Runs after the switch on every click, including back, after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
