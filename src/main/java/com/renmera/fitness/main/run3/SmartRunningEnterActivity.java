/*
 * Entry screen for smart running. It reads optional opencode and code extras, asks
 * RunningLandingModel to load landing data for them, and renders each LiveData update through
 * RunningLandingAdapter. EventBus events toggle the footer image or tell the model that a run has
 * ended. The first update whose header reports openSuccess while the network is available fetches
 * the landing dialog once. Signed-out users are sent to login and the screen closes.
 */
package com.renmera.fitness.main.run3;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.event.FooterState;
import com.renmera.fitness.main.run3.adapter.RunningLandingAdapter;
import com.renmera.fitness.main.run3.viewmodel.RunningLandingModel;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/platform/runningEnter")
@Logable(id = "IntelligentRunning")
public class SmartRunningEnterActivity extends AbsActivity {
    private RunningLandingAdapter adapter;
    private RunningLandingModel viewModel;
    View loading;
    RecyclerView rv;
    ImageView iv_footer;
    String opencode;
    String code;

    private boolean hasFetchAd = false;


    @Subscribe
    public void onEvent(Object event) {
        // FooterState shows or hides the footer, and RunningPlaceholder marks the run as ended.
        // The null check covers events delivered after registration but before afterCreate creates
        // the view model.
        if (event instanceof FooterState) {
            LogUtils.d(TAG, "showActivityFooter:" + ((FooterState) event).showActivityFooter);
            iv_footer.setVisibility(((FooterState) event).showActivityFooter ? View.VISIBLE : View.GONE);
        } else if (event instanceof RunningPlaceholder) {
            if (viewModel != null) {
                viewModel.setRunningEnd();
            }
        }
    }

    /**
     * Static, so it is true from any instance's onStop until the next onStart.
     */
    public static boolean isInBackgroundRun = false;

    @Override
    protected void onStart() {
        super.onStart();
        isInBackgroundRun = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInBackgroundRun = true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_smart_running_new;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Retries with the same codes parsed at creation.
        loadData(opencode, code);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        ARouter.getInstance().inject(this);
        // Order matters here: extras are parsed before loadData uses them, and initView creates
        // the adapter before bindData's observer needs it.
        EventBusManager.getInstance().register(this);
        parseBundle();
        initView();
        viewModel = ViewModelProviders.of(this).get(RunningLandingModel.class);
        loadData(opencode, code);
        bindData(viewModel);
    }

    private void parseBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("opencode"))
                opencode = extras.getString("opencode");
            if (extras.containsKey("code"))
                code = extras.getString("code");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void bindData(RunningLandingModel viewModel) {
        viewModel.getLiveData().observe(this, runningLandingData -> {
            adapter.setData(runningLandingData);
            loading.setVisibility(View.GONE);

            // hasFetchAd limits the dialog fetch to one per activity instance. Updates without
            // openSuccess, or while offline, leave it unset, so a later update can still trigger
            // the fetch.
            if (!hasFetchAd && NetworkStatusHelper.hasNetworkAvailable()) {
                if (runningLandingData != null && runningLandingData.runningLandingHeaderData != null && runningLandingData.runningLandingHeaderData.openSuccess) {
                    AllDialogHelper.getAllDialog(this, "treadmillLanding");
                    hasFetchAd = true;
                }
            }

        });
    }

    private void initView() {
        loading = findViewById(R.id.loading);
        iv_footer = findViewById(R.id.iv_footer);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RunningLandingAdapter(this);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadData(String opencode, String code) {
        if (UserInfoManager.isLogin()) {
            // When signed out, the screen goes to login and finishes, so no data is requested.
            viewModel.loadData(opencode, code);
        } else {
            RouterHelper.goToLogin(this, getClass().getName());
            finish();
        }
    }
}
