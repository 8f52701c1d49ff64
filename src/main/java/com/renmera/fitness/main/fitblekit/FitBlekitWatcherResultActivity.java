/*
 * Shows a heart-rate result report inside a web view fragment. On creation it binds the views,
 * reads heartId and type from the intent, and opens fragment 2. That fragment gets a report URL
 * built from heartId and type, passed in its arguments under "url". A later intent only refreshes
 * heartId and type, because the URL is built only inside openFragment.
 */
package com.renmera.fitness.main.fitblekit;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.AbsActivity;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.fragment.FitBleKitWebviewFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Route(path = "/heartRate/rateResult")
public class FitBlekitWatcherResultActivity extends AbsActivity {
    private FrameLayout mBleKitFramelayout;
    private ImageView backImage;
    private RelativeLayout titleBarRel;

    /**
     * Package-private so the generated injector in the same package can assign it.
     */
    String heartId;

    int type;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData must run before openFragment, because the URL is built from the heartId and
        // type it sets.
        initView();
        initData(getIntent());
        openFragment(2);
    }

    public void initView() {
        mBleKitFramelayout = findViewById(R.id.fl_fit_blekit_content);
        backImage = findViewById(R.id.iv_fit_blekit_result_img);
        titleBarRel = findViewById(R.id.rl_fit_blekit_rl);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to two analytics trackers, one on each side of finish().
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public void initData(Intent intent) {
        // A null intent falls back to the activity's own intent, so initData(null) rereads the
        // launch extras.
        Intent temp = (null == intent ? getIntent() : intent);
        Bundle mBundle = temp.getExtras();
        if (null != mBundle) {
            // getString returns null when "heartId" is missing, so an old id is replaced rather
            // than kept.
            heartId = mBundle.getString("heartId");
            // Unlike heartId, type keeps its previous value (0 until first set) when the key is
            // missing.
            if (mBundle.containsKey("type")) {
                type = mBundle.getInt("type");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // The status bar is made translucent before the content view is set, which the base
            // class's beforeSetContentView hook allows.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // The inherited isSetStatusBar flag is cleared after the base behaviour runs.
        isSetStatusBar = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fit_blekit_watcher_result;
    }


    public void openFragment(int tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        switch (tag) {
            case 2:
                // For example, heartId "h1" and type 1 give fitBlekitReport followed by
                // "h1&type=1", so fitBlekitReport must already end where the id value begins.
                String url = UserWebViewUrl.fitBlekitReport + heartId + "&type=" + type;
                Bundle mBundle = new Bundle();
                mBundle.putString("url", url);
                fragment = new FitBleKitWebviewFragment();
                fragment.setArguments(mBundle);
                break;
            default:
                break;
        }
        fragmentTransaction.replace(R.id.fl_fit_blekit_content, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
        showContentView();
    }

}
