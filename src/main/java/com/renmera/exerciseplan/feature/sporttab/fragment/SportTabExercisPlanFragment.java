/*
 * Shows up to three recommended training plans in a horizontal list, with "see more" links and
 * item taps leading to plan screens. onCreateView inflates and wires the views once, registers on
 * the event bus and requests the plans; a PlanRefreshEvent requests them again. With a network,
 * the API response updates the list, and the first response of this instance is also serialized to
 * a cache on a background executor. Without a network, a CacheReadTask reads that cache under the
 * same key and passes it to updateUI. onDestroy unregisters from the bus and cancels a pending
 * cache read.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.common.business.utils.AppExecutor;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BaseRequestBean;
import com.renmera.exerciseplan.common.EasyAsyncTask;
import com.renmera.exerciseplan.feature.sporttab.adapter.ExercisePlanHorizontalAdapter;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.feature.sporttab.cache.SportTabCourseCache;
import com.renmera.exerciseplan.feature.sporttab.data.PlanRefreshEvent;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SerializableUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 运动页-推荐训练计划
 */

public class SportTabExercisPlanFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls: while non-null, later calls return the same view without
     * inflating again, registering again or reloading.
     */
    private View rootView;
    private RecyclerView recycleview;
    private View view_content;
    private ExercisePlanHorizontalAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; updateUI changes it in place, and click
     * handling indexes into it.
     */
    private ArrayList<ExercisePlanResultBean.DataBean.PlanListBean> list;
    /**
     * Cap on shown plans: a response with 5 plans shows the first 3, while one with 2 plans shows
     * both.
     */
    private static final int MAX_SHOW_NUM = 3;
    private Activity mActivity;
    private SportTabCourseCache mSportTabCourseCache = new SportTabCourseCache();
    /**
     * Pending offline cache read. The task clears it when it finishes or fails, and onDestroy
     * cancels it if it is still set.
     */
    private AsyncTask mReadTask;

    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof PlanRefreshEvent) {
            getExercisePlanList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This guard means setup runs only on the first call for this instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.exercise_fragment_sporttab_exerciseplan, container, false);
            // Registration happens once per instance, paired with the unregister in onDestroy.
            EventBusManager.getInstance().register(this);
            initView();
            initListener();
            getExercisePlanList();
        }
        return rootView;
    }

    /**
     * 获取训练计划
     */
    public void getExercisePlanList() {
        // Network availability picks the source: the live API when a network is present, otherwise
        // the locally serialized cache.
        if (NetworkStatusHelper.hasNetworkAvailable()) {
            BaseRequestBean bean = new BaseRequestBean();
            bean.setUserId("");
            // Only onSuccess is overridden, so errors and failures go to ApiCallback's own
            // handling and nothing here changes the list for them.
            SportTabApi.gethomePagePlan(bean, new ApiCallback<ExercisePlanResultBean>() {
                @Override
                public void onSuccess(final ExercisePlanResultBean object) {
                    // The cache holder is nulled when its first background write is scheduled. So only the
                    // first successful response of this instance is persisted, while later
                    // responses still update the UI.
                    if (mSportTabCourseCache != null) {
                        final SportTabCourseCache cache = mSportTabCourseCache;
                        mSportTabCourseCache = null;
                        cache.exercisePlanResultBean = object;
                        AppExecutor.getInstance().executorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the shared executor and writes under the same key that
                                // CacheReadTask reads.
                                SerializableUtils.serializableOut(cache, "SPORT_TAB_EXERCISE_PLAN_CACHE_KEY");
                            }
                        });
                    }
                    // The UI is updated whether or not this response was cached.
                    updateUI(object);
                }
            });
        } else {
            mReadTask = new CacheReadTask(this).start();
        }
    }

    private void updateUI(ExercisePlanResultBean object) {
        // A null response or null data leaves the view unchanged; only a present but null or empty
        // plan list hides the content area.
        if (null != object && null != object.getData()) {
            List<ExercisePlanResultBean.DataBean.PlanListBean> planListList = object.getData().getPlanList();
            if (null != planListList && !planListList.isEmpty()) {
                // Cleared only once new items are known, so an empty result keeps the old items in
                // the adapter while hiding their container.
                list.clear();
                if (planListList.size() > MAX_SHOW_NUM) {
                    for (int i = 0; i < MAX_SHOW_NUM; i++) {
                        list.add(planListList.get(i));
                    }
                } else {
                    list.addAll(planListList);
                }
                // The adapter must be notified after the in-place change, because it holds the
                // same list.
                adapter.notifyDataSetChanged();
                // Both the list and its container are made visible, undoing an earlier GONE from
                // an empty result.
                recycleview.setVisibility(View.VISIBLE);
                view_content.setVisibility(View.VISIBLE);
            } else {
                view_content.setVisibility(View.GONE);
            }
        }
    }


    private void initListener() {
        // The "see more" view and the arrow both open the same all-plans screen.
        rootView.findViewById(R.id.view_see_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ExercisePlanNavigator.gotoAllExercisePlanActivity(mActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.tv_right_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ExercisePlanNavigator.gotoAllExercisePlanActivity(mActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int index) {
                // The index from the adapter is used directly on list, so both must keep referring
                // to the same list created in initView.
                ExercisePlanNavigator.gotoPlanDetailActivity(mActivity,
                        list.get(index).getBasicId(), list.get(index).getCoachId());
            }
        });
    }


    private void initView() {
        recycleview = (RecyclerView) rootView.findViewById(R.id.recycleview);
        view_content = rootView.findViewById(R.id.view_content);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(manager);
        // The list must exist before the adapter and before any updateUI call; onCreateView calls
        // initView before getExercisePlanList.
        list = new ArrayList<ExercisePlanResultBean.DataBean.PlanListBean>();
        adapter = new ExercisePlanHorizontalAdapter(mActivity, list);
        recycleview.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // Only an outstanding, uncancelled task is cancelled, and any exception from cancel is
        // swallowed.
        if (mReadTask != null && !mReadTask.isCancelled()) {
            try {
                mReadTask.cancel(true);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Static nested task that holds the fragment only through a WeakReference. onTask deserializes
     * the cache, and the result or the exception is handed back to the fragment only if it is
     * still added.
     */
    private final static class CacheReadTask extends EasyAsyncTask<SportTabCourseCache> {
        private final WeakReference<SportTabExercisPlanFragment> mWeakReference;

        CacheReadTask(SportTabExercisPlanFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected SportTabCourseCache onTask() throws JsonSyntaxException {
            // Reads the object written under the same key in onSuccess; the cast expects a
            // SportTabCourseCache.
            return (SportTabCourseCache) SerializableUtils.serializableIn("SPORT_TAB_EXERCISE_PLAN_CACHE_KEY");
        }

        @Override
        protected void onTaskAfter(SportTabCourseCache courseData) {
            SportTabExercisPlanFragment activity = (SportTabExercisPlanFragment) mWeakReference.get();
            // All UI work is skipped when the fragment has been collected, detached or is no
            // longer added.
            if (activity == null || activity.isDetached() || !activity.isAdded()) {
                return;
            }
            // Clearing the field leaves onDestroy nothing to cancel.
            activity.mReadTask = null;
            // A missing cache returns null and leaves the view as it is.
            if (null != courseData) {
                LogUtils.d("SportTab", "无网络时，运动页训练计划数据去取缓存");
                activity.updateUI(courseData.exercisePlanResultBean);
            }
        }

        @Override
        public void onHandleException(Exception e) {
            SportTabExercisPlanFragment activity = (SportTabExercisPlanFragment) mWeakReference.get();
            if (activity == null || activity.isDetached() || !activity.isAdded()) {
                return;
            }
            // On a read error the task reference is dropped and nothing is shown.
            activity.mReadTask = null;
        }
    }
}
