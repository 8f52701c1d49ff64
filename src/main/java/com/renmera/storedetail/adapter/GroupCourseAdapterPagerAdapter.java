/*
 * Builds one ViewPager page per title, each showing the group-course list for the day at that page
 * offset from today. getItem inflates the page and takes that day's list from the response by
 * position. It shows an empty view or a RecyclerView backed by GroupCourseListItemAdapter. When
 * the day's first course has no states yet, it asks StoreDetailApi for them, and the callbacks
 * merge the states into the course beans. They then refresh the newest page view registered in
 * stateViews and hide its spinner. Tab titles stack the title over the day of the month.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.loading.LkLoadingView;
import com.renmera.commonui.view.viewpager.LKWrapPagerAdapter;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.storedetail.R;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GroupCourseAdapterPagerAdapter extends LKWrapPagerAdapter {
    private List<String> titles;
    private Activity mContext;
    public final static int EMPTY_VIEW_HEIGHT = 73 * 3;
    private StoreDetailGroupCourseListResponse courselistBean;
    /**
     * Maps each day's course list, by identity rather than equals, to the page view that last
     * asked for its states. Entries are added in getItem and removed by whichever request callback
     * runs.
     */
    private final Map<List<StoreDetailGroupCourseListResponse.DataBean>, View> stateViews = new IdentityHashMap<>();

    /**
     * Keeps the given references without copying them, so pages built later see any change made to
     * these objects.
     */
    public GroupCourseAdapterPagerAdapter(List<String> titles, Activity mContext, StoreDetailGroupCourseListResponse courselistBean) {
        super();
        this.titles = titles;
        this.mContext = mContext;
        this.courselistBean = courselistBean;
    }

    @Override
    public int getCount() {
        // The page count follows the titles alone. A position with no matching entry in
        // courselistBean data still gets a page, and that page shows the empty view.
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // getItem returns the page view itself as the key object, so a plain reference comparison
        // identifies it.
        return view == o;
    }

    @Override
    public Object getItem(ViewGroup container, final int position) {

        // The page is inflated without being attached, because getItem adds it to the container
        // itself further down with explicit layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.storedetail_group_course_pagerview, container, false);
        RecyclerView rvCourseList = (RecyclerView) view.findViewById(R.id.rv_storedetail_courselist);
        RelativeLayout rlCourseEmptyList = (RelativeLayout) view.findViewById(R.id.ll_storedetail_courselist_empty);
        LkLoadingView lkLoadingView = view.findViewById(R.id.lk_loading_view);

        CustomTextView ctvGoLive = view.findViewById(R.id.ctvGoLive);
        // The go-live button opens a fixed H5 page through the router and reports the click to
        // analytics.
        ctvGoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UrlRouter(mContext)
                        .router("https://h5.gym.example/render/prod/d/h/grouplive/QbiNVtsCAx.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each element of the response data is taken to be one day's list, indexed by page
        // position. A null response, null data or a position past the end yields null, which is
        // treated like an empty day.
        final List<StoreDetailGroupCourseListResponse.DataBean> tempCourselistBean = (courselistBean != null && courselistBean.getData() != null && courselistBean.getData().size() > position) ? (List<StoreDetailGroupCourseListResponse.DataBean>) courselistBean.getData().get(position) : null;
        // An empty day hides the list and shows the empty layout. The second check relies on the
        // first having just set the list to GONE.
        if (tempCourselistBean == null || tempCourselistBean.size() == 0) {
            if (rvCourseList.getVisibility() == View.VISIBLE) {
                rvCourseList.setVisibility(View.GONE);
            }
            if (rvCourseList.getVisibility() == View.GONE) {
                rlCourseEmptyList.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlCourseEmptyList.getVisibility() == View.VISIBLE) {
                rlCourseEmptyList.setVisibility(View.GONE);
            }
            if (rvCourseList.getVisibility() == View.GONE) {
                rvCourseList.setVisibility(View.VISIBLE);
            }
            //首次加载第一个 这个数据集合里面是否已经加载过状态。
            if (tempCourselistBean.get(0).getStatesResponse() == null) {
                // Putting the list again replaces any earlier view for it. A page re-created while
                // a request is in flight therefore gets the response, not the destroyed page.
                stateViews.put(tempCourselistBean, view);
                //防止viewpager 滑动连刷
                if (!tempCourselistBean.get(0).isLoadingGroupCourseStates()) {
                    // While the first item's loading flag is set, no second request starts. The
                    // new view still registers above and waits for the running request.
                    queryGroupCourseStates(view, tempCourselistBean);
                }
                // The spinner shows whenever states are missing; the request callbacks hide it on
                // the latest view created for this page.
                lkLoadingView.setVisibility(View.VISIBLE);
            } else {
                // The states are already merged into the beans, so the rows can show them straight
                // away without a spinner.
                lkLoadingView.setVisibility(View.GONE);
            }
        }
        // An empty but non-null list still gets an adapter with zero rows. Only a null list leaves
        // the RecyclerView without one.
        if (tempCourselistBean != null) {
            rvCourseList.setLayoutManager(new LinearLayoutManager(mContext));
            GroupCourseListItemAdapter courselistitemAdapter = new GroupCourseListItemAdapter(mContext);
            rvCourseList.setAdapter(courselistitemAdapter);
            // setDatas only stores the data, so the notify call here is what makes the rows bind.
            courselistitemAdapter.setDatas(courselistBean, tempCourselistBean);
            courselistitemAdapter.notifyDataSetChanged();
        }

        // The page fills the width and wraps its height, and it is added before being returned as
        // its own key object.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Marks the first item as loading before the call, then gathers every schedule ID in list
     * order. The first entry's getIdxDateStr value is passed as the first argument of the request.
     */
    private void queryGroupCourseStates(final View view, final List<StoreDetailGroupCourseListResponse.DataBean> tempCourselistBean) {
        tempCourselistBean.get(0).setLoadingGroupCourseStates(true);
        List<String> sheduleIds = new ArrayList<>();
        String storeId = tempCourselistBean.get(0).getIdxDateStr();
        for (int i = 0; i < tempCourselistBean.size(); i++) {
            StoreDetailGroupCourseListResponse.DataBean dataBean = tempCourselistBean.get(i);
            sheduleIds.add(dataBean.getScheduleId());
        }
        StoreDetailApi.getIndexOnlineShopOneDayScheduleOtherInfo(storeId, sheduleIds, new ApiCallback<HomefragmentGroupCourseListStatesResponse>() {
            @Override
            public void onSuccess(HomefragmentGroupCourseListStatesResponse storesResponse) {
                // The entry is removed first. A later getItem for a list still missing states can
                // then register its view and start a new request.
                View view = stateViews.remove(tempCourselistBean);
                tempCourselistBean.get(0).setLoadingGroupCourseStates(false);
                List<HomefragmentGroupCourseListStatesResponse.DataBean> stateList = storesResponse.getData();
                if (tempCourselistBean != null && tempCourselistBean.size() > 0 && stateList != null && stateList.size() > 0) {
                    // A course takes every state with an equal schedule ID, so with duplicates the
                    // last one in stateList wins. For example, courses A and B with states for B
                    // only leave A's states null.
                    for (StoreDetailGroupCourseListResponse.DataBean courdBean : tempCourselistBean) {
                        for (HomefragmentGroupCourseListStatesResponse.DataBean stateBean : stateList) {
                            if (stateBean.getScheduleId().equals(courdBean.getScheduleId())) {
                                courdBean.setStatesResponse(stateBean);
                            }
                        }
                    }
                }


                if (view != null) {
                    RecyclerView rvCourseList = (RecyclerView) view.findViewById(R.id.rv_storedetail_courselist);
                    LkLoadingView lkLoadingView = (LkLoadingView) view.findViewById(R.id.lk_loading_view);
                    if (rvCourseList != null && rvCourseList.getAdapter() != null) {
                        // Rebinding every row lets each one show its status chip and action button
                        // from the merged states.
                        rvCourseList.getAdapter().notifyDataSetChanged();
                    }
                    if (lkLoadingView != null) lkLoadingView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // The states stay null on failure. The next time this page is built, getItem shows
                // the spinner again and requests them anew.
                View view = stateViews.remove(tempCourselistBean);
                tempCourselistBean.get(0).setLoadingGroupCourseStates(false);
                if (view != null) {
                    LkLoadingView lkLoadingView = (LkLoadingView) view.findViewById(R.id.lk_loading_view);
                    if (lkLoadingView != null) lkLoadingView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                View view = stateViews.remove(tempCourselistBean);

                tempCourselistBean.get(0).setLoadingGroupCourseStates(false);
                if (view != null) {
                    LkLoadingView lkLoadingView = (LkLoadingView) view.findViewById(R.id.lk_loading_view);
                    if (lkLoadingView != null) lkLoadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. Any stateViews entry stays until its request callback removes
        // it.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The day of the month goes on a second line at 70% size. For example, title "Mon" at
        // position 2 on the 30th of a 31-day month gives "Mon\n1", with the span covering
        // characters 4 to 5.
        String title = titles.get(position);
        String date = getFormatTimeOffSet(new Date(), position, false);
        if (date != null) {
            String allStr = title + "\n" + date;
            int first = title.length() + 1;
            int end = allStr.length();
            SpannableString spannableString = new SpannableString(allStr);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), first, end, 0);
            return spannableString;
        } else {
            return title;
        }
    }

    /**
     * Calendar.add rolls over month ends, and the day of the month is returned unpadded, for
     * example "1" rather than "01".
     */
    public static String getFormatTimeOffSet(Date date, int position, boolean isMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, position);
        return "" + calendar.get(Calendar.DATE);
    }
}
