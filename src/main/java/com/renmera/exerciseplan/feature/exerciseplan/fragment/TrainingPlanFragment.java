/*
 * Lists a training plan's courses from a result passed in through the constructor; the fragment
 * makes no network call of its own. On first view creation it binds the widgets and attaches an
 * adapter backed by trainningList. It then copies the plan list into that list, numbers each entry
 * and notifies the adapter. An empty or missing plan replaces the list with the empty layout. The
 * apply-coach view opens the purchased-course page, adding coachId as a query parameter when it is
 * set.
 */
package com.renmera.exerciseplan.feature.exerciseplan.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseFragment;
import com.common.business.router.UrlRouter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.bean.TrainningListBean;
import com.renmera.exerciseplan.feature.exerciseplan.adapter.CoursePlanListAdapter;
import com.renmera.exerciseplan.view.WrapHeightViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanFragment extends BaseFragment {
    private int   fragmentID = 0;
    private WrapHeightViewPager viewPager;
    private View  empty_layout;
    private View  ll_apply_coach;
    private TextView       tv_title;
    private View rootView;
    private ExercisePlanResultBean resultBean;
    private RecyclerView                           recycleview;
    private List<TrainningListBean>                trainningList;
    private CoursePlanListAdapter                  adapter;
    /**
     * Set in onAttach by casting the context, so the host must be an Activity. It is used for the
     * adapter, the layout manager and routing.
     */
    private Activity activity;

    private String coachId;


    public TrainingPlanFragment() {
    }

    /**
     * resultBean is held only in this field and is not saved. After recreation through the no-arg
     * constructor, showData finds it null and shows the empty view.
     */
    public TrainingPlanFragment(WrapHeightViewPager viewPager, int fragmentID, ExercisePlanResultBean resultBean,String coachId) {
        this.viewPager = viewPager;
        this.fragmentID = fragmentID;
        this.resultBean = resultBean;
        this.coachId = coachId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and populating run once; later calls return the cached root view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.exercise_frg_trainingplan, container, false);
            if(viewPager!=null){
                viewPager.setObjectForPosition(rootView, fragmentID);
            }
            // initView must run first, because it creates trainningList and the adapter that
            // showData fills and notifies.
            initView(rootView);
            showData();
        }
        return rootView;
    }




    private void showData() {
        // Skips all population when the fragment is not attached or no activity was recorded.
        if (isAdded() && activity != null) {
            if(resultBean==null){
                showEmptyView();
                return;
            }

            // The list is cleared and refilled in place because the adapter holds this same list
            // instance.
            trainningList.clear();
            if (null != resultBean && null!= resultBean.getData()) {
                ExercisePlanResultBean.PlanData data = resultBean.getData();

                if(data.getPlanList()!=null){
                    trainningList.addAll(data.getPlanList());
                }

                //显示序号
                if (trainningList.size() > 0) {
                    // Serial numbers are 1-based strings, so three plans get "1", "2" and "3".
                    for (int index = 0; index < trainningList.size(); index++) {
                        trainningList.get(index).setSerialNumber("" + (index + 1));
                    }
                } else {
                    // An empty plan list still reaches initListener below, so the apply-coach
                    // click works in the empty state.
                    showEmptyView();
                }

                initListener(data);
            } else {
                showEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        recycleview.setVisibility(View.GONE);
    }

    /**
     * This is wired only when the result has data. With a null result or null data, the view gets
     * no click listener.
     */
    private void initListener(final ExercisePlanResultBean.PlanData data) {
        ll_apply_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A null or empty coachId opens the page without the query parameter.
                if(TextUtils.isEmpty(coachId)){
                    new UrlRouter(activity).router("fitapp://app.example/privateCoach/hasBuyCourse");
                }
                else {
                    new UrlRouter(activity).router("fitapp://app.example/privateCoach/hasBuyCourse?coachId="+ coachId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(View view) {
        empty_layout = view.findViewById(R.id.empty_layout);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        ll_apply_coach = view.findViewById(R.id.ll_apply_coach);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        trainningList = new ArrayList<>();
        adapter = new CoursePlanListAdapter(activity, trainningList);
        recycleview.setLayoutManager(new LinearLayoutManager(activity));
        recycleview.setAdapter(adapter);
    }

}
