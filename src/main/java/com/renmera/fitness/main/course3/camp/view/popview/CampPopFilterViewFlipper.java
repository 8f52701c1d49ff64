/*
 * Hosts two filter panels in one flipper, a coach panel and a default sort panel, built once in
 * the constructor and switched by index. Callers set the confirm listener, then call
 * showFilterDefault with sort options or showFilterCoach. Each of these hands the current listener
 * to its panel and flips to it. The coach panel is shown at once while its coach list loads in the
 * background, and the list fills in when the request returns, provided the hosting screen is still
 * alive.
 */
package com.renmera.fitness.main.course3.camp.view.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.renmera.fitness.main.course3.camp.data.api.CampApi;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.data.model.CampCoachGroup;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.util.List;

import okhttp3.Request;

public class CampPopFilterViewFlipper extends ViewFlipper {

    public static final int INDEX_FILTER_NONE = -1;
    public static final int INDEX_FILTER_COACH = 1;
    public static final int INDEX_FILTER_DEFAULT = 2;
    public static final int INDEX_FILTER_PRICE = 4;
    public static final int INDEX_FILTER_LEFT_MENU = 99;
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_PRICE = 1;
    private CampFilterDefaultView mFilterDefaultView;
    private CampFilterCoachView mCoachFilterView;
    private FilterSureListener mClickListener;

    /**
     * Child order is fixed here: the coach panel is child 0 and the default panel is child 1,
     * which showFilterByIndex relies on.
     */
    public CampPopFilterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCoachFilterView = new CampFilterCoachView(context);
        mCoachFilterView.setIndex(INDEX_FILTER_COACH);
        addView(mCoachFilterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFilterDefaultView = new CampFilterDefaultView(context);
        mFilterDefaultView.setIndex(INDEX_FILTER_DEFAULT);
        addView(mFilterDefaultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Maps a filter index to a child position by subtracting one, so INDEX_FILTER_COACH (1) shows
     * child 0 and INDEX_FILTER_DEFAULT (2) shows child 1.
     */
    private void showFilterByIndex(int index) {
        setDisplayedChild(index - 1);
    }


    public void showFilterDefault(List<CampClassifyModels.CampSortOption> data) {
        mFilterDefaultView.setData(data);
        // The listener is read at this moment, so setClickListener must run before this call for
        // the panel to receive it; the same holds for showFilterCoach.
        mFilterDefaultView.setClickListener(mClickListener);
        showFilterByIndex(INDEX_FILTER_DEFAULT);
    }


    public void showFilterCoach() {
        // This only starts the request; initData and the flip run before any coach data arrives.
        getCoach();
        mCoachFilterView.initData();
        mCoachFilterView.setClickListener(mClickListener);
        showFilterByIndex(INDEX_FILTER_COACH);
    }


    private void getCoach() {
        CampApi.getFollowCoach(new ApiCallback<CampCoachGroup>() {
            @Override
            public void onSuccess(CampCoachGroup response) {
                // Data is applied only while the panel and its context exist and, when that
                // context is an Activity, the Activity is not finishing. A null response is
                // dropped without touching the panel.
                if ((mCoachFilterView != null) && (mCoachFilterView.getContext() != null) && (!(mCoachFilterView.getContext() instanceof Activity) || !((Activity) mCoachFilterView.getContext()).isFinishing())) {

                    if (response == null) {
                        return;
                    }
                    mCoachFilterView.setData(response);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        });
    }

    /**
     * Only stores the listener. Panels already shown keep the listener they were given until they
     * are shown again.
     */
    public void setClickListener(FilterSureListener listener) {
        this.mClickListener = listener;
    }


    public interface FilterSureListener {
        void onSureClick(Intent intent);
    }
}
