/*
 * Shows a body composition result as a five-row list, with a date header, a start-test button and
 * an optional floating ad image. The result is either the current one or the one for the date
 * passed to newInstance. afterCreate reads that date, binds the views, registers on the event bus
 * and asks BodyCompositionPresenter to load. The presenter answers through refreshAll with the
 * result and through loadCustomerAd with the ad. refreshAll builds a fresh adapter and fills it
 * through updateUI, so the list stays empty until the first answer arrives. A
 * RefreshBodyCompositionEvent posted while the fragment is registered repeats the load with the
 * same date.
 */
package com.renmera.exerciseplan.feature.healthrecord.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.base.MVPBaseFragment;
import com.renmera.exerciseplan.bean.BodyCompositionDeleteEvent;
import com.renmera.exerciseplan.bean.BodyCompositionEvent;
import com.renmera.exerciseplan.bean.BodyCompositionLoadEvent;
import com.renmera.exerciseplan.bean.BodyCompositionRefreshEvent;
import com.renmera.exerciseplan.bean.BodyCompositionSaveEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.event.RefreshBodyCompositionEvent;
import com.renmera.exerciseplan.feature.healthrecord.presenter.BodyCompositionPresenter;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.BodyCompositionMainAdapter;
import com.renmera.exerciseplan.feature.healthrecord.contract.HealthRecordContract;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BodyCompositionFragment extends MVPBaseFragment<HealthRecordContract.HealthRecordView,BodyCompositionPresenter> implements HealthRecordContract.HealthRecordView {

    private RecyclerView recyclerView;
    private BodyCompositionMainAdapter mainAdapter;
    private List<ListItem> items = new ArrayList<>();
    /**
     * Same object that createPresenter hands to the base class, kept here so loadData can pass the
     * date argument to it.
     */
    private BodyCompositionPresenter presenter;
    private TextView tv_history;
    /**
     * Each instance holds its own date, read from the arguments set by newInstance.
     * Empty means the current record rather than a history view.
     */
    private String historyDate="";
    /**
     * Set in onAttach by casting the context, so the host must be an Activity; it is used for
     * navigation and for building the adapter and the layout manager.
     */
    private Activity mContext;

    private View top_history;
    private TextView tv_time;
    private ImageView iv_start_test_tip;
    private ImageView customerImg;
    /**
     * Preference key read in initView: while it reads false, the start-test tip image is made
     * visible.
     */
    private String START_TEST_TIP_KEY = "start_test_tip";
    public static final String LOG_TAG="BodyCompositionTest";

    /**
     * Static, so it holds the result most recently handed to refreshAll by any instance; only
     * non-null results are stored here.
     */
    public static QueryBodyComposition resultBean;

    /**
     * Receives every posted object. Only RefreshBodyCompositionEvent reloads, using this
     * instance's historyDate.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if (obj instanceof RefreshBodyCompositionEvent) {
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    protected BodyCompositionPresenter createPresenter() {
        presenter = new BodyCompositionPresenter();
        return presenter;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_frg_bodycomposition;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without arguments, historyDate keeps its empty default and means the current record. A
        // null date from newInstance(null) is also treated as empty by the TextUtils.isEmpty
        // checks here and in the presenter.
        if (getArguments() != null) {
            historyDate = getArguments().getString("historyDate");
        }
        initView(mRootView);
        // Registration is paired with the unregister in onDestroyView, so refresh events reach
        // loadData only while this fragment's view exists.
        EventBusManager.getInstance().register(this);
        initListener();
        // The date must be read above first, since loadData passes it on to the presenter.
        loadData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void initListener(){
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                ExercisePlanNavigator.gotoRecordHistoryActivity(mContext);
                LeoLog.logElementClick("HistoryClick",LOG_TAG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    private void loadData(){
        presenter.loadData(historyDate);
    }

    private void initData() {
        // A new adapter and layout manager are created on every refreshAll call, replacing the
        // previous ones. updateUI depends on this having run, because mainAdapter is null before
        // the first call.
        mainAdapter=new BodyCompositionMainAdapter(mContext,historyDate);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mainAdapter);
    }

    private void initView(View view) {
        iv_start_test_tip = view.findViewById(R.id.iv_start_test_tip);
        // The tip stays until the start-test button is tapped once; that tap stores true under
        // START_TEST_TIP_KEY and hides the tip.
        if (!mSP.getBoolean(START_TEST_TIP_KEY)) {
            iv_start_test_tip.setVisibility(View.VISIBLE);
        }
        top_history=view.findViewById(R.id.top_history);
        tv_time=view.findViewById(R.id.tv_time);
        tv_history=view.findViewById(R.id.tv_history);
        recyclerView=view.findViewById(R.id.recycleview);
        customerImg  = view.findViewById(R.id.iv_float_customer_img);
        view.findViewById(R.id.tv_start_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                mSP.setBoolean(START_TEST_TIP_KEY, true);
                iv_start_test_tip.setVisibility(View.GONE);
                ExercisePlanNavigator.gotoBodyTestNoteActivity(mContext);
                LeoLog.logElementClick("StartTestClick",LOG_TAG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Stores the date in the new instance's arguments, so other instances keep their own date.
     */
    public static BodyCompositionFragment  newInstance(String historyDate){
        BodyCompositionFragment fragment=new BodyCompositionFragment();
        Bundle args=new Bundle();
        args.putString("historyDate",historyDate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void refreshAll(QueryBodyComposition obj) {

        // Both branches rebuild the adapter and the rows, but only a non-null result is kept in
        // resultBean and only a non-null result can change the header.
        if (obj != null){//有体测结果
           resultBean = obj;

            // The header shows the record's date only when the response carries a non-empty one; a
            // result without a date hides the header.
            if(obj != null && obj.getData() != null && !TextUtils.isEmpty(obj.getData().getDate())){//如果有体测结果
                top_history.setVisibility(View.VISIBLE);
                tv_time.setText(obj.getData().getDate());
            }else {
                top_history.setVisibility(View.GONE);
            }
            initData();
            updateUI(obj);

        }else {//无体测结果
            initData();
            updateUI(null);
        }

        // This runs after the branch above, so when a history date is set the header stays hidden
        // even when the result has a date.
        if (!TextUtils.isEmpty(historyDate)){//如果是历史数据查看，直接隐藏历史数据入口
            top_history.setVisibility(View.GONE);
        }

        showContentView();
    }

    @Override
    public void loadCustomerAd(SceneAdvertisementResult.DataBean customerAd) {
        // A null ad hides the floating image; the presenter sends null for an empty list, an error
        // or a failure.
        if (customerAd == null){
            customerImg.setVisibility(View.GONE);
        }else {
            customerImg.setVisibility(View.VISIBLE);
            // The click is logged with the same fields as the exposure below, then the ad's link
            // is opened with source=ticeResult appended.
            customerImg.setOnClickListener(v -> {
                ViewExposureLogUtils.INSTANCE.clickLog("咨询广告块",
                        "定投",
                        "体测结果页",
                        customerAd.getAdvertisePlaceId(),
                        customerAd.getName(),
                        1,
                        customerAd.getLinkUrl());
                UrlRouter urlRouter = new UrlRouter(getContext());
                urlRouter.router(UrlUtils.appendParams(customerAd.getLinkUrl(), "source","ticeResult"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The placeholder mipmap default11 shows until the picture loads. exposureLog is
            // called once for each delivered ad, with the image view.
            ImageLoadFactory.getLoad().loadRoundImage(customerImg, customerAd.getPictureUrl(), 0, R.mipmap.default11);

            ViewExposureLogUtils.INSTANCE.exposureLog(customerImg,
                    "咨询广告块",
                    "定投",
                    "体测结果页",
                    customerAd.getAdvertisePlaceId(),
                    customerAd.getName(),
                    1,
                    customerAd.getLinkUrl());

        }

    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInResume) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInResume);
        if(isVisibleToUser){
            LeoLog.logPageEnter(LOG_TAG);
        }else{
            LeoLog.logPageExit(LOG_TAG);
        }
    }

    private void updateUI(QueryBodyComposition obj){
        // items is cleared first because the same list is reused on every refresh.
        items.clear();
        // Five rows, each wrapping the same result, which may be null; their order here is the
        // order handed to the adapter.
        items.add(new BodyCompositionRefreshEvent(obj));
        items.add(new BodyCompositionDeleteEvent(obj));
        items.add(new BodyCompositionEvent(obj));
        items.add(new BodyCompositionLoadEvent(obj));
        items.add(new BodyCompositionSaveEvent(obj));
        mainAdapter.update(items);

    }

}
