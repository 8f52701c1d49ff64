/*
 * Home screen for the heart-rate feature that asks the server whether the user has any history and
 * shows one of two fragments based on the answer. afterCreate finds the frame, then getRoutPath
 * calls hasHistory. A has value of 0 opens the web guide fragment, any other value opens the
 * data-list fragment, and an error or failure shows the page error view. Opening either fragment
 * also checks login and profile completeness, and prompts the user to fill in birthday, sex or
 * height when one is missing.
 */
package com.renmera.fitness.main.fitblekit;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHasHistoryBean;
import com.renmera.fitness.main.fitblekit.fragment.FitBleKitWebviewFragment;
import com.renmera.fitness.main.fitblekit.fragment.FitBlekitHaveDataListFragment;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述   马甲条首页分Fragment显示
 */
@Route(path = "/heartRate/rateHome")
public class FitBlekitHomeActivity extends AbsActivity {
    private FrameLayout mBleKitFramelayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fit_blekit_home;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData(getIntent());
        getRoutPath();
    }

    /**
     * Sends a logged-out user to login, with this class name as the return target, and stops;
     * otherwise prompts when birthday, sex or height is null, empty or a zero placeholder such as
     * "0000-00-00" or "0".
     */
    public void popDialogOrNot() {
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, this.getClass().getName());
            return;
        }
        String birthday = null, sex = null, height = null;
        if (userInfoDetail != null) {
            birthday = userInfoDetail.getBirthday();
            sex = userInfoDetail.getSex();
            height = userInfoDetail.getHeight();
        }

        if (
                (birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday)) ||
                        (sex == null || "".equals(sex) || "0".equals(sex)) ||
                        (height == null || "".equals(height) || "0".equals(height)))
            getMessFillOrNot();
    }

    public void initView() {
        mBleKitFramelayout = findViewById(R.id.fl_fit_blekit_content);
    }

    public void initData(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    /*1，引导页，2，数据列表页*/
    public void openFragment(int type) {
        // Type 1 shows the guide web page, with its address passed in the "url" argument; type 2
        // shows the data list from FitBlekitHaveDataListFragment.getInstance(). Both run the
        // profile check.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch (type) {
            case 1:

                Bundle bundle = new Bundle();
                bundle.putString("url", UserWebViewUrl.fitBlekitEnter);
                fragment = new FitBleKitWebviewFragment();
                fragment.setArguments(bundle);
                popDialogOrNot();
                break;
            case 2:
                fragment = FitBlekitHaveDataListFragment.getInstance();
                popDialogOrNot();
                break;
            default:
                break;
        }
        transaction.replace(R.id.fl_fit_blekit_content, fragment);
        // commitAllowingStateLoss lets the replace go through even when the network callback
        // arrives after the state was saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
        showContentView();
    }

    /*提示完善个人信息*/
    public void getMessFillOrNot() {
        // Confirm opens the message settings screen; cancel only closes the dialog.
        DialogHelper.showFillMesDialog(this, getString(R.string.prompt), getString(R.string.activity_fit_blekit_run_watch_fillownmessage),
                getString(R.string.activity_fit_blekit_run_watch_fillmessage_go), new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        MainNavigator.goToMessageSetting(FitBlekitHomeActivity.this);
                    }
                }, new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View view, CommonDialog dialog) {
                        return;
                    }
                });
    }


    public void getRoutPath() {
        // Picks the fragment from the server answer: has == 0 means no history and opens the guide
        // page (1), and any other value opens the data list (2).
        Call hasHistoryCall = FitBlekitService.hasHistory(new ApiCallback<FitBlekitHasHistoryBean>() {
            @Override
            public void onSuccess(FitBlekitHasHistoryBean fitBlekitHasHistoryBean) {
                showContentView();
                if (fitBlekitHasHistoryBean.getData().getHas() == 0) {
                    openFragment(1);
                } else {
                    openFragment(2);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Both an API error and a network failure replace the content with the page error
                // view.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                showPageErrorView();
            }
        });
        pend(hasHistoryCall);
    }
}
