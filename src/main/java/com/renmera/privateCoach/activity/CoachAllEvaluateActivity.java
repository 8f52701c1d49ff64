/*
 * Shows every review of one coach in a pull-to-refresh list, with a header of review tags that
 * filter it. Launch extras set the coach, goods number, starting tag and adapter scene. The tag
 * request and the list request run separately, and both report back through callbacks that fill
 * the header or the list. The selected tag id in tags and the page counter pageIndex are shared by
 * the refresh listener, the tag clicks and the list callback. Pulling down or picking a tag
 * reloads page 1, and pulling up appends the next page.
 */
package com.renmera.privateCoach.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.business.base.AbsTitleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.AppraiseAdapter;
import com.renmera.privateCoach.bean.EvaluateListBean;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.bean.EvaluateTagBean;
import com.renmera.privateCoach.bean.EvaluateTagSingleBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

@Logable(id = "CoachComment")
public class CoachAllEvaluateActivity extends AbsTitleActivity implements View.OnClickListener {
    private PullToRefreshListView lv_evaluate;
    /**
     * Stays 0 when the launch extras carry no coachId.
     */
    private int coachId;
    /**
     * The adapter's backing list: it is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<EvaluateSingleBean> evaluatelist = new ArrayList<>();
    private AppraiseAdapter appraiseListAdapter;
    FlowLayout flow_layout;
    private Handler handler;
    /**
     * Id of the tag used to filter the list, taken from the extras and then from tag clicks; 0
     * unless the extras give one.
     */
    private int tags;
    private View header;
    /**
     * 1-based page of the next list request; every path that reloads from the top sets it back to
     * 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Index in the last tag list whose id equals tags; it keeps its old value (0 at first) when
     * nothing matches.
     */
    private int defaultselected;
    /**
     * Tag view currently marked selected, so a click can unselect it.
     */
    private TextView oldTextView = null;
    private String goodsNo = "";
    private LinearLayout ll_point;
    HackyViewPager vp_image;
    /**
     * Scene passed to the adapter; 2 unless the extras give EXTRA_KEY_APPRAISE_SCENE.
     */
    private int mScene = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_allevaluate;
    }

    @Override
    protected void reloadData() {
        // Refetches tags and page 1 of the list for the current tag, so the list is replaced
        // rather than appended to.
        super.reloadData();
        pageIndex = 1;
        getEvaluateTag();
        getEvaluateList(tags);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views come before the header that is added to lv_evaluate, and the extras
        // are read before the adapter is built with mScene and before the requests use coachId,
        // goodsNo and tags.
        initView();
        initHeaderView();
        initData();
        initAdapter();
        initListener();
        getEvaluateTag();
        getEvaluateList(tags);
    }

    private void initHeaderView() {
        header = View.inflate(this, R.layout.coach_evaluate_header, null);
        flow_layout = (FlowLayout) header.findViewById(R.id.flow_layout);
        lv_evaluate.getRefreshableView().addHeaderView(header);
    }

    private void initListener() {
        lv_evaluate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The tag header is refetched only when it is empty, for example after the tag
                // request failed or returned no tags.
                if (flow_layout.getChildCount() == 0) {
                    getEvaluateTag();
                }
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lv_evaluate.setLoadMore(true);
                // Moves to the next page; onListLoadFailed steps back if this page fails.
                pageIndex++;
                getEvaluateList(tags);
            }
        });
    }

    //下拉刷新
    private void loadData() {
        pageIndex = 1;
        lv_evaluate.setLoadMore(true);
        getEvaluateList(tags);
    }

    /**
     * Ends the pull-to-refresh animation after a 300 ms delay on the handler; it runs after both
     * successful and failed list loads.
     */
    protected void stopRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_evaluate.onRefreshComplete();
            }
        }, 300);
    }

    private void initData() {
        WeakReference<Handler> mHandler = new WeakReference<>(new Handler());
        handler = mHandler.get();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("coachId")) {
                coachId = bundle.getInt("coachId", 0);
            }
            if (bundle.containsKey("goodsNo")) {
                goodsNo = bundle.getString("goodsNo");
            }

            if (bundle.containsKey("tags")) {
                tags = bundle.getInt("tags", 0);
            }
            if (bundle.containsKey("EXTRA_KEY_APPRAISE_SCENE")) {
                mScene = bundle.getInt("EXTRA_KEY_APPRAISE_SCENE");
            }

        }
    }

    private void initAdapter() {
        appraiseListAdapter = new AppraiseAdapter(this, mScene);
        appraiseListAdapter.setData(evaluatelist);
        lv_evaluate.setAdapter(appraiseListAdapter);
    }

    /**
     * 1获取评价列表
     */
    private void getEvaluateList(int tag) {
        pend(CoachApi.getEvaluateList(coachId, goodsNo, tag, 2, pageIndex, pageSize, new ApiCallback<EvaluateListBean>() {
            @Override
            public void onSuccess(EvaluateListBean data) {
                // A missing body or payload is treated as a failure, so the page counter is rolled
                // back as for a network error.
                if (data == null || data.getData() == null) {
                    onListLoadFailed();
                    return;
                }
                // Page 1 replaces the current items and later pages append; e.g. pages 1 and 2 of
                // size 10 give 20 rows.
                if (pageIndex == 1) {
                    evaluatelist.clear();
                }
                evaluatelist.addAll(data.getData().getList());
                appraiseListAdapter.notifyDataSetChanged();
                stopRefresh();
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                onListLoadFailed();
            }

            @Override
            public void onError(ApiResponse bean) {
                super.onError(bean);
                onListLoadFailed();
            }
        }));
    }

    /**
     * Undoes the increment from a pull-up so the next pull-up asks for the same page again; e.g.
     * if page 3 fails, pageIndex goes back to 2 and the retry requests 3. Page 1 is never
     * decremented.
     */
    private void onListLoadFailed() {
        if (pageIndex > 1) {
            pageIndex--;
        }
        stopRefresh();
    }


    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取评价标签
     */
    private void getEvaluateTag() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("coachId", coachId + "");
        if (!TextUtils.isEmpty(goodsNo)) {
            paramMap.put("goodsNo", goodsNo);
        }
        pend(CoachApi.getEvaluateTag(coachId + "", goodsNo, new ApiCallback<EvaluateTagBean>() {
            @Override
            public void onSuccess(EvaluateTagBean tagentity) {
                // The page is shown as soon as the tags arrive; tag failures switch to the network
                // or page error view.
                showContentView();
                setTag(tagentity.getData());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse bean) {
                super.onError(bean);
                showPageErrorView();
            }
        }));

    }

    /**
     * Rebuilds the tag header from the list and marks as selected the tag whose id equals tags. If
     * the list is empty the header is just cleared.
     */
    public void setTag(final List<EvaluateTagSingleBean> list) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0);
        flow_layout.removeAllViews();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // If two tags share the id, the later one wins; e.g. tags 5 with ids [0, 3, 5]
                // gives defaultselected 2.
                if (tags == list.get(i).getId()) {
                    defaultselected = i;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.coach_item_evaluate_tag, null);
                final TextView textView = view.findViewById(R.id.tag_text);
                // Label is name, space, count, e.g. a name with count 12 gives "name 12".
                textView.setText(String.format(Locale.CHINA, "%s %d", list.get(i).getTagName(), list.get(i).getTagCount()));
                flow_layout.addView(view, params);
                final int clickpositon = i;
                if (i == defaultselected) {
                    oldTextView = textView;
                    textView.setSelected(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // Moves the selection to the clicked tag, stores its id as the filter and
                        // reloads from page 1, so the list holds only that tag's reviews.
                        textView.setSelected(true);
                        oldTextView.setSelected(false);
                        oldTextView = textView;
                        tags = list.get(clickpositon).getId();
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

    }

    private void initView() {
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        vp_image = (HackyViewPager) findViewById(R.id.vp_image);
        mTopLayout.setTitle("评价详情");
        lv_evaluate = (PullToRefreshListView) findViewById(R.id.lv_evaluate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the image viewer is showing, back fades it out and hides it and its dots instead
        // of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && vp_image.getVisibility() == View.VISIBLE) {
            vp_image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
            vp_image.setVisibility(View.GONE);
            ll_point.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
