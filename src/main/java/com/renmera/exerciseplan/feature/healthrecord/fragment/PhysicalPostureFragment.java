/*
 * Shows today's physical posture result as a two-row list, with a date header, a history link and
 * a button that opens a fixed in-app route. The adapter is built once in afterCreate and filled
 * with two rows wrapping null, so placeholder rows appear before the presenter answers.
 * PhysicalPosturePresenter queries today's date and, on success, calls refreshAll, which replaces
 * those rows with ones wrapping the result.
 */
package com.renmera.exerciseplan.feature.healthrecord.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.base.MVPBaseFragment;
import com.renmera.exerciseplan.bean.PhysicalPostureEvent;
import com.renmera.exerciseplan.bean.PhysicalPostureRefreshEvent;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture.PhysicalPostureMainAdapter;
import com.renmera.exerciseplan.feature.healthrecord.presenter.PhysicalPosturePresenter;
import com.renmera.exerciseplan.feature.healthrecord.contract.PhysicalPostureContract;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhysicalPostureFragment extends MVPBaseFragment<PhysicalPostureContract.PhysicalPostureView,PhysicalPosturePresenter> implements PhysicalPostureContract.PhysicalPostureView {

    private RecyclerView recyclerView;
    private PhysicalPostureMainAdapter mainAdapter;
    private List<ListItem> items = new ArrayList<>();
    private PhysicalPosturePresenter presenter;
    private Activity mContext;
    private TextView tv_history;
    private TextView tv_time;

    private View top_history;
    public static final String LOG_TAG="PhysicalEnergyEvaluation";
    /**
     * Static, and overwritten by every refreshAll call, including with null.
     */
    public static QueryPhysicalPostureBean resultBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; mContext feeds the adapter, the layout manager, the
        // navigator and the router.
        mContext = (Activity) context;
    }

    @Override
    protected PhysicalPosturePresenter createPresenter() {
        presenter = new PhysicalPosturePresenter();
        return presenter;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_frg_physical_assess;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView(mRootView);
        // initData must follow initView, which binds recyclerView. It must also precede loadData,
        // since refreshAll updates mainAdapter without creating it.
        initData();
        initListener();
        loadData();
    }

    private void loadData() {
        presenter.loadData();
    }

    private void initData() {
        mainAdapter=new PhysicalPostureMainAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mainAdapter);
        // Rows start as placeholders wrapping null; refreshAll clears them and re-adds the same
        // two row types with the result.
        items.add(new PhysicalPostureEvent(null));
        items.add(new PhysicalPostureRefreshEvent(null));
        mainAdapter.update(items);


    }

    private void initListener(){
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                ExercisePlanNavigator.gotoPostureHistoryActivity(mContext);
                LeoLog.logElementClick("HistoryClick",LOG_TAG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This view is looked up from mRootView here rather than in initView; the route string is
        // fixed and does not depend on the loaded result.
        mRootView.findViewById(R.id.tv_start_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(mContext);
                urlRouter.router("lekefitness://app.renmera.com/privateCoach/hasBuyCourse");
                LeoLog.logElementClick("CoachGuideClick",LOG_TAG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void initView(View view) {
        top_history=view.findViewById(R.id.top_history);
        tv_history=view.findViewById(R.id.tv_history);
        tv_time=view.findViewById(R.id.tv_time);
        recyclerView=view.findViewById(R.id.recycleview);
    }



    @Override
    public void refreshAll(QueryPhysicalPostureBean obj) {

        // A missing result, missing data or empty date hides the header; otherwise the header
        // shows the date text from the response.
        if(obj != null && obj.getData() != null && !TextUtils.isEmpty(obj.getData().getDate())){
            top_history.setVisibility(View.VISIBLE);
            tv_time.setText(obj.getData().getDate());
        }else {
            top_history.setVisibility(View.GONE);
        }
        resultBean = obj;

        // Clearing is required because initData already put two placeholder rows into this same
        // list; without it the list would grow to four rows.
        items.clear();
        items.add(new PhysicalPostureEvent(obj));
        items.add(new PhysicalPostureRefreshEvent(obj));
        mainAdapter.update(items);
        showContentView();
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

    /**
     * Takes no arguments, so every instance loads today's record.
     */
    public static PhysicalPostureFragment newInstance(){
        PhysicalPostureFragment fragment=new PhysicalPostureFragment();
        return fragment;
    }
}
