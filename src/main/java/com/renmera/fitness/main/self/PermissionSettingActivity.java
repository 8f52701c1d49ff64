/*
 * Shows a list of permission explanations fetched from a remote exhibition-booth query, and sends
 * the user to this app's page in the system settings when the list is tapped. onCreate binds the
 * container view first and then starts the request, whose success callback rebuilds one row per
 * returned position. The lifecycle overrides only wrap their super calls with trace markers.
 */
package com.renmera.fitness.main.self;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.common.business.api.BusinessApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.constants.AppConstants;
import com.renmera.fitness.R;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

@Logable(id = "PermissionSettings")
public class PermissionSettingActivity extends BaseActivity {
    /**
     * Container that receives the inflated permission rows and also acts as the single tap target
     * for opening settings.
     */
    private LinearLayout llPermission;
    /**
     * Replaced with a new Intent on every tap; it is not read anywhere else in this class.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The true and false trace calls mark the start and end of the lifecycle work between
        // them.
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        ARouter.getInstance().inject(this);
        // initView must come before initData, because the request callback writes into
        // llPermission, which initView assigns.
        initView();
        initData();
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onCreate", false);
    }

    private void initData() {
        // The request is handed to pend, the base class's handler for it, together with a callback
        // that fills the list on success.
        pend(BusinessApi.getExhibitionBoothByScene(AppConstants.SCENE_SYSTEM_PERMISSION_PERMISSION, AppConstants.SYSTEM_PERMISSION, new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance entrance) {
                // Rows are rebuilt only if the first data entry exists; a null or empty data list
                // leaves the current rows untouched.
                if (entrance.getData() != null && !entrance.getData().isEmpty() && entrance.getData().get(0) != null) {
                    // Clearing first means a repeated successful response replaces the rows
                    // instead of appending duplicates.
                    llPermission.removeAllViews();
                    List<SmallPicEntrance.DataBean.PositionListBean> positionList = entrance.getData().get(0).getPositionList();
                    LayoutInflater inflater = LayoutInflater.from(PermissionSettingActivity.this);
                    // For example, three positions produce three rows, each titled by its name and
                    // described by its introduce text, in list order.
                    for (int i = 0; i < positionList.size(); i++) {
                        // Inflated against llPermission so the container's layout params apply,
                        // but not attached yet, because it is added explicitly after its texts are
                        // set.
                        ConstraintLayout item = (ConstraintLayout) inflater.inflate(R.layout.item_permission_setting, llPermission, false);
                        TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) item.findViewById(R.id.tv_content);
                        tvTitle.setText(positionList.get(i).getName());
                        tvContent.setText(positionList.get(i).getIntroduce());
                        llPermission.addView(item);
                    }
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Errors and failures go to the base callback only, so the list keeps whatever
                // rows it already had.
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));

    }

    private void initView() {
        llPermission = (LinearLayout) findViewById(R.id.ll_permission);
        // The listener is on the container, so a tap anywhere in the list opens settings, not a
        // per-permission screen.
        llPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Open this app's page in the system settings
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI such as package:<this app's package> tells the details screen
                // which app to show.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // The analytics click hooks run after startActivity and record the tapped view.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the start trace marker is recorded here, before the super call.
        ActivityAgent.onTrace("com.renmera.fitness.main.self.PermissionSettingActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
