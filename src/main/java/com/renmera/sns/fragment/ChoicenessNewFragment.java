/*
 * Shows a scrolling grid of feed items under one header that holds a banner pager, an activity
 * banner, an argument view, a topic banner that is kept hidden, and a horizontal ad row. Data
 * comes in through the ChoicenessView callbacks: refreshAll replaces every section and appendFeed
 * adds a page of feeds. On creation the fragment asks the presenter for everything when a network
 * is available, and otherwise loads the cached sections on a background task. Pull-to-refresh,
 * event-bus events and reaching the bottom of the list start further requests, and the events
 * change the adapter's feed list directly. After a full refresh, and only with storage permission,
 * the sections are written to the cache once.
 */
package com.renmera.sns.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.permission.PermissionManager;
import com.common.business.utils.AppExecutor;
import com.common.business.router.UrlRouter;
import com.google.gson.JsonSyntaxException;
import com.lannera.selectshop.view.HeaderGridView;
import com.renmera.business.api.AppApi;
import com.renmera.business.event.CityBeans;
import com.renmera.circle.R;
import com.renmera.log.codeless.annotation.IgnoreAutoTrackPageEvent;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.exerciseplan.common.EasyAsyncTask;
import com.renmera.sns.adapter.ChoicenessAdvertisementAdapter;
import com.renmera.sns.adapter.FeedAdapter;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.ChoicenessHeaderResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.cache.ChoicenessCache;
import com.renmera.sns.cache.ChoicenessInfoCache;
import com.renmera.sns.presenter.ChoicenessRequest;
import com.renmera.sns.view.CircleActivityBannerView2;
import com.renmera.sns.view.CircleTopicBannerView;
import com.renmera.sns.view.banner.CircleFreshViewPager;
import com.renmera.sns.view.choiceness.ChoicenessArgumentView;
import com.renmera.sns.view2.ChoicenessView;
import com.renmera.sns.wrapper.EmptyBeanX;
import com.renmera.sns.wrapper.PraiseEvent;
import com.renmera.sns.wrapper.RefreshEvent;
import com.renmera.sns.wrapper.UrlBean;
import com.renmera.webview.page.WebviewActivity;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the return icon and as the ChoicenessView that receives full and
 * incremental results.
 */
@IgnoreAutoTrackPageEvent
public class ChoicenessNewFragment extends AbsFragment implements View.OnClickListener, ChoicenessView {

    /**
     * 屏幕半分比
     */
    public static final int homeBannerWidth = 335;
    /**
     * With homeBannerWidth this fixes the banner's height-to-width ratio at 100:335, and setBanner
     * uses it to scale the banner height from the screen width.
     */
    public static final int homeBannerHeight = 100;

    /**
     * Created in afterCreate. onResume, refreshData and the city-change branch check it for null,
     * while the other handlers call it without a check and so rely on afterCreate having already
     * run.
     */
    public ChoicenessRequest presenter;

    /**
     * Hidden in initFragment; a click on it scrolls the list back to the top.
     */
    ImageView iv_return;

    /**
     * Set in onAttach from getActivity and used as the Context for dialogs, routers, the ad
     * adapter and the cache.
     */
    private Activity mContext;

    //---------------header 相关---------------
    private CircleFreshViewPager scale_viewPage;
    CircleTopicBannerView circleTopicBannerView;
    private CircleActivityBannerView2 activitybannerview;
    RecyclerView topicAdvertisement;
    private ChoicenessArgumentView argueview;

    SmartRefreshLayout swipeRefreshLayout;
    HeaderGridView pageList;

    FeedAdapter choicenessListAdapter;
    View topRefreshBg;

    /**
     * Mirrors the user-visible hint; while it is false, only EmptyBeanX events are ignored.
     */
    private boolean isVisible;
    /**
     * Set when the first cache write is queued and never reset in this class, so each fragment
     * instance writes at most once.
     */
    private boolean hasWriteCache = false;

    private ChoicenessAdvertisementAdapter advertisementAdapter;

    //Banner
    private BannerResult bannerResult;
    //精选优惠、活动
    private SnsActivityBean activityResult;
    //辩论
    private ChoicenessArgumentResult argueResult;
    //feed
    private ArrayList<Feed> feedResult;

    /**
     * Holds the 1dp full-width params applied to topRefreshBg in initFragment.
     */
    RelativeLayout.LayoutParams ivBgLayoutParams;

    /**
     * Holds the offline cache read started in afterCreate; ReadCacheTask clears it when it
     * finishes or fails while the fragment is still added.
     */
    private AsyncTask mReadTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Single event-bus subscriber for every event type, dispatched by instanceof; it is registered
     * in afterCreate and unregistered in onDestroy.
     */
    @Subscribe
    public void onEvent(Object event) {
        // EmptyBeanX takes effect only while this page is visible; it scrolls to the top and
        // reloads all sections.
        if (isVisible && event instanceof EmptyBeanX) {
            pageList.setSelection(0);
            presenter.requestAll();
        } else if (event instanceof RefreshEvent) {
            String feedId = ((RefreshEvent) event).feedId;
            ArrayList<Feed> list = choicenessListAdapter.getList();
            if (list != null) {
                for (Feed feed : list) {
                    // Only the first feed with a matching id is removed, and the break ends the
                    // for-each right after the removal, which avoids a
                    // ConcurrentModificationException from its iterator.
                    if (feed.feedId.equals(feedId)) {
                        list.remove(feed);
                        break;
                    }
                }
                choicenessListAdapter.notifyDataSetChanged();
            }
        } else if (event instanceof PraiseEvent) {
            PraiseEvent praiseEvent = (PraiseEvent) event;
            String feedId = praiseEvent.feedId;
            // The boolean praise flag is stored as 1 or 0 on the matching feed together with the
            // new count, then the whole list is redrawn.
            for (Feed feed : choicenessListAdapter.getList()) {
                if (feed.feedId.equals(feedId)) {
                    feed.isPraise = praiseEvent.isPraise ? 1 : 0;
                    feed.praiseNum = praiseEvent.praiseNum;
                    break;
                }
            }
            choicenessListAdapter.notifyDataSetChanged();
        } else if (event instanceof CityBeans.CityChangeEvent) {
            // A city change only calls refreshCityChangeData, and only if the presenter exists.
            if (presenter != null) {
                presenter.refreshCityChangeData();
            }
        } else if (event instanceof UrlBean) {

            // A UrlBean first resets the list and reloads everything, then shows a confirm dialog.
            // The url is read from the event only when the confirm button is pressed.
            pageList.setSelection(0);
            presenter.requestAll();

            final com.common.business.dialog.CommonDialog customDialog = new com.common.business.dialog.CommonDialog(mContext, 0);
            customDialog.show();
            customDialog.setTitle("提示");
            customDialog.setContent("投票成功");
            customDialog.setCancelText("取消");
            customDialog.setConfirmText("围观讨论");
            customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    customDialog.dismiss();
                }
            });
            customDialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, com.common.business.dialog.CommonDialog dialog) {

                    // A null or empty url just closes the dialog without routing.
                    String url = ((UrlBean) event).url;
                    if (!TextUtils.isEmpty(url)) {
                        new UrlRouter(mContext).router(url);
                    }
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d("ChoicenessNewFragment", "setUserVisibleHint:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible follows the hint as read back after super has stored it.
        if (getUserVisibleHint()) {
            isVisible = true;
            LogUtils.d("77777","精选可见");
        } else {
            isVisible = false;
            LogUtils.d("77777","精选不可见");
        }
    }

    /**
     * Lets onResume do nothing on the first resume.
     */
    private boolean isFirstOnResume = true;

    @Override
    public void onResume() {
        LogUtils.d("ChoicenessNewFragment", "onResume");
        super.onResume();
        // Each later resume reloads only the argument section, not the whole page.
        if (!isFirstOnResume && presenter != null) {
            presenter.requestArgument();
        }
        isFirstOnResume = false;
    }

    /**
     * Creates the fragment without an arguments bundle; all setup happens in afterCreate.
     */
    public static ChoicenessNewFragment newInstance() {
        ChoicenessNewFragment fragment = new ChoicenessNewFragment();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_fragment_choicenessnew;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. The presenter and event-bus registration come first, initFragment
        // then creates the views that the callbacks write to, and only after that is data
        // requested.
        presenter = new ChoicenessRequest(this);
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        initFragment();
        //判断是否有网络，没有网络读缓存
        if (NetworkStatusHelper.hasNetworkAvailable()) {
            presenter.requestAll();
        } else {
            // Offline, the cached sections load on a background task, and their result goes
            // through refreshAll just like a network result.
            mReadTask = new ReadCacheTask(this).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the presenter before leaving the event bus.
        presenter.destroy();

        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void reloadData() {
        // The base-class reload hook asks the presenter for all sections again.
        presenter.requestAll();
    }

    public void initFragment() {
        MaterialHeader materialHeader = $(mRootView, R.id.refresh_header);
        materialHeader.setColorSchemeColors(Color.BLACK);
        pageList = $(mRootView, R.id.circle_choiceness_page_list);
        swipeRefreshLayout = $(mRootView, R.id.swiperefreshlayout);
        topRefreshBg = $(mRootView, R.id.top_refresh_bg);
        iv_return = $(mRootView, R.id.iv_info_return);
        iv_return.setOnClickListener(this);
        iv_return.setVisibility(View.GONE);


        // The header is inflated without a parent and added to the grid as a header view before
        // the adapter is set, so it scrolls along with the feed items.
        View mBannerView = LayoutInflater.from(getContext()).inflate(R.layout.circle_choiceness_header, null, false);
        scale_viewPage = mBannerView.findViewById(R.id.scale_viewPage);
        circleTopicBannerView = mBannerView.findViewById(R.id.topicbannerview);
        activitybannerview = mBannerView.findViewById(R.id.activitybannerview);
        argueview = mBannerView.findViewById(R.id.argueview);
        topicAdvertisement = mBannerView.findViewById(R.id.topic_advertisement_view);
        // The ad adapter starts with an empty list, is filled by setAdvertisement, and is attached
        // to its RecyclerView at the end of this method.
        advertisementAdapter = new ChoicenessAdvertisementAdapter(mContext, new LinkedList<>());
        topicAdvertisement.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        pageList.addHeaderView(mBannerView);

        choicenessListAdapter = new FeedAdapter(getContext());
        pageList.setAdapter(choicenessListAdapter);

        // Keeps topRefreshBg as a 1dp strip across the full width.
        ivBgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(1));
        topRefreshBg.setLayoutParams(ivBgLayoutParams);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The spinner closes one second after the pull, right after requestAll is called,
                // without waiting for any response.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestAll();
                        // 下拉刷新结束后需要关闭刷新！
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // This listener drives paging when the list reaches its bottom.
        pageList.setOnScrollListener(onScrollListener);
        topicAdvertisement.setAdapter(advertisementAdapter);
    }

    /**
     * Only hides the loading dialog and leaves mDisableEnd as it was.
     */
    protected void stopRefresh() {
        hideLoadingDialog();
    }

    /**
     * True when the last page held fewer than 20 feeds. Once more than 20 feeds are listed, the
     * scroll listener then shows a toast instead of requesting another page.
     */
    private boolean mDisableEnd = false;

    private void stopRefresh(boolean disableEnd) {
        mDisableEnd = disableEnd;
        hideLoadingDialog();
    }

    @Override
    public void refreshAll(BannerResult bannerResult, ChoicenessArgumentResult argueResult, SnsActivityBean activityResult,
                           ArrayList<Feed> feedResult) {

        // Sections are applied in a fixed order, and then the feed list replaces the adapter
        // content. A null banner or argument result hides its view.
        setBanner(bannerResult);
        //话题话题间恢复不要了
        setTopic(null);
        setArgument(argueResult);

        setActivity(activityResult);
        // The ad row is fetched by its own request on each full refresh rather than being passed
        // in as an argument.
        setAdvertisement();
        this.feedResult = feedResult;
        // A page of 20 or more feeds means more may follow. For example, 20 feeds keep paging on,
        // while 19 or a null list mark the end.
        if (feedResult != null && feedResult.size() >= 20) {
            stopRefresh(false);
        } else {
            stopRefresh(true);
        }
        choicenessListAdapter.setList(feedResult);
        showContentView();
        // The cache is written only with storage permission, and writeChoicenessCache also returns
        // early once a write has been queued.
        if (PermissionManager.checkHasPermission(mContext, com.common.business.permission.PermissionConstants.STORAGE)) {
            writeChoicenessCache();
        }
    }

    private void setAdvertisement() {
        // The request is passed to pend. The ad row stays visible only when the response has a
        // non-empty list; an error or failure hides it.
        pend(AppApi.getSceneAd("circleTab",  "communityTopic", new com.renmera.net.ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                if (result != null && result.getData() != null
                        && result.getData().getList() != null && result.getData().getList().size() != 0) {
                    topicAdvertisement.setVisibility(View.VISIBLE);
                    advertisementAdapter.refresh(result.getData().getList());
                } else {
                    topicAdvertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                topicAdvertisement.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback netCallback, Request response) {
                super.onFailure(apiRequest, netCallback, response);
                topicAdvertisement.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Stores the section for the cache write, hands it to the activity banner with its divider
     * line hidden, and redraws the feed adapter.
     */
    private void setActivity(SnsActivityBean activityResult) {
        this.activityResult = activityResult;
        activitybannerview.setData(activityResult);
        activitybannerview.setLineVisiable(false);
        choicenessListAdapter.notifyDataSetChanged();
    }

    /**
     * Stored for the cache write; the view is shown only when both the result and its data are
     * non-null.
     */
    private void setArgument(ChoicenessArgumentResult argueResult) {
        this.argueResult = argueResult;
        if (argueResult != null && argueResult.data != null) {
            argueview.setVisibility(View.VISIBLE);
            argueview.setData(argueResult.data);
        } else {
            argueview.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is ignored, and the topic banner is hidden on every call.
     */
    private void setTopic(ChoicenessHeaderResult.ChoicenessHeader topic) {
        circleTopicBannerView.setVisibility(View.GONE);
    }

    private void setBanner(BannerResult bannerResult) {
        this.bannerResult = bannerResult;
        if (null != bannerResult && bannerResult.getData() != null && !bannerResult.getData().isEmpty()) {
            scale_viewPage.setVisibility(View.VISIBLE);

            // Height keeps the 100:335 ratio over the screen width minus 32dp. For example, with a
            // width of 1080px and dip2px(32) returning 96, the height is (1080 - 96) * 100 / 335 =
            // 98400 / 335, which integer division makes 293px.
            int bannerHeight = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32)) * homeBannerHeight / homeBannerWidth;
            ViewGroup.LayoutParams param = scale_viewPage.getLayoutParams();
            param.height = bannerHeight;
            scale_viewPage.setLayoutParams(param);

            // The lists are built in banner order. The pager shows the insert-photo urls, while a
            // click routes the banner-photo url at the same position.
            List<String> data = new ArrayList<>();

            List<BannerResult.DataBean> content = bannerResult.getData();
            List<String> linkUrls = new ArrayList<>();
            List<Object> concernments = new ArrayList<>();
            for (BannerResult.DataBean bean : content) {
                linkUrls.add(bean.getBannerPhotoUrl());
                data.add(bean.getInsertPhotographUrl());
                concernments.add(bean.getConcernment());
            }
            //设置图片
            scale_viewPage.setArrayList(data, 0);
            scale_viewPage.setOnPageItemClickListener(new CircleFreshViewPager.PageItemClickListener() {
                @Override
                public void onPageChanged(int pageIndex, int position) {
                }

                @Override
                public void onPageItemClick(int pageIndex, int position) {
                    // Clicks are ignored once the fragment has lost its activity; otherwise the
                    // share flag is set on WebviewActivity before routing.
                    if (getActivity() == null) {
                        return;
                    }
                    UrlRouter router = new UrlRouter(mContext);
                    WebviewActivity.setShareFlag(true);
                    router.router(linkUrls.get(position));
                }
            });
        } else {
            scale_viewPage.setVisibility(View.GONE);
        }

    }

    private void writeChoicenessCache() {
        // A write needs banner, activity and feed data, while the argument result may still be
        // null.
        if (hasWriteCache || bannerResult == null || activityResult == null || feedResult == null) {
            return;
        }
        // The cache write runs on the shared executor, off the main thread. hasWriteCache is set
        // before the write starts, and the feed list is copied so later changes do not reach it.
        hasWriteCache = true;
        final ArrayList<Feed> feeds = new ArrayList<>(feedResult);
        AppExecutor.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {
                // The runnable reads bannerResult, argueResult and activityResult when it runs,
                // not when it is queued.
                ChoicenessCache.writeCacheContent(mContext, bannerResult,
                        argueResult, activityResult, feeds);
            }
        });
    }

    @Override
    public void appendFeed(ArrayList<Feed> result) {
        // The end-of-data flag is set from the raw page size before duplicates are dropped.
        if (result != null && result.size() >= 20) {
            stopRefresh(false);
        } else {
            stopRefresh(true);
        }

        ArrayList<Feed> list = new ArrayList<>();
        if (result == null || result.isEmpty()) {
            return;
        }
        // Duplicates are found with the adapter list's contains, so Feed equality decides which
        // feeds are already shown.
        for (Feed feed : result) {
            if (!choicenessListAdapter.getList().contains(feed)) {
                list.add(feed);
            }
        }
        // The new list is trimmed to an even count. Ten or more are appended; fewer are not shown
        // and instead request another page after the last kept feed. For example, 23 new feeds
        // become 22 appended, 7 become 6 with the request using the sixth feed's id, and 1 becomes
        // 0 so nothing is requested.
        if (list.size() >= 10) {
            if (list.size() % 2 != 0) {
                list.remove(list.size() - 1);
            }
            choicenessListAdapter.addList(list);
        } else if (list.size() > 0) {
            if (list.size() % 2 != 0) {
                list.remove(list.size() - 1);
            }
            if (list.size() > 0) {
                presenter.requestMoreFeed(list.get(list.size() - 1).feedId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are only passed to the analytics tracker.
        if (v == iv_return) {
            pageList.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Public entry point that scrolls to the top and reloads; each step is skipped when its view
     * or the presenter does not exist yet.
     */
    public void refreshData() {
        if (pageList != null) {
            pageList.setSelection(0);
        }
        if (presenter != null) {
            presenter.requestAll();
        }

    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The top branch only logs.
            if (firstVisibleItem == 0) { // 滚动到顶部
                View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) { // 滚动到顶部
                    LogUtils.d("ChoicenessNewFragment", "##### 滚动到顶部 #####");
                }
            } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) { // 滚动到底部
                View lastVisibleItemView = view.getChildAt(view.getChildCount() - 1);
                if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == view.getHeight()) { // 滚动到底部
                    // With the end flag set and more than 20 feeds shown, a toast replaces the
                    // request. Otherwise the next page is requested after the last feed's id, so a
                    // list of 20 or fewer keeps requesting even when the flag is set.
                    LogUtils.d("ChoicenessNewFragment", "##### 滚动到底部 ######");
                    // 请求更多数据
                    if (mDisableEnd && (choicenessListAdapter.getList() != null && choicenessListAdapter.getList().size() > 20)) {
                        stopRefresh();
                        ToastUtils.showShort("没有更多数据了");
                    } else if (choicenessListAdapter.getList() != null) {
                        presenter.requestMoreFeed(choicenessListAdapter.getList().get(choicenessListAdapter.getList().size() - 1).feedId);
                    }
                }
            }
        }
    };

    /**
     * Static and holding only a weak reference, so the pending read does not keep the fragment in
     * memory.
     */
    private static class ReadCacheTask extends EasyAsyncTask<ChoicenessInfoCache> {
        private final WeakReference<ChoicenessNewFragment> mWeakReference;

        ReadCacheTask(ChoicenessNewFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        /**
         * Runs off the main thread and reads the cache through the fragment's activity; it returns
         * null when there is no activity.
         */
        @Override
        protected ChoicenessInfoCache onTask() throws JsonSyntaxException {
            if (null != mWeakReference.get().getActivity()) {
                return ChoicenessCache.getCacheContent(mWeakReference.get().getActivity());
            } else {
                return null;
            }
        }

        /**
         * The result is applied only if the fragment still exists and is added; a null cache
         * leaves the page unchanged.
         */
        @Override
        protected void onTaskAfter(ChoicenessInfoCache cache) {
            ChoicenessNewFragment fragment = mWeakReference.get();
            if (fragment != null && !fragment.isDetached() && fragment.isAdded()) {
                fragment.mReadTask = null;
                if (cache != null) {
                    fragment.refreshAll(cache.bannerResult, cache.argumentResult, cache.activityResult, cache.feedResult);
                }
            }
        }

        /**
         * On failure only the task reference is cleared, and no cached content is applied.
         */
        @Override
        public void onHandleException(Exception e) {
            ChoicenessNewFragment fragment = mWeakReference.get();
            if (fragment != null && !fragment.isDetached() && fragment.isAdded()) {
                fragment.mReadTask = null;
            }
        }
    }
}
