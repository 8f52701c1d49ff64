/*
 * Shows the user's best running figures and the daily ranking in a RecyclerView that can be
 * refreshed by pulling down. A factory method stores the initial RunningStartBean. onCreateView
 * binds the views and hands that bean to a SmartRunningAdapter. A pull schedules a delayed
 * request, and its result replaces the bean and redraws the adapter. The pending request runnable
 * is shared between the refresh listener and onDestroyView, which removes it so the request is not
 * started once the view is gone.
 */
package com.renmera.fitness.main.run3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.BaseFragment;
import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.adapter.SmartRunningAdapter;
import com.renmera.fitness.model.api.RunningApi;
import com.renmera.fitness.model.bean.running.RunningStartBean;
import com.renmera.net.ApiCallback;

public class SmartRunningFragment extends BaseFragment {
    /**
     * Data shown by the adapter. It is set by getInstance and replaced by each successful refresh.
     * It may be null; the adapter then leaves the header unbound and shows the list's empty
     * layout.
     */
    private RunningStartBean mMainRunningResult;//总体数据
    SwipeRefreshLayout srl;
    RecyclerView rv_smart_run;
    SmartRunningAdapter smartRunningAdapter;
    /**
     * Last runnable posted by the refresh listener, kept so onDestroyView can cancel it.
     */
    private Runnable mLoadRunnable;

    /**
     * Keeps the bean only in a field, not in the fragment's arguments. It is what the list shows
     * until the first pull refresh completes.
     */
    public static SmartRunningFragment getInstance(RunningStartBean mMainRunningResult) {
        SmartRunningFragment fragment = new SmartRunningFragment();
        fragment.mMainRunningResult = mMainRunningResult;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_running, container, false);
        // initView must run before init, because init uses the srl and rv_smart_run fields that
        // initView fills.
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        srl = (SwipeRefreshLayout) $(view, R.id.srl);
        rv_smart_run = (RecyclerView) $(view, R.id.rv_smart_run);
    }


    private void init() {
        rv_smart_run.setLayoutManager(new LinearLayoutManager(getActivity()));

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request starts 500 ms after the pull gesture, and the spinner keeps turning
                // until the request completes.
                srl.postDelayed(mLoadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });

        // The adapter is built here from the bean passed to getInstance, so no request is made on
        // first display.
        smartRunningAdapter = new SmartRunningAdapter(getActivity(), mMainRunningResult);
        rv_smart_run.setAdapter(smartRunningAdapter);
    }

    private void loadData() {
        // pend receives the call returned by RunningApi.getRunningStart, and the callback updates
        // the list on success.
        pend(RunningApi.getRunningStart(new ApiCallback<RunningStartBean>() {
            @Override
            public void onSuccess(RunningStartBean result) {
                mMainRunningResult = result;

                // init has already created the adapter before a refresh can run, so the usual path
                // is the else branch: swap in the new bean and redraw both rows.
                if (smartRunningAdapter == null) {
                    smartRunningAdapter = new SmartRunningAdapter(getActivity(), mMainRunningResult);
                    rv_smart_run.setAdapter(smartRunningAdapter);
                }else{
                    smartRunningAdapter.setMainRunningResult(mMainRunningResult);
                    smartRunningAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Success, error and failure alike stop the spinner, so another pull can start.
                srl.setRefreshing(false);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Cancels a load that is still waiting out its 500 ms delay. A load that has already
        // started is not affected by this call.
        srl.removeCallbacks(mLoadRunnable);
        super.onDestroyView();
    }
}
