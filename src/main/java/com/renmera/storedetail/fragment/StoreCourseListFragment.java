/*
 * Shows one page of a store's group-course list inside a WrapHeightViewPager, with any course
 * banners after the courses. The factory picks this page's course items from the shared list bean.
 * On first view creation the items are shown at once, and their schedule ids are split into two
 * comma-separated batches. A handler then fires a status request for each batch after short
 * delays. Each successful response is posted back through the handler, merged into an accumulated
 * status list and attached to the matching course items before the adapter is refreshed.
 */
package com.renmera.storedetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.BaseFragment;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.StoreDetailCourseListItemAdapter;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.bean.StoreDetailStoreCourselistBean2;
import com.renmera.exerciseplan.view.WrapHeightViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

/**
 * 课程列表fragmetn
 */
public class StoreCourseListFragment extends BaseFragment {

    /**
     * 更新数据
     */
    private static final int UPDATE_DATA = 10001;


    private BetterRecycleView mRvStoredetailCourselist;

    private StoreDetailCourseListItemAdapter mAdapter;

    /**
     * Items handed to the adapter: this page's course items, then the banner entries, which are
     * removed and re-appended on each refresh.
     */
    private List<ListItem> displayableItems;

    private RelativeLayout mLlStoredetailCourselistEmpty;

    private TextView tv_empty_choose_class;

    WrapHeightViewPager viewPager;

    /**
     * Index of this page in the pager; it selects the inner list in getInstance and is the
     * position under which the root view is handed to the pager.
     */
    private int mCurrentPosition;

    /**
     * Date string taken from the first course item in dealData and sent with both status requests.
     */
    private String date;

    /**
     * Comma-separated schedule ids of the first ten course items, or of all of them when there are
     * ten or fewer.
     */
    private StringBuffer shedule_ids;

    /**
     * Comma-separated schedule ids of the items from index 10 onward; it stays empty for ten or
     * fewer items, so its request is skipped.
     */
    private StringBuffer shedule_ids2;

    private static final int GET_DATA = 1002;

    private static final int GET_DATA2 = 1003;

    /**
     * Created in initView, so the delayed request messages are only scheduled once the view
     * exists.
     */
    private MessageHandler myHandler;

    private List<StoreDetailStoreCourselistBean2.CourseItem> courselistBean;  //保存的数据

    /**
     * Statuses from every response received so far; each update passes the whole list, so the
     * second batch's refresh also reapplies the first batch's statuses.
     */
    private List<GroupCourseStatusBean.GroupCourseStatus> listStateList = new LinkedList<>();

    private StoreDetailStoreCourselistBean2 detailStoreCourselistBean;

    /**
     * Keeps the pager reference and takes getData().get(mCurrentPosition) as this page's items. A
     * null bean, null data or a position past the end gives an empty list, which later shows the
     * empty layout. For example, with three inner lists and position 1, the page shows the second
     * list.
     */
    public static StoreCourseListFragment getInstance(WrapHeightViewPager viewPager, int mCurrentPosition, StoreDetailStoreCourselistBean2 storeDetailStoreCourselistBean) {
        StoreCourseListFragment fragment = new StoreCourseListFragment();
        fragment.viewPager = viewPager;
        fragment.mCurrentPosition = mCurrentPosition;
        if(storeDetailStoreCourselistBean!=null && storeDetailStoreCourselistBean.getData()!=null&&storeDetailStoreCourselistBean.getData()!=null && storeDetailStoreCourselistBean.getData().size()>mCurrentPosition){
            fragment.courselistBean = storeDetailStoreCourselistBean.getData().get(mCurrentPosition);
        }else{
            fragment.courselistBean =new LinkedList<>();
        }
        fragment.detailStoreCourselistBean = storeDetailStoreCourselistBean;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialised only once and reused on later calls, so
        // initView and its delayed requests run only on the first creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.storedetail_fragment_store_detial_courselist_fragment, container, false);
            if (viewPager != null) {
                // Hands the root view to the pager under this page's position; without a pager, an
                // exception object is posted on the event bus instead of being thrown.
                viewPager.setObjectForPosition(mRootView, mCurrentPosition);
            }else{
                EventBusManager.getInstance().post(new Exception("StoreCourseListFragment viewPager==null"));
            }
            initView();
        }
        return mRootView;
    }

    private void initView() {
        mRvStoredetailCourselist = (BetterRecycleView) mRootView.findViewById(R.id.rv_storedetail_courselist);
        mLlStoredetailCourselistEmpty = (RelativeLayout) mRootView.findViewById(R.id.ll_storedetail_courselist_empty);
        tv_empty_choose_class = (TextView) mRootView.findViewById(R.id.tv_empty_choose_class);

        //创建一个布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new StoreDetailCourseListItemAdapter(getActivity());
        mRvStoredetailCourselist.setLayoutManager(linearLayoutManager);
        mRvStoredetailCourselist.setAdapter(mAdapter);
        displayableItems = new LinkedList<>();
        // The date and both id buffers are reset before dealData appends to them.
        date = "";
        shedule_ids = new StringBuffer("");
        shedule_ids2 = new StringBuffer("");
        //处理数据
        myHandler = new MessageHandler(this);
        // dealData must run before the delayed messages fire, since the handler reads date and
        // both id buffers when they arrive 400 and 600 ms later.
        dealData();

        //延迟0.4秒
        myHandler.sendEmptyMessageDelayed(GET_DATA, 400);
        //延迟0.6秒
        myHandler.sendEmptyMessageDelayed(GET_DATA2, 600);
        // The empty-layout link routes to a fixed web page and reports the click to the analytics
        // trackers before and after routing.
        tv_empty_choose_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(getActivity()).router("https://h5.fitness.example/render/prod/d/h/grouplive/QbiNVtsCAx.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shows the course items at once, without statuses; the status responses fill them in
        // later through the same method.
        updateAdapter(null);
    }

    /**
     * 更新adapter
     */
    public void updateAdapter(List<GroupCourseStatusBean.GroupCourseStatus> statuses) {
        // With statuses null, the course items are appended to displayableItems. With statuses
        // given, nothing is appended: each item already in the list gets every status whose
        // schedule id equals its own, compared with ==. Pages with no items show the empty layout
        // instead.
        if (courselistBean != null && courselistBean.size() != 0) {
            mLlStoredetailCourselistEmpty.setVisibility(View.GONE);
            mRvStoredetailCourselist.setVisibility(View.VISIBLE);
            for (StoreDetailStoreCourselistBean2.CourseItem courseItem : courselistBean) {
                if (statuses == null) {
                    displayableItems.add(courseItem);
                } else {
                    for (GroupCourseStatusBean.GroupCourseStatus groupCourseStatus : statuses) {
                        if (groupCourseStatus.getScheduleId() == courseItem.getScheduleId()) {
                            courseItem.setGroupItemStatusBean(groupCourseStatus);
                        }
                    }
                }
            }
        } else {
            mLlStoredetailCourselistEmpty.setVisibility(View.VISIBLE);
            mRvStoredetailCourselist.setVisibility(View.GONE);
        }
        // Banners added by an earlier call are removed here and re-appended below, keeping them at
        // the end and present once. Example: items A, B and banner X give A, B, X; a later status
        // update removes X, updates A and B, and appends X again.
        boolean isexitbanner = false;
        for (ListItem l : displayableItems) {
            if (l instanceof BannerResult.DataBean) {
                isexitbanner = true;
            }
        }
        if (isexitbanner) {
            Iterator<ListItem> iterator = displayableItems.iterator();
            while (iterator.hasNext()) {
                ListItem item = iterator.next();
                if (item instanceof BannerResult.DataBean) {
                    iterator.remove();
                }
            }
        }
        if (detailStoreCourselistBean != null) {
            BannerResult courseBannerResponse = detailStoreCourselistBean.getCourseBannerResponse();
            if (courseBannerResponse != null && courseBannerResponse.getData() != null && courseBannerResponse.getData().size() != 0) {
                List<BannerResult.DataBean> data = courseBannerResponse.getData();
                displayableItems.addAll(data);
            }
        }
        mAdapter.update(displayableItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 处理数据分为两部分
     */
    public void dealData() {
        // Nothing is built for a null or empty list, leaving both buffers empty so realRequest
        // skips both requests.
        if (courselistBean != null && courselistBean.size() > 0) {
            date = courselistBean.get(0).getIdxDateString();
            // More than ten items are split: indices 0 to 9 go to the first buffer and the rest to
            // the second. For example, twelve items with ids 1 to 12 give "1,2,...,10" and
            // "11,12"; the last id of each batch gets no trailing comma.
            if (courselistBean.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    StoreDetailStoreCourselistBean2.CourseItem courseItem = courselistBean.get(i);
                    if (i == 9) {
                        shedule_ids.append(courseItem.getScheduleId());
                    } else {
                        shedule_ids.append(courseItem.getScheduleId() + ",");
                    }
                }
                for (int i = 10; i < courselistBean.size(); i++) {
                    StoreDetailStoreCourselistBean2.CourseItem courseItem = courselistBean.get(i);
                    if (i == courselistBean.size() - 1) {
                        shedule_ids2.append(courseItem.getScheduleId());
                    } else {
                        shedule_ids2.append(courseItem.getScheduleId() + ",");
                    }
                }

            } else {
                // Ten or fewer items all go into the first buffer, e.g. ids 5, 6, 7 give "5,6,7".
                for (int i = 0; i < courselistBean.size(); i++) {
                    StoreDetailStoreCourselistBean2.CourseItem courseItem = courselistBean.get(i);
                    if (i == courselistBean.size() - 1) {
                        shedule_ids.append(courseItem.getScheduleId());
                    } else {
                        shedule_ids.append(courseItem.getScheduleId() + ",");
                    }
                }

            }

        }
    }


    /**
     * 真实的请求
     */
    public void realRequest(String date, StringBuffer shedule_ids) {
        // An empty id string means this batch has no items, so no request is sent.
        if (StringUtils.isEmpty(shedule_ids.toString())) {
            return;
        }
        pend(StoreDetailApi.getGroupStatus(date, shedule_ids.toString(), new ApiCallback<GroupCourseStatusResult>() {

            @Override
            public void onSuccess(GroupCourseStatusResult groupCourseStatusResult) {
                // The result is wrapped in a Message so the adapter update runs in handleMessage
                // on the handler's thread; the no-argument Handler constructor bound the handler
                // to the Looper of the thread that ran initView.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", groupCourseStatusResult);
                message.setData(bundle);
                message.what = UPDATE_DATA;
                myHandler.sendMessage(message);

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Errors and failures only defer to the default callback handling; the page keeps
                // whatever statuses it already has.
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpResponse) {
                super.onFailure(apiRequest, apiCallback, okHttpResponse);
            }

        }));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static and holding the fragment weakly, so pending delayed messages do not keep a destroyed
     * fragment in memory; messages that arrive after it is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<StoreCourseListFragment> mWeakReference;

        MessageHandler(StoreCourseListFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            StoreCourseListFragment fragment = mWeakReference.get();
            if (fragment == null)
                return;
            int what = msg.what;
            switch (what) {
                //请求第一部分，然后继续请求第二部分
                case GET_DATA:
                    fragment.realRequest(fragment.date, fragment.shedule_ids);
                //请求第二部分
                case GET_DATA2:
                    fragment.realRequest(fragment.date, fragment.shedule_ids2);
                    break;
                case UPDATE_DATA:
                    // Statuses from this response are added to those from earlier responses before
                    // the refresh.
                    GroupCourseStatusResult groupCourseStatusResult = (GroupCourseStatusResult) msg.getData().getSerializable("data");
                    fragment.listStateList.addAll(groupCourseStatusResult.getData());
                    fragment.updateAdapter(fragment.listStateList);
                    break;
                default:
                    break;
            }
        }
    }
}
