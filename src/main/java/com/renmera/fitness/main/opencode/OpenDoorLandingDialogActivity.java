/*
 * Fetches a scan-code result and a scene advertisement in parallel, then opens this activity to
 * show the results in a dialog. The two callbacks share state through static fields. Each callback
 * records its outcome and calls addViewToMainActivity, which acts only when both requests have
 * finished and an ad was received. It then passes the ad and any scan data as extras to start, and
 * finishes the calling activity. onCreate hands those extras to WelcomeToHomeAdsDialog, and
 * onDestroy clears the static state for the next run.
 */
package com.renmera.fitness.main.opencode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.business.api.AppApi;
import com.renmera.business.constants.AppConstants;
import com.renmera.exerciseplan.bean.ScanCodeBean;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.dialog.WelcomeToHomeAdsDialog;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;

import okhttp3.Request;

public class OpenDoorLandingDialogActivity extends AppCompatActivity {
    private static final String TAG = "odlda";

    /**
     * Holds the ad payload. Being static, it is reachable from callbacks that outlive the calling
     * activity.
     */
    private static SceneAdvertisementResult.SceneAdvertisementBean sceneAdvertisementBean;
    private static ScanCodeBean mScanCodeBean;
    /**
     * The two done flags are set by the callbacks and read together in addViewToMainActivity. Both
     * must be true before anything launches.
     */
    private static boolean mIsScanCodeDone = false;
    private static boolean mIsGetAdDone = false;

    /**
     * Clears any result and flags left from an earlier run before both requests start, so stale
     * values cannot complete the launch check.
     */
    public static void show(Activity activity) {
        sceneAdvertisementBean = null;
        mScanCodeBean = null;
        mIsScanCodeDone = false;
        mIsGetAdDone = false;
        OpenDoorLandingDialogActivity.getScancode(activity);
        getSuspendViewAd(activity);
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OpenDoorLandingDialogActivity.class);
        // The bundle built in addViewToMainActivity carries "adData" and, when present,
        // "scanCodeData".
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d(TAG, "onCreate");
        // The dialog is built from the launch extras, so it receives exactly what
        // addViewToMainActivity put in the bundle.
        WelcomeToHomeAdsDialog
                .newInstance(getIntent().getExtras())
                .show(getSupportFragmentManager(), "welcomeToHomeAdsDialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        // Resets the shared state so a later show call begins from an empty state.
        sceneAdvertisementBean = null;
        mScanCodeBean = null;
        mIsScanCodeDone = false;
        mIsGetAdDone = false;
        super.onDestroy();

        LogUtils.d(TAG, "onDestroy");
    }

    /**
     * 扫描开关门码
     */
    private static void getScancode(Activity activity) {
        // Error, failure and success all mark the scan as done. A failed scan still lets the
        // dialog open, just without scan data.
        SportTabApi.scanCode(new ApiCallback<ScanCodeBean>() {

            @Override
            public void onError(ApiResponse error) {
                mIsScanCodeDone = true;
                addViewToMainActivity(activity);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                mIsScanCodeDone = true;
                addViewToMainActivity(activity);
            }

            @Override
            public void onSuccess(ScanCodeBean result) {
                mIsScanCodeDone = true;
                mScanCodeBean = result;
                addViewToMainActivity(activity);
            }
        });

    }

    private static void getSuspendViewAd(Activity activity) {
        // Only a success with a non-null result sets mIsGetAdDone. Without that, the check in
        // addViewToMainActivity never passes and nothing is launched.
        AppApi.getSceneAd(AppConstants.SCENE_SPORT_TAB, "doorLandAd", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                if (result != null) {
                    mIsGetAdDone = true;
                    sceneAdvertisementBean = result.getData();
                    addViewToMainActivity(activity);
                }
            }
        });
    }

    private static void addViewToMainActivity(Activity activity) {
        LogUtils.d(TAG, "addViewToMainActivity, start mIsGetAdDone:" + mIsGetAdDone + " | mIsScanCodeDone:" + mIsScanCodeDone);
        // Whichever callback arrives second gets past this check. The first one returns here
        // because its partner's flag is still false.
        if (sceneAdvertisementBean == null || !mIsGetAdDone || !mIsScanCodeDone) {
            return;
        }
        // Clearing both flags means any later call returns at the check above, so the activity is
        // started at most once per show.
        mIsGetAdDone = false;
        mIsScanCodeDone = false;
        LogUtils.d(TAG, "addViewToMainActivity, enter and reset mIsGetAdDone:" + mIsGetAdDone + " | mIsScanCodeDone:" + mIsScanCodeDone);

        LeoLog.logPageEnter("Sports_StoreLayer");

        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("adData", sceneAdvertisementBean);
            // Scan data is optional; a failed scan leaves mScanCodeBean null and the key is
            // omitted.
            if (mScanCodeBean != null) {
                bundle.putSerializable("scanCodeData", mScanCodeBean.getData());
            }
            if (activity != null) {
                OpenDoorLandingDialogActivity.start(activity, bundle);
                // The caller is finished after the new activity is started, and only if it is not
                // already finishing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
