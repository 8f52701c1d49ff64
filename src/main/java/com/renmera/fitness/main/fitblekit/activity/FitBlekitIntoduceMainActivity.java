/*
 * Asks the server whether the user has any history and fills the frame with one of two fragments.
 * afterCreate binds the frame and then calls getRoutPath. When has equals 0, getRoutPath opens the
 * web introduction at the fitBlekitEnter URL, and otherwise it opens the data list. Opening either
 * fragment also checks the account: a logged-out user is sent to login, and a profile missing
 * birthday, sex or height triggers a dialog that leads to message settings. A failed request shows
 * the page error view instead.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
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

import okhttp3.Request;

/**
 * 功能：sense介绍主页面，内含两个fragment
 */
public class FitBlekitIntoduceMainActivity extends AbsActivity {
    /**
     * Container whose id is used as the target of the fragment replace in openFragment.
     */
    private FrameLayout mBleKitFramelayout;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData(getIntent());
        getRoutPath();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fit_blekit_home;
    }

    public void popDialogOrNot() {
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        // Login is checked before any field of userDetail is read.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, getClass().getName());
        } else {
            String userBirthday = userDetail.getBirthday();
            String sex = userDetail.getSex();
            String height = userDetail.getHeight();
            // A single missing value is enough to show one dialog, however many are missing. For
            // example, a birthday of "0000-00-00" with a valid sex and height still shows the
            // prompt.
            boolean needGo = false;
            if (userBirthday == null || "".equals(userBirthday) || "0000-00-00".equals(userBirthday)) {
                needGo = true;
            }
            if (sex == null || "".equals(sex) || "0".equals(sex)) {
                needGo = true;
            }
            if (height == null || "".equals(height) || "0".equals(height)) {
                needGo = true;
            }
            if (needGo) {
                getMessFillOrNot();
            }
        }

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

    /**
     * Only types 1 and 2 create a fragment, and getRoutPath passes only those two values.
     */
    public void openFragment(int type) {
        Fragment fragment = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 1:
                // The web fragment receives the page to load through the "url" argument.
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
        }
        fragmentTransaction.replace(R.id.fl_fit_blekit_content, fragment);
        // Committing while allowing state loss lets a late network callback change fragments even
        // after the activity has saved its state. The change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        showContentView();

    }

    public void getMessFillOrNot() {
        // The confirm button opens message settings. The cancel listener does nothing, so
        // cancelling only closes the dialog.
        DialogHelper.showFillMesDialog(this, getString(R.string.prompt), getString(R.string.activity_fit_blekit_run_watch_fillownmessage)
                , getString(R.string.activity_fit_blekit_run_watch_fillmessage_go), new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog customDialog) {
                        MainNavigator.goToMessageSetting(FitBlekitIntoduceMainActivity.this);
                    }
                }, new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View view, CommonDialog customDialog) {
                    }
                });
    }


    public void getRoutPath() {
        pend(FitBlekitService.hasHistory(new ApiCallback<FitBlekitHasHistoryBean>() {

            @Override
            public void onSuccess(FitBlekitHasHistoryBean result) {
                showContentView();
                // A value of 0 means no history and shows the introduction. Any other value, for
                // example 1, shows the record list.
                if (result.getData().getHas() == 0) {
                    openFragment(1);
                } else {
                    openFragment(2);
                }
            }

            @Override
            public void onError(ApiResponse rst) {
                super.onError(rst);
                // Both the error and the failure path show the error view without adding any
                // fragment.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                showPageErrorView();
            }
        }));
    }
}
