/*
 * Hosts the sport tab page: a pull-to-refresh RecyclerView fed by SporttabViewModel, a floating
 * banner, a suspended ad view and a title bar whose background and status-bar style follow the
 * scroll offset. afterCreate registers on the event bus, reads an optional runningId argument,
 * builds views and listeners, observes the view model's response and requests dialog data. List
 * data is fetched when the page becomes visible to a logged-in user, on reload and after a
 * pull-to-refresh. A RunningInfo2 bus event with a non-empty running id requests dialog data
 * again, and responses carrying a data array go to a popup helper and the floating banner.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.common.business.utm.UtmTracker;
import com.google.gson.JsonObject;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.model.RunningInfo2;
import com.renmera.exerciseplan.feature.sporttab.adapter.SporttabMainAdapter;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.ui.CalendarPopupHelper;
import com.renmera.exerciseplan.feature.sporttab.view.SportFloatBanner;
import com.renmera.exerciseplan.feature.sporttab.view.SportTabSuspendAdView;
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SporttabViewModel;
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses;
import com.renmera.exerciseplan.util.AppConfig;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class SportTabFragment extends AbsFragment {

    private SporttabViewModel sporttabViewModel;
    private SportTabResponses sporttabMergeResponse;
    private RecyclerView rv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SporttabMainAdapter sporttabMainAdapter;
    private int mainActivityIndex;


    boolean isLoginWhenPause = false;
    /**
     * Counts visible transitions: the first one leaves tracking data alone, and each later one
     * clears it through clearExceptRelease.
     */
    private int mResumeCount = 0;
    /**
     * 是否显示底部浮层, 这个值是静态的，全局有效
     */
    public static String showBottomFloatLayer = "";

    /**
     * Taken from the arguments or a bus event and passed to getDialog, which sets it to empty
     * again right after issuing the request.
     */
    private String runningId = "";
    private SportFloatBanner sportfloatbanner;

    private SportTabSuspendAdView iv_suspend_ad;
    private View view_statebar_holder;
    private View tv_sport_title;

    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof RunningInfo2) {
            runningId = ((RunningInfo2) o).getRunningId();
            // Events with a null or empty running id are ignored.
            if (!TextUtils.isEmpty(runningId)) {
                getDialog(runningId, false);
            }
        }
    }

    /**
     * Creates a fragment with no arguments, so parseBundle leaves runningId empty for this
     * instance.
     */
    public static SportTabFragment getInstance(int index) {
        SportTabFragment fragment = new SportTabFragment();
        return fragment;
    }


    private Activity mActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
    }


    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInvisible) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInvisible);
        if (isVisibleToUser) {
            // Pre-increment: the first visible pass yields 1 and skips the clear, and the second
            // yields 2 and clears.
            if (++mResumeCount > 1) {
                UtmTracker.getInstance().clearExceptRelease();
            }
            // Fetches only for a logged-in user; otherwise the list keeps whatever it showed
            // before.
            if (UserInfoManager.isLogin()) {
                loadData();
            }


            LeoLog.logPageEnter("Sports");

            //记录跳转来源
            GroupClassLogState.setActionAfterAppointmentFrom(GroupClassLogState.ActionAfterAppointmentFrom.MySports);
            // Set on every visible pass so that later screens see this page as their source.
            GroupClassLogState.setGroupClassListFrom(GroupClassLogState.GroupClassListFrom.MySports);


        } else {
            // Every hidden pass logs a page exit, pairing with the enter log above.
            LeoLog.logPageExit("Sports");
        }
    }


    /**
     * 获取弹框接口
     */
    public void getDialog(final String runningId, final boolean onlyRefreshFloatBanner) {
        // The callback reads the final parameter, not this field, so the later reset does not
        // change what the callback sees.
        this.runningId = runningId;
        SportTabApi.getSportTabDialog(runningId, new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                // Acts only on a JSON object whose data member is an array; anything else,
                // including null, is ignored.
                if (object != null && object.has("data") && object.get("data") != null && object.get("data").isJsonArray()) {
                    // When true, the popup is skipped and only the banner is updated; every caller
                    // in this class passes false.
                    if (!onlyRefreshFloatBanner) {

                        CalendarPopupHelper.dealDialogData(object, mActivity);
                    }
                    // Relies on initView having set sportfloatbanner, which afterCreate does
                    // before its own getDialog call.
                    sportfloatbanner.setData(runningId, object);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        });

        // 重置runningId
        this.runningId = "";
    }


    @Override
    protected void reloadData() {
        // A reload fetches without the login check used on the visibility path.
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_fragment_sporttab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: parseBundle must fill runningId before getDialog below, and initView
        // must create the banner and list views before listeners are attached.
        EventBusManager.getInstance().register(this);
        parseBundle();
        initView();
        initListener();

        // The view model is scoped to this fragment, so it survives configuration changes for this
        // same fragment.
        sporttabViewModel = ViewModelProviders.of(this).get(SporttabViewModel.class);
        sporttabViewModel.getLiveData().observe(this, response -> {
            // Null responses are ignored, so the adapter keeps its last data.
            if (response == null) {
                return;
            }
            sporttabMergeResponse = response;
            sporttabMainAdapter.setData(response);
        });


        getDialog(runningId, false);

        showContentView();
    }

    private void parseBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key defaults to empty, which getDialog still sends.
            String string = arguments.getString("runningId", "");
            this.runningId = string;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the login state at each pause.
        isLoginWhenPause = UserInfoManager.isLogin();
    }


    private void loadData() {
        // Results arrive only through the LiveData observer set in afterCreate, so afterCreate
        // must have run first.
        sporttabViewModel.fetchData();
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the spinner is stopped before the fetch starts, so it does
                // not wait for the response.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadData();
                    }
                }, 500);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so countY
                // tracks the net offset from the top.
                countY += dy;
                // For example, with specifyHeight at 132, offsets from 0 to 131 keep the bar
                // transparent with no title, and 132 or more show the title on a solid background.
                if (countY >= specifyHeight) {
                    // Phones that report dark mode support get a white bar with darkmode true;
                    // others get grey with darkmode false.
                    if (StatusBarUtils.isPhoneSupportDarkMode()) {
                        AppConfig.darkmode=true;
                        view_statebar_holder.setBackgroundColor(Color.WHITE);
                    }else {
                        view_statebar_holder.setBackgroundColor(Color.GRAY);
                        AppConfig.darkmode=false;
                    }
                    tv_sport_title.setVisibility(View.VISIBLE);
                }else {
                    view_statebar_holder.setBackgroundColor(Color.TRANSPARENT);
                    tv_sport_title.setVisibility(View.GONE);
                    AppConfig.darkmode=false;
                }
                // Applied on every scroll callback with the shared static AppConfig.darkmode, even
                // when the state has not changed.
                StatusBarUtils.setWindowLightBar(mActivity, AppConfig.darkmode);
            }
        });
    }

    private Animation animIn;

    private void initView() {
        animIn = AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
        view_statebar_holder = findViewById(R.id.view_statebar_holder);
        tv_sport_title = findViewById(R.id.tv_sport_title);
        sportfloatbanner = (SportFloatBanner) findViewById(R.id.sportfloatbanner);
        iv_suspend_ad = (SportTabSuspendAdView) findViewById(R.id.iv_suspend_ad);
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.switchLayout);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        sporttabMainAdapter = new SporttabMainAdapter(mActivity);
        rv.setAdapter(sporttabMainAdapter);
        sporttabMainAdapter.notifyDataSetChanged();
    }

    /**
     * 悬浮广告
     *
     * @param imgUrl
     * @param linkUrl
     */
    public void setSuspendAd(String imgUrl, String linkUrl) {
        // Needs initView to have run, because iv_suspend_ad is only assigned there.
        iv_suspend_ad.setData(mActivity, imgUrl, linkUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unregister sits in onDestroyView, while registration happens in afterCreate.
        EventBusManager.getInstance().unregister(this);
    }

    public void setCurrentIndex(int mainActivityIndex) {
        this.mainActivityIndex = mainActivityIndex;
    }

    /**
     * Changed only by scroll deltas; refreshing does not reset it.
     */
    private int countY = 0;

    /**
     * Computed once in the field initializer by converting 44 dp to pixels with DensityUtils.
     */
    private int specifyHeight = DensityUtils.dip2px(44);
}
