/*
 * Hosts the heart-rate device landing page, which has a two-tab pager of guide and introduction
 * fragments, a button to start binding, and a row showing the bound device. On creation it loads
 * the user's weight from the server. It then sends a logged-out user to login, or prompts a
 * logged-in user with an incomplete profile to fill it in. Each resume re-queries the binding
 * state, which switches between the bind button and the bound-device row and stores the device
 * name and kind that a later unbind request sends. Leaving the page also closes the other
 * binding-flow activities.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.button.StateButton;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.PhysiqueUserInfoChildrenActivity;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitGetWeightBean;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.fragment.FitBlekitIntroduceGuideItemIntroduceFragment;
import com.renmera.fitness.main.fitblekit.fragment.FitBlekitIntroduceGuideItemPosFragment;
import com.renmera.storedetail.view.CustomViewpager;
import com.renmera.fitness.main.fitblekit.view.StoreDetailFragmentAdapter;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

/**
 * The activity is also the fragment factory for its pager adapter, so getFragment decides which
 * fragment backs each tab.
 */
@Logable(id = "HeartRateMonitoring")
public class FitBlekitIntroduceMainAllActivity extends AbsActivity implements StoreDetailFragmentAdapter.FragmentFactory {
    private XTabLayout mXtablayoutItemStoredetailNavigation;
    private TextView connectedDeviceTxt;
    /**
     * shareImages, storeId and storeName are filled in afterCreate from the saved state or,
     * failing that, the launch extras, and each stays null when neither bundle has its key.
     */
    private String shareImages;
    private String storeId;
    private String storeName;
    private ImageView mImgItemStoredetailNavigation;
    private CustomViewpager mViewpagerItemStoredetailNavigation;
    /**
     * Tab titles in page order; initView adds exactly two, so the pager has two pages and
     * getFragment sees positions 0 and 1.
     */
    private List<String> titles = new LinkedList<>();
    /**
     * The tab currently drawn in bold; setTabBold un-bolds it before bolding the next one.
     */
    private XTabLayout.Tab latestTab;
    private StateButton goCheck;
    private ImageView mIvStoreDetailMainBack;
    private ImageView mIvStoreDetailMainShare;

    private ImageView mIvStoreDetailMainOption;
    /**
     * Device name and kind from the last binding query that found a device; unbind sends both, and
     * the kind picks which step-two screen follows. Both stay null until such a query, and a later
     * query that finds no device does not clear them.
     */
    private String currentDevice;
    private String currentType;
    private RelativeLayout connectedDeviceRel;
    /**
     * Unbind confirmation dialog, cached together with the device id it was built for.
     */
    private CommonDialog customDialog;
    private String customDialogDeviceId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blekit_main_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are set up first, and initView also builds the tabs and starts the weight request,
        // so both happen before the bundle values below are read.
        initView();
        // With no saved state, as on a first launch, the launch intent's extras are used instead.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            shareImages = savedInstanceState.getString("shareImgs");
            storeId = savedInstanceState.getString("storeId");
            storeName = savedInstanceState.getString("storeName");
        }
        showContentView();
    }

    public void initView() {
        mXtablayoutItemStoredetailNavigation = findViewById(R.id.xtablayout_item_storedetail_navigation);
        mImgItemStoredetailNavigation = findViewById(R.id.img_item_storedetail_navigation);
        mViewpagerItemStoredetailNavigation = findViewById(R.id.viewpager_item_storedetail_navigation);

        mIvStoreDetailMainBack = findViewById(R.id.iv_store_detail_main_back);
        mIvStoreDetailMainShare = findViewById(R.id.iv_store_detail_main_share);
        mIvStoreDetailMainOption = findViewById(R.id.iv_store_detail_main_option);


        //链接设备
        connectedDeviceRel = findViewById(R.id.rel_fit_blekit_connnected_device);
        connectedDeviceTxt = findViewById(R.id.tv_fit_blekit_connnected_device);


        // Each click handler is wrapped by two analytics trackers, one before the action and one
        // after it.
        mIvStoreDetailMainShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                MainNavigator.goToFitHistoryDataActivity(FitBlekitIntroduceMainAllActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvStoreDetailMainBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The back icon closes this page and every flow page named in finishAllPage.
                finishAllPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        connectedDeviceRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Opens the unbind confirmation for the device name last stored by
                // getBlekitHistory.
                showUnBindDialog(currentDevice, getString(R.string.fitblekit_unbind_str));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        goCheck = ((StateButton) findViewById(R.id.btn_fit_blekit_runcheck));
        goCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Opens the equipment selection screen; getBlekitHistory disables this button
                // while a device is bound.
                MainNavigator.goToSelectDeviceActivity(FitBlekitIntroduceMainAllActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titles.add(getString(R.string.fitblekit_heart_desc));
        // Title order must match getFragment: position 0 pairs with the Pos fragment and position
        // 1 with the introduce fragment.
        titles.add("产品介绍");
        // Start on the first tab, which is also the one bolded first.
        initTab(titles, 0);
        getWeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-query on every resume, so coming back from the bind or unbind flow refreshes the
        // bound-device row and the button state.
        getBlekitHistory();
    }


    public void getWeight() {
        pend(FitBlekitService.getWeightInfo(new ApiCallback<FitBlekitGetWeightBean>() {
            @Override
            public void onSuccess(FitBlekitGetWeightBean myBackResponse) {
                // A null body or null data skips both the weight update and the profile check.
                if (myBackResponse != null && myBackResponse.getData() != null) {
                    String weight = myBackResponse.getData().getWeight();
                    // An empty or "0" weight counts as unset and leaves the cached profile alone;
                    // any other value, such as "65", overwrites the cached user detail's weight.
                    if (StringUtils.isEmpty(weight) || "0".equals(weight)) {
                    } else {
                        if (UserInfoManager.getInstance().getUserDetail() != null) {
                            UserInfoManager.getInstance().getUserDetail().setWeight(weight);
                        }
                    }
                    // Runs after the cache update so the completeness check sees the server
                    // weight; for example, a server weight of "65" replaces a cached "0" and can
                    // stop the prompt.
                    popDialogOrNot();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request abVar) {
                // A failure gets only the base callback handling, and no profile check follows.
                super.onFailure(apiRequest, apiCallback, abVar);
            }
        }));
    }


    /**
     * 弹框
     */


    public void popDialogOrNot() {
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        // A logged-out user is sent to login with this class's name, and no profile check is made.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(FitBlekitIntroduceMainAllActivity.this, this.getClass().getName());
        } else {
            if (userInfoDetail != null) {
                String birthday = userInfoDetail.getBirthday();
                String sex = userInfoDetail.getSex();
                String height = userInfoDetail.getHeight();
                String weight = userInfoDetail.getWeight();
                // The profile counts as incomplete when any field is null, empty or a placeholder,
                // meaning a birthday of "0000-00-00" or a sex, height or weight of "0". For
                // example, height "170" with weight "0" shows the prompt.
                if (birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday) || sex == null || "".equals(sex) || "0".equals(sex) || height == null || "".equals(height) || "0".equals(height) || weight == null || "".equals(weight) || "0".equals(weight)) {
                    getMessFillOrNot();
                }
            } else {
                // Having no cached detail at all is treated as an incomplete profile.
                getMessFillOrNot();
            }
        }
    }

    /**
     * 跳转页面
     */

    public void getMessFillOrNot() {
        // Confirm opens the personal-info settings screen, and the cancel handler does nothing.
        DialogHelper.showFillMesDialog(FitBlekitIntroduceMainAllActivity.this, getString(R.string.prompt), getString(R.string.activity_fit_blekit_run_watch_fillownmessage), getString(R.string.activity_fit_blekit_run_watch_fillmessage_go), new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                MainNavigator.goToMessageSetting(FitBlekitIntroduceMainAllActivity.this);
            }
        }, new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View cancelView, CommonDialog dialog) {

            }
        });
    }

    private void initTab(List<String> titles, int index) {
        // The page count comes from titles.size(), and this activity is set as the factory that
        // supplies each page's fragment.
        StoreDetailFragmentAdapter storeDetailFragmentAdapter = new StoreDetailFragmentAdapter(getSupportFragmentManager(), titles.size(), titles);
        for (int i = 0; i < titles.size(); i++) {
            // One tab per title, added in list order.
            XTabLayout.Tab tab = mXtablayoutItemStoredetailNavigation.newTab().setText(titles.get(i));
            mXtablayoutItemStoredetailNavigation.addTab(tab);
        }
        storeDetailFragmentAdapter.setListener(this);
        mViewpagerItemStoredetailNavigation.setAdapter(storeDetailFragmentAdapter);
        mViewpagerItemStoredetailNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only bolds a tab that exists for the selected page index.
                if (i < mXtablayoutItemStoredetailNavigation.getTabCount()) {
                    setTabBold(mXtablayoutItemStoredetailNavigation.getTabAt(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mXtablayoutItemStoredetailNavigation.setupWithViewPager(mViewpagerItemStoredetailNavigation);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // created.
        mViewpagerItemStoredetailNavigation.setOffscreenPageLimit(1);
        // The page listener fires only on later page changes, so the starting tab is bolded here.
        setTabBold(mXtablayoutItemStoredetailNavigation.getTabAt(index));
        mXtablayoutItemStoredetailNavigation.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }


    /**
     * 设置选中时指定Tab下标字体加粗
     */
    private void setTabBold(XTabLayout.Tab tabAt) {
        // Un-bolding the previous tab first keeps just one tab bold; selecting the same tab again
        // rewrites its text in bold.
        if (latestTab != null) setTabUnBold(latestTab);
        // The tab and its text must be non-null, and only the plain characters are kept, which
        // drops any earlier spans.
        String title = tabAt.getText().toString();
        SpannableString spannableString = new SpannableString(title);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span covers the whole title, from 0 to its length, with no span flags.
        spannableString.setSpan(styleSpan, 0, title.length(), 0);
        tabAt.setText(spannableString);
        latestTab = tabAt;
    }

    /**
     * 设置取消选中时指定Tab下标字体不加粗
     */
    private void setTabUnBold(XTabLayout.Tab tabAt) {
        // Mirrors setTabBold but applies a NORMAL style span over the full title.
        String title = tabAt.getText().toString();
        SpannableString spannableString = new SpannableString(title);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(styleSpan, 0, title.length(), 0);
        tabAt.setText(spannableString);
    }

    @Override
    public Fragment getFragment(int pos) {
        // Position 0 gives the Pos guide fragment, and any other position gives the introduce
        // fragment.
        if (pos == 0) {
            return FitBlekitIntroduceGuideItemPosFragment.getInstance();
        } else {
            return FitBlekitIntroduceGuideItemIntroduceFragment.getInstance();
        }
    }


    public void getBlekitHistory() {
        pend(FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean myBackResponse) {
                if (myBackResponse != null && myBackResponse.getData() != null) {
                    // The full-device name takes precedence; the heart-device name is used only
                    // when the full one is empty.
                    String deviceName = myBackResponse.getData().getFullDevice();
                    if (StringUtils.isEmpty(deviceName)) {
                        deviceName = myBackResponse.getData().getHeartDevice();
                    }
                    // A bound device disables the bind button, shows its name in the row, and
                    // stores its name and kind for unbind.
                    if (!StringUtils.isEmpty(deviceName)) {
                        goCheck.setEnabled(false);
                        connectedDeviceRel.setVisibility(View.VISIBLE);
                        currentDevice = deviceName;
                        currentType = myBackResponse.getData().getKind();
                        connectedDeviceTxt.setText(deviceName);
                    } else {
                        connectedDeviceRel.setVisibility(View.GONE);
                        goCheck.setEnabled(true);
                    }
                } else {
                    goCheck.setEnabled(true);
                    connectedDeviceRel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Errors and failures leave the current button and row state unchanged.
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request abVar) {
                super.onFailure(apiRequest, apiCallback, abVar);
            }
        }));
    }

    public void unbind() {
        // Sends the name and kind stored by the last binding query, read when this runs, not the
        // id the dialog was built with.
        pend(FitBlekitService.unBind(currentDevice, currentType, new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean historyBindingBean) {
                // After unbinding, kind "1" opens the hand step-two screen and kind "0" opens the
                // fit-kit step-two screen; any other kind stays on this page.
                if ("1".equals(currentType)) {
                    MainNavigator.goToHandStep2Activity(FitBlekitIntroduceMainAllActivity.this);

                } else if ("0".equals(currentType)) {
                    MainNavigator.goToFitKitStep2Activity(FitBlekitIntroduceMainAllActivity.this);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request abVar) {
                super.onFailure(apiRequest, apiCallback, abVar);
                // A failure also shows a short toast message.
                ToastUtils.showShort("网络异常");
            }
        }));
    }

    public void showUnBindDialog(String deviceId, String realName) {
        // The dialog is built on the first call and rebuilt whenever deviceId changes. Otherwise
        // the same dialog is shown again.
        if (customDialog == null || !TextUtils.equals(deviceId, customDialogDeviceId)) {
            customDialogDeviceId = deviceId;
            customDialog = DialogHelper.
                    showConnectDialog(FitBlekitIntroduceMainAllActivity.this, deviceId, realName, getString(R.string.fitblekit_hand_step3_wrongclick), getString(R.string.fitblekit_hand_step3_sure), new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                            unbind();
                        }
                    });
        }
        // A cached dialog is shown again as it was built, with its original texts.
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and finishAllPage then closes the other flow pages
        // as well.
        super.onBackPressed();
        finishAllPage();
    }

    public void finishAllPage() {
        // Each call passes one flow activity class to AppManager to finish, covering the
        // hand-binding, connect-step, profile, selection and introduce screens.
        AppManager.getAppManager().finishActivity(FitBlekitBindingByHandActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep1Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep2Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep3Activity.class);
        AppManager.getAppManager().finishActivity(PhysiqueUserInfoChildrenActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitIntroduceMainAllActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitSelectEquipmentActivity.class);
        // finish() then closes this instance directly, even though its class is also in the list
        // above.
        finish();
    }
}
