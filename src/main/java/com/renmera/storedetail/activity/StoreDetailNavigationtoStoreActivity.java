/*
 * Shows a store's day and night navigation images in a tab strip paired with a view pager,
 * together with the store manager's name and buttons to call the manager or copy their WeChat id.
 * afterCreate copies the intent extras into fields, and then initView chooses the tab titles
 * according to which image lists are non-empty. initTab builds the adapter from those titles and
 * passes it this activity as its FragmentProvider, and getFragment picks each page's image list by
 * matching that page's title. The titles list is the state these steps share, so it must be filled
 * before initTab runs. setTabBold keeps the selected tab's title bold.
 */
package com.renmera.storedetail.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.AbsActivity;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.fragment.StoreCourseNavigationListFragment;
import com.renmera.storedetail.view.CustomViewpager;
import com.renmera.storedetail.view.StoreDetailFragmentAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Opened through this router path. It reads these extras: storeMasterName, storeMasterPhone,
 * storeMasterWechat, tabIndex as a string, light_imageurls and night_imageurls, shareImgs, storeId
 * and storeName.
 */
@Route(path = "/physicalStore/navigationtoStore")
@Logable(id = "StoreGuide")
public class StoreDetailNavigationtoStoreActivity extends AbsActivity implements StoreDetailFragmentAdapter.FragmentProvider {
    private XTabLayout mXtablayoutItemStoredetailNavigation;
    private ImageView mImgItemStoredetailNavigation;
    private CustomViewpager mViewpagerItemStoredetailNavigation;
    private ImageView mIvStoreDetailMainBack;
    private TextView storeMasterName;
    String storeMasterNameStr;
    String storeMasterPhoneStr;
    String storeMasterWxStr;
    private View storeMasterWechat;
    private View storeMaterPhone;
    /**
     * Holds the tab most recently made bold, so the next selection can set it back to normal
     * weight. It stays null until the first page is selected.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Holds one or two titles in page order. getFragment looks a title up by position, so this
     * order decides which image list each page shows.
     */
    private List<String> titles = new LinkedList<>();
    /**
     * Starts as an empty list, so the size checks in initView still work when the extras carry no
     * image URLs. Both lists are replaced only when both URL keys are present.
     */
    ArrayList<String> storeNightNavigationImgs = new ArrayList<>();
    ArrayList<String> storeLightavigationImgs = new ArrayList<>();
    private String shareImages;
    private String storeId;
    private String storeName;
    /**
     * Index of the page to open first. It defaults to 0, the first title.
     */
    private int tabIndex = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_store_detail_navigation_tostore;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // This class saves no state of its own, so the intent extras are read instead, using the
        // same keys.
        if (getIntent().getExtras() != null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("storeMasterName")) {
                storeMasterNameStr = savedInstanceState.getString("storeMasterName");
            }
            if (savedInstanceState.containsKey("storeMasterPhone")) {
                storeMasterPhoneStr = savedInstanceState.getString("storeMasterPhone");
            }
            if (savedInstanceState.containsKey("storeMasterWechat")) {
                storeMasterWxStr = savedInstanceState.getString("storeMasterWechat");
            }

            if (savedInstanceState.containsKey("tabIndex")) {
                // The index arrives as a string, so an extra of "1" opens the second page.
                tabIndex = Integer.parseInt(savedInstanceState.getString("tabIndex"));
            }
        }
        // The two image lists and the remaining store fields are read only when both URL keys
        // exist. If either key is missing, both lists stay empty and initView falls through to its
        // two-tab branch.
        if (null!=savedInstanceState&&savedInstanceState.containsKey("light_imageurls") &&
                savedInstanceState.containsKey("night_imageurls")) {
            storeLightavigationImgs = savedInstanceState.getStringArrayList("light_imageurls");
            storeNightNavigationImgs = savedInstanceState.getStringArrayList("night_imageurls");
            shareImages = savedInstanceState.getString("shareImgs");
            storeId = savedInstanceState.getString("storeId");
            storeName = savedInstanceState.getString("storeName");
        }
        initView();
        showContentView();
    }

    public void initView() {
        mXtablayoutItemStoredetailNavigation = (XTabLayout) findViewById(R.id.xtablayout_item_storedetail_navigation);
        mImgItemStoredetailNavigation = (ImageView) findViewById(R.id.img_item_storedetail_navigation);
        mViewpagerItemStoredetailNavigation = (CustomViewpager) findViewById(R.id.viewpager_item_storedetail_navigation);
        mIvStoreDetailMainBack = (ImageView) findViewById(R.id.iv_store_detail_main_back);
        storeMasterName = (TextView) findViewById(R.id.txt_store_detail_navigation_storemastername);
        storeMasterWechat = (View) findViewById(R.id.iconfont_store_detail_navigation_wechat);
        storeMaterPhone = (View) findViewById(R.id.iconfont_store_detail_navigation_phone);
        mIvStoreDetailMainBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 只有白天或只有夜间的导航图时隐藏tab栏
        if (storeLightavigationImgs.size() == 0 && storeNightNavigationImgs.size() > 0) {
            titles.add(getString(R.string.activity_store_night));
            mXtablayoutItemStoredetailNavigation.setVisibility(View.GONE);
        } else if (storeNightNavigationImgs.size() == 0 && storeLightavigationImgs.size() > 0) {
            titles.add(getString(R.string.activity_store_light));
            mXtablayoutItemStoredetailNavigation.setVisibility(View.GONE);
        } else {
            // This branch runs when both lists have images and also when both are empty. For
            // example, 0 day and 0 night images still produce two visible tabs, each showing an
            // empty list.
            titles.add(getString(R.string.activity_store_light));
            titles.add(getString(R.string.activity_store_night));
            mXtablayoutItemStoredetailNavigation.setVisibility(View.VISIBLE);
        }
        // This call must come after titles is filled, because the adapter is sized from
        // titles.size().
        initTab(titles, tabIndex);

        storeMaterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                PhoneUtils.callPhone(StoreDetailNavigationtoStoreActivity.this,
                        storeMasterPhoneStr);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A null or empty name shows only the greeting prefix, so the text null is never appended.
        if (TextUtils.isEmpty(storeMasterNameStr)) {
            storeMasterName.setText("Hi，我是店长");
        } else {
            storeMasterName.setText("Hi，我是店长" + storeMasterNameStr);
        }

        storeMasterWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                cm.setText(
                        storeMasterWxStr);
                ToastUtils.showLong("已复制店长微信号");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Adds one tab per title and attaches the adapter with this activity as its provider. It
     * registers a listener that bolds the tab matching each newly selected page, links the tab
     * layout to the pager, and moves the pager to defaultTabIndex.
     */
    private void initTab(List<String> titles, int defaultTabIndex) {
        //绑定tab页
        StoreDetailFragmentAdapter fragmentAdapter = new StoreDetailFragmentAdapter(getSupportFragmentManager(), titles.size(), titles);

        //生成Tab页
        for (int i = 0; i < titles.size(); i++) {
            XTabLayout.Tab tab = mXtablayoutItemStoredetailNavigation.newTab().setText(titles.get(i));
            mXtablayoutItemStoredetailNavigation.addTab(tab);
        }

        fragmentAdapter.setListener(this);
        mViewpagerItemStoredetailNavigation.setAdapter(fragmentAdapter);
        mViewpagerItemStoredetailNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Bolds a tab only when the selected page index has a matching tab.
                if (i < mXtablayoutItemStoredetailNavigation.getTabCount()) {
                    XTabLayout.Tab tab = mXtablayoutItemStoredetailNavigation.getTabAt(i);
                    setTabBold(tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mXtablayoutItemStoredetailNavigation.setupWithViewPager(mViewpagerItemStoredetailNavigation);
        //设置多少个
        mViewpagerItemStoredetailNavigation.setOffscreenPageLimit(1);
        //设置Tab模式
        mXtablayoutItemStoredetailNavigation.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mXtablayoutItemStoredetailNavigation.setTabGravity(XTabLayout.GRAVITY_CENTER);
        mViewpagerItemStoredetailNavigation.setCurrentItem(defaultTabIndex);
    }

    /**
     * Sets the previously bold tab back to normal weight, then wraps this tab's whole title in a
     * bold span and stores the tab in latestTab. Along this path, at most one tab is bold at a
     * time.
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null)
            setTabUnBold(latestTab);
        // toString drops any span applied earlier, so the style is rebuilt from the plain title
        // every time.
        String title = tab.getText().toString();
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
        tab.setText(spannableString);
        this.latestTab = tab;
    }

    /**
     * Uses the same rebuild as setTabBold but applies a NORMAL style span. Its only caller is
     * setTabBold, which passes the previously bold tab.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        String title = tab.getText().toString();
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), 0);
        tab.setText(spannableString);
    }

    /**
     * Chooses the list by comparing title text rather than the raw position. With only night
     * images, the single title is the night string, so position 0 gets the night list. Any title
     * matching neither string falls back to the day list.
     */
    @Override
    public Fragment getFragment(int position) {
        if (getString(R.string.activity_store_light).equals(titles.get(position))) {
            return StoreCourseNavigationListFragment.getInstance(storeLightavigationImgs);
        } else if (getString(R.string.activity_store_night).equals(titles.get(position))) {
            return StoreCourseNavigationListFragment.getInstance(storeNightNavigationImgs);
        } else {
            return StoreCourseNavigationListFragment.getInstance(storeLightavigationImgs);
        }
    }
}
