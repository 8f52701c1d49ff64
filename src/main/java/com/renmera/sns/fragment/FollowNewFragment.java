package com.renmera.sns.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.common.business.model.UserEvents;
import com.common.business.permission.PermissionManager;
import com.common.business.utils.AppExecutor;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.utils.HeaderAndFooterWrapper;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.LeoLog;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sns.R;
import com.renmera.sns.adapter.FollowFeedNewAdapter;
import com.renmera.sns.wrapper.RefreshEvent;
import com.renmera.sns.wrapper.PraiseEvent;
import com.renmera.sns.wrapper.EmptyBeanX;
import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.bean.TopGroupImageBean;
import com.renmera.sns.view2.FollowView;
import com.renmera.sns.cache.FollowInfoCache;
import com.renmera.sns.presenter.FollowPresenter;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.view.HeadStackView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Follow feed list. It loads on the first visible moment and falls back to the local cache when
 * offline. The next page is requested as the user scrolls.
 */
public class FollowNewFragment extends AbsFragment implements View.OnClickListener, FollowView {

    RelativeLayout rl_empty;

    RecyclerView recycleview;

    SwipeRefreshLayout swiperefreshlayout;

    ImageView iv_return;

    private HeadStackView clublist;

    Activity mContext;
    FollowFeedNewAdapter followFeedAdapter;
    LinearLayoutManager linearLayoutManager;

    List<FollowFeed> list = new ArrayList<>();

    FollowPresenter presenter;
    private List<Integer> flags = new ArrayList<>();

    private View rl_clubs;

    private CustomTextView tv_goandsee;


    /**
     * An x event refreshes only while the page is visible. When the page is hidden, the event is
     * dropped.
     */
    @Subscribe
    public void onEvent(Object o) {

        if (isVisible && o instanceof EmptyBeanX) {

            refreshData();
        } else if (o instanceof UserEvents.UserInfoEvent) {
            // After an account switch the refresh waits until onResume.
            needRefresh = true;
        } else if (o instanceof RefreshEvent) {

            String tag = ((RefreshEvent) o).feedId;

            for (FollowFeed feed : list) {

                if (feed.feedId.equals(tag)) {
                    // The break is needed. Going on with the for-each after removing from the list
                    // would throw ConcurrentModificationException. Only the first matching feed is
                    // removed.
                    list.remove(feed);
                    break;
                }
            }
            headerAndFooterWrapper.notifyDataSetChanged();
        } else if (o instanceof PraiseEvent) {

            PraiseEvent event = (PraiseEvent) o;

            String feedId = event.feedId;

            for (FollowFeed feed : list) {

                if (feed.feedId.equals(feedId)) {

                    // The praise state is kept as 1 or 0, not as a boolean.
                    feed.isPraise = event.isPraise ? 1 : 0;
                    feed.praiseNum = event.praiseNum;
                    break;
                }
            }
            headerAndFooterWrapper.notifyDataSetChanged();
        }

    }


    private HeadStackView headstackview;

    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * 切换下账号需要刷新页面
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the top before reloading so the new account's feed starts at the first item.
        // The flag is cleared so the reload runs once.
        if (needRefresh) {
            LogUtils.d("000000000000000", "切换账号了重新刷新关注列表");
            recycleview.scrollToPosition(0);
            presenter.requestAll();
            needRefresh = false;
        }
    }

    private ArrayList<FollowFeed> feedResult;

    private TopGroupImageBean imageResult;

    private boolean hasWriteCache = false;

    private boolean isVisible;

    private boolean mHasLoadedOnce;

    private AsyncTask mReadTask;

    /**
     * This can run before afterCreate, so lazyLoad creates the presenter if it is still missing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {

            isVisible = true;
            LogUtils.d("77777", "关注可见");
            lazyLoad();

        } else {
            isVisible = false;
            LogUtils.d("77777", "关注不可见");
        }
    }

    /**
     * Loads only while visible and until refreshAll has run once. A failed network load is tried
     * again the next time the page becomes visible. Offline, the cache is read in the background
     * instead.
     */
    private void lazyLoad() {
        if (!isVisible || mHasLoadedOnce) {
            return;
        }

        if (NetworkStatusHelper.hasNetworkAvailable()) {

            if (presenter == null) {
                presenter = new FollowPresenter(this);
            }

            if (presenter != null) {
                presenter.requestAll();
            } else {
                reloadData();
            }

        } else {
            mReadTask = new ReadCacheTask(this).start();
        }
    }


    public static FollowNewFragment newInstance() {

        return new FollowNewFragment();
    }

    /**
     * Holds the fragment weakly so a pending read does not keep it alive. onTaskAfter touches
     * views only while the fragment is still added.
     */
    private static class ReadCacheTask extends com.renmera.exerciseplan.common.EasyAsyncTask<FollowInfoCache> {

        private final WeakReference<FollowNewFragment> mWeakReference;

        ReadCacheTask(FollowNewFragment follow) {
            mWeakReference = new WeakReference<>(follow);
        }

        @Override
        protected FollowInfoCache onTask() throws JsonSyntaxException {
            if (mWeakReference.get().getActivity() != null) {
                return com.renmera.sns.cache.FollowCache.getCacheContent(mWeakReference.get().getActivity());
            } else return null;
        }

        @Override
        protected void onTaskAfter(FollowInfoCache res) {

            FollowNewFragment follow = mWeakReference.get();

            if (follow == null || follow.isDetached() || !follow.isAdded()) {

                return;
            }

            follow.mReadTask = null;

            if (res != null) {
                // The cached feed goes through refreshAll like a network result, which also sets
                // mHasLoadedOnce.
                follow.refreshAll(res.feed);
                follow.refreshTopHeadImg(res.topGroupImageBean);
            }
        }

        @Override
        public void onHandleException(Exception e) {
            FollowNewFragment follow = mWeakReference.get();

            if (follow == null || follow.isDetached() || !follow.isAdded()) {
                return;
            }

            follow.mReadTask = null;
        }


    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_fragment_follownew;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        presenter = new FollowPresenter(this);
        // Registered here and unregistered in onDestroy. Keep the two paired.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void reloadData() {
        showLoadingView();
        refreshData();
    }

    /**
     * Clears the end-of-data state and the requested page blocks so paging starts again from the
     * top.
     */
    public void refreshData() {

        mDisableEnd = false;

        flags.clear();
        if (null != recycleview) {

            recycleview.scrollToPosition(0);
        }
        if (presenter != null) {
            presenter.requestAll();
        }

    }

    @Override
    protected void showLoadingView() {
    }

    private void initFragment() {

        rl_clubs = $(mRootView, R.id.rl_clubs);

        rl_clubs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SnsRouter.goToClubListActivity(mContext);
                LeoLog.elementClick("FindMoreGroup").page("Find").log();

            }
        });

        clublist = (HeadStackView) $(mRootView, R.id.clublist);

        clublist.setItemClickListener(new HeadStackView.ItemClickListener() {
            @Override
            public void itemClick(int index) {
                SnsRouter.goToClubListActivity(mContext);
                LeoLog.elementClick("FindMoreGroup").page("Find").log();
            }
        });

        tv_goandsee = (CustomTextView) $(mRootView, R.id.tv_goandsee);

        tv_goandsee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getFragmentManager();

                if (fm == null) {
                    return;
                }

                List<Fragment> fragments = fm.getFragments();

                for (Fragment fragment : fragments) {

                    if (fragment instanceof CircleNewFragment) {
                        ((CircleNewFragment) fragment).switchToChoiceness();
                    }
                }
            }
        });

        recycleview = (RecyclerView) $(mRootView, R.id.recycleview);

        swiperefreshlayout = (SwipeRefreshLayout) $(mRootView, R.id.swiperefreshlayout);

        rl_empty = (RelativeLayout) $(mRootView, R.id.rl_empty);

        iv_return = (ImageView) $(mRootView, R.id.iv_info_return);
        iv_return.setOnClickListener(this);

        mContext = getActivity();

        followFeedAdapter = new FollowFeedNewAdapter(mContext, list);

        linearLayoutManager = new LinearLayoutManager(mContext);

        recycleview.setLayoutManager(linearLayoutManager);

        headerAndFooterWrapper = new HeaderAndFooterWrapper(followFeedAdapter);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.circle_follow_feedlist_header, recycleview, false);

        headstackview = headerView.findViewById(R.id.headstackview);

        View rootView = headerView.findViewById(R.id.root);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SnsRouter.goToClubListActivity(mContext);
                LeoLog.elementClick("FindMoreGroup").page("Find").log();
            }
        });

        ArrayList<String> data = new ArrayList<>();
        headstackview.setData(data);
        headstackview.setItemClickListener(new HeadStackView.ItemClickListener() {
            @Override
            public void itemClick(int index) {

                SnsRouter.goToClubListActivity(mContext);
                LeoLog.elementClick("FindMoreGroup").page("Find").log();
            }
        });

        headerAndFooterWrapper.addHeaderView(headerView);

        recycleview.setAdapter(headerAndFooterWrapper);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                flags.clear();
                presenter.requestAll();

            }
        });

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);

                int pos = linearLayoutManager.findLastVisibleItemPosition();//当前可见的最后一个位置
                // The return-to-top button is shown only when the last visible position is beyond
                // RETURN_COUNT + 5.
                if (pos > com.renmera.sns.configs.SnsConfig.RETURN_COUNT + 5) {// 如果可见的最后一个位置 大于 (设定好要加载的数量+5)
                    iv_return.setVisibility(View.VISIBLE);
                } else {
                    iv_return.setVisibility(View.GONE);
                }

                if (mDisableEnd && isSlideToBottom(recyclerView)) {

                    // The "no more data" toast appears only at the bottom with more than 20 items
                    // loaded.
                    if (list.size() > 20) {
                        ToastUtils.showShort("没有更多数据了");
                    }
                }

                if (mDisableEnd) {
                    stopRefresh();
                    return;
                }
                // The next page is requested once the last visible position ends in 6 or more.
                // Each block of ten asks once. For example, position 26 gives block 2; scrolling
                // back over 26 sends nothing until refresh clears the flags. The position counts
                // the header row.
                if (pos % 10 >= 6) {
                    if (checkFlags(pos / 10)) {
                        flags.add(pos / 10);
                        presenter.requestMoreFeed();
                    }
                }
            }
        });

    }

    private boolean mDisableEnd = false;

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The bottom is reached when the visible extent plus the scroll offset covers the whole
        // scroll range. A null view counts as not at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Returns true when this block of ten has not asked for a page yet. An empty list always
     * returns true.
     */
    private boolean checkFlags(int flag) {

        if (flags.size() > 0) {

            for (Integer i : flags) {

                if (i == flag) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void stopRefresh() {
        swiperefreshlayout.setRefreshing(false);

    }


    /**
     * disableEnd true stops further page requests from scrolling.
     */
    private void stopRefresh(boolean disableEnd) {

        mDisableEnd = disableEnd;
        swiperefreshlayout.setRefreshing(false);
    }

    /**
     * Replaces the whole list. A null or empty result shows the empty and clubs views and hides
     * the list.
     */
    @Override
    public void refreshAll(ArrayList<FollowFeed> feedResult) {

        this.feedResult = feedResult;

        mHasLoadedOnce = true;

        if (isVisible) {
            clearFollowUnreadNum();
        }

        list.clear();

        if (feedResult == null || feedResult.size() == 0) {
            rl_clubs.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
        } else {

            rl_clubs.setVisibility(View.GONE);
            rl_empty.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);

            list.addAll(feedResult);
            headerAndFooterWrapper.notifyDataSetChanged();

        }

        // Fewer than 20 items means there is no further page.
        if (null == feedResult || feedResult.size() < 20) {
            stopRefresh(true);
        } else {
            stopRefresh(false);
        }

        showContentView();

        // The cache is written only with storage permission.
        if (PermissionManager.checkHasPermission(mContext, com.common.business.permission.PermissionConstants.STORAGE)) {
            writeFollowCache();
        }
    }

    /**
     * Needs both the feed and the top images. Whichever of refreshAll and refreshTopHeadImg
     * arrives second triggers the write. hasWriteCache is set only after the background write
     * finishes.
     */
    private void writeFollowCache() {
        if (!hasWriteCache && feedResult != null && imageResult != null) {
            AppExecutor.getInstance().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    com.renmera.sns.cache.FollowCache.writeCacheContent(mContext,
                            feedResult, imageResult);
                    hasWriteCache = true;
                }
            });
        }
    }

    @Override
    public void refreshTopHeadImg(TopGroupImageBean top) {
        imageResult = top;
        writeFollowCache();
        // The same list feeds both the header stack and the clubs stack. A null top or null data
        // leaves both views unchanged.
        if (top != null && top.getData() != null) {

            ArrayList list = (ArrayList) top.getData();
            headstackview.setData(list);
            clublist.setData(list);

        }
    }


    /**
     * Runs only while visible. On success it zeroes the unread count and posts an event so other
     * views can update.
     */
    private void clearFollowUnreadNum() {
        pend(com.renmera.sns.api.SnsApi.cleanFeedNum(new com.renmera.net.ApiCallback<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse commonResponse) {
                reddotandpush.unread.RedDotHelper.setFollowUnreadNum(0);
                com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.renmera.sns.wrapper.UnreadChangedEvent());
            }

        }));
    }


    @Override
    public void appendFeed(ArrayList<FollowFeed> list) {

        // A batch under 20 items, including a null or empty one, marks the end of the feed.
        if (null != list && list.size() >= 20) {
            stopRefresh(false);
        } else {
            stopRefresh(true);
        }

        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }

        LogUtils.d("FollowNewFragment", "list.size():" + this.list.size() + "mDisableEnd=" + mDisableEnd);

        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showError(int type) {
        stopRefresh();

        FollowInfoCache cache = com.renmera.sns.cache.FollowCache.getCacheContent(mContext);

        // If cached content exists, the current content stays and no error view is shown. Type 0
        // shows the network error and type 1 the page error. Other types show nothing.
        if (cache != null) {
            showContentView();

        } else {

            if (type == 0) {
                showNetErrorView();
            } else if (type == 1) {
                showPageErrorView();
            }
        }
    }

    @Override
    public void showErrorToast(int type) {
        stopRefresh();
        ToastUtils.showShort("加载失败");
    }

    @Override
    public void onClick(View v) {

        if (v == iv_return) {

            recycleview.scrollToPosition(0);
        }
    }
}
