/*
 * Shows the success page reached after a device is bound by hand, and lets the user leave the
 * binding flow or unbind the device. initView reads the device id and kind from the launching
 * intent into currentDevice and currentKind, and the unbind dialog and the network call both use
 * them later. The back arrow, the next button and the system back key all go through
 * finishAllPage, which closes every activity of the binding flow. Unbinding starts from a
 * confirmation dialog whose confirm button calls unbind, and on success the user is sent to the
 * step-2 page that matches the kind.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.PhysiqueUserInfoChildrenActivity;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

/**
 * 功能：连接成功页面
 */

public class FitBlekitHandStep3Activity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvFitHandStep3BackImg;
    private TextView mTvFitHandStep3Tv;
    private RelativeLayout mRlFitHandStep3Rl;
    private LinearLayout mLinFitHandStep3Lin;
    private ImageView mMainImgFitHandStep3;
    private TextView mTvFitHandStep3Desc;
    private View mViewFitHandStep3Line;
    private TextView mViewFitHandStep3Minedevice;
    private TextView mTvFitHandStep3Title;
    private ImageView mTvFitHandStep3Connected;
    private RelativeLayout mLinFitHandStep3Connected;
    private View mViewFitHandStep3Line2;
    private StateButton mSbFitHandStep3Nextbtn;
    /**
     * Device id taken from the "deviceid" extra. It stays null unless both extras are present, and
     * it is then passed unchanged to the dialog and to unBind.
     */
    private String currentDevice;
    /**
     * Device kind taken from the "devicekind" extra. After an unbind, "1" leads back to hand step
     * 2, "0" leads to FitKit step 2, and any other value navigates nowhere.
     */
    private String currentKind;
    private RelativeLayout unbindRel;
    /**
     * Built on the first unbind tap and reused afterwards, so its text stays fixed from that first
     * call.
     */
    private CommonDialog customDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_hand_step3);
        initView();
    }

    private void initView() {
        mIvFitHandStep3BackImg = findViewById(R.id.iv_fit_hand_step3_back_img);
        mTvFitHandStep3Tv = findViewById(R.id.tv_fit_hand_step3_tv);
        mRlFitHandStep3Rl = findViewById(R.id.rl_fit_hand_step3_rl);
        mLinFitHandStep3Lin = findViewById(R.id.lin_fit_hand_step3_lin);
        mMainImgFitHandStep3 = findViewById(R.id.main_img_fit_hand_step3);
        mTvFitHandStep3Desc = findViewById(R.id.tv_fit_hand_step3_desc);
        mViewFitHandStep3Line = findViewById(R.id.view_fit_hand_step3_line);
        mViewFitHandStep3Minedevice = findViewById(R.id.view_fit_hand_step3_minedevice);
        mTvFitHandStep3Title = findViewById(R.id.tv_fit_hand_step3_title);
        mTvFitHandStep3Connected = findViewById(R.id.tv_fit_hand_step3_connected);
        mLinFitHandStep3Connected = findViewById(R.id.lin_fit_hand_step3_connected);
        mViewFitHandStep3Line2 = findViewById(R.id.view_fit_hand_step3_line2);
        mSbFitHandStep3Nextbtn = findViewById(R.id.sb_fit_hand_step3_nextbtn);
        unbindRel = (RelativeLayout) findViewById(R.id.rel_fit_hand_step3_unbind);

        // Every view gets this listener, but onClick acts only on the back image, the next button
        // and the unbind row. Clicks on the other views just pass through the two tracking calls.
        mIvFitHandStep3BackImg.setOnClickListener(this);
        mTvFitHandStep3Tv.setOnClickListener(this);
        mRlFitHandStep3Rl.setOnClickListener(this);
        mLinFitHandStep3Lin.setOnClickListener(this);
        mMainImgFitHandStep3.setOnClickListener(this);
        mTvFitHandStep3Desc.setOnClickListener(this);
        mViewFitHandStep3Line.setOnClickListener(this);
        mViewFitHandStep3Minedevice.setOnClickListener(this);
        mTvFitHandStep3Title.setOnClickListener(this);
        mTvFitHandStep3Connected.setOnClickListener(this);
        mLinFitHandStep3Connected.setOnClickListener(this);
        mViewFitHandStep3Line2.setOnClickListener(this);
        mSbFitHandStep3Nextbtn.setOnClickListener(this);
        unbindRel.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both keys must be present. If only one is present, both fields stay null and the
            // title keeps its layout text.
            if (bundle.containsKey("deviceid") && bundle.containsKey("devicekind")) {
                currentDevice = bundle.getString("deviceid");
                currentKind = bundle.getString("devicekind");
                // Concatenating with an empty string always passes a String to setText, so a null
                // value stored under the key is shown as "null".
                mTvFitHandStep3Title.setText("" + currentDevice);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tracking calls before and after the switch run for every click, whether or not a
        // case matches.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fit_hand_step3_back_img:
                finishAllPage();
                break;
            case R.id.sb_fit_hand_step3_nextbtn:
                finishAllPage();
                break;
            case R.id.rel_fit_hand_step3_unbind:
                // The second argument is the prompt text of the dialog, and the first is shown as
                // the device name.
                showUnBindDialog(currentDevice, getString(R.string.fitblekit_unbind_str));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void unbind() {
        pend(FitBlekitService.unBind(currentDevice, currentKind, new ApiCallback<FitBlekitHistoryBindingBean>() {

            @Override
            public void onSuccess(FitBlekitHistoryBindingBean result) {
                // Comparing against the literal avoids a NullPointerException when currentKind is
                // null. In that case nothing happens and this page stays open. The body of the
                // result is not read.
                if ("1".equals(currentKind)) {
                    MainNavigator.goToHandStep2Activity(FitBlekitHandStep3Activity.this);
                } else if ("0".equals(currentKind)) {
                    MainNavigator.goToFitKitStep2Activity(FitBlekitHandStep3Activity.this);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                // A failed request only shows a toast. The user stays on this page and can tap
                // unbind again.
                ToastUtils.showShort("网络异常");
            }

        }));
    }

    public void showUnBindDialog(String deviceName, String way) {
        // Because the dialog is created only once, later calls reuse the deviceName and way from
        // the first call.
        if (customDialog == null) {
            customDialog = DialogHelper.showConnectDialog(FitBlekitHandStep3Activity.this, deviceName, way
                    , getString(R.string.fitblekit_hand_step3_wrongclick), getString(R.string.fitblekit_hand_step3_sure), new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog customDialog) {
                            // Confirming only starts the request, and navigation waits for its
                            // success callback.
                            unbind();
                        }
                    });
        }
        customDialog.show();

    }

    @Override
    public void onBackPressed() {
        // The base class finishes this activity first. finishAllPage then closes the rest of the
        // flow and calls finish once more.
        super.onBackPressed();
        finishAllPage();
    }

    public void finishAllPage() {
        // Each activity of the flow is closed by class through AppManager, including this class,
        // and the final finish() closes this instance as well.
        AppManager.getAppManager().finishActivity(FitBlekitBindingByHandForHandActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitHandStep1Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitHandStep2Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitHandStep3Activity.class);
        AppManager.getAppManager().finishActivity(PhysiqueUserInfoChildrenActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitSelectEquipmentActivity.class);
        finish();
    }
}
