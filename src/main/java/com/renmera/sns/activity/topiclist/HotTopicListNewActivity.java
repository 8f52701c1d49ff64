/*
 * Screen that lists topic categories on one side and, for the chosen category, a flat list of
 * topics built for HotTopicChildTopicitemNameAdapter. afterCreate reads the mode, builds both
 * lists, attaches the category listener, and then requests every category with id 0. On success
 * the category whose id is 0 is preselected and its topics are shown; after that each category tap
 * rebuilds the topic list through showTopics. The from mode sets the screen title and is passed to
 * the topic adapter, which decides whether a tap opens a topic or returns it to the caller.
 */
package com.renmera.sns.activity.topiclist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.renmera.circle.R;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.sns.activity.topiclist.bean.TopicByCategoryBean;
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean;
import com.renmera.sns.api.SnsApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class HotTopicListNewActivity extends AbsActivity {
    /**
     * Topic the caller already chose; when it is non-empty, the topic list starts with an opt-out
     * row.
     */
    private String currentTopic;
    private List<TopicByCategoryBean.CategoryTopic> categoryTopics;
    private FragmentManager fragmentManager;
    private HotTopicCategoryAdapter hotTopicCategoryAdapter;
    private RecyclerView mCircleSelectTopicMaintopicRecyclerview;
    private LKNavigationBar mCircleSelectTopicTopLayout;
    /**
     * Holds the most recently built "热门推荐" header bean; it is only written here.
     */
    private TopicDetailBean topicDetail;
    /**
     * One list reused for every category; it is cleared and refilled in place and then handed to
     * the topic adapter.
     */
    private List<TopicDetailBean> topics;
    private HotTopicChildTopicitemNameAdapter topicsAdapter;
    private RecyclerView topicsRecyclerview;
    private int from = -1;

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_hot_topic_new_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        ARouter.getInstance().inject(this);
        // Runs before initView, because the title and later the adapter mode depend on from.
        parseBundle();
        initView();
        initData();
        loadData();
    }

    private void parseBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent. With no extras at all, from stays -1 and
            // the screen is a picker titled "选择话题". With extras whose from is missing, -1 or 0, it
            // becomes 2, the topic-square mode.
            int from = extras.getInt("from");
            this.from = from;
            if (from == -1 || from == 0) {
                this.from = 2;
            }
        }
    }

    private void initView() {
        this.mCircleSelectTopicTopLayout = (LKNavigationBar) findViewById(R.id.circle_select_topic_top_layout);
        this.mCircleSelectTopicMaintopicRecyclerview = (RecyclerView) findViewById(R.id.circle_select_topic_maintopic_recyclerview);
        this.topicsRecyclerview = (RecyclerView) findViewById(R.id.circle_sns_item_hottopic_topic_recyclerview);
        this.topicsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The topic adapter is created here, before initData attaches the category listener, so
        // showTopics always has an adapter to feed.
        this.topicsAdapter = new HotTopicChildTopicitemNameAdapter(this);
        this.topicsRecyclerview.setAdapter(this.topicsAdapter);
        this.topicsRecyclerview.setVerticalFadingEdgeEnabled(true);
        this.mCircleSelectTopicTopLayout.setLineColor(R.color.background0_alpha, 0);
        if (this.from == 2) {
            this.mCircleSelectTopicTopLayout.setTitle("话题广场");
        } else {
            this.mCircleSelectTopicTopLayout.setTitle("选择话题");
        }
    }

    private void initData() {
        this.mCircleSelectTopicMaintopicRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.hotTopicCategoryAdapter = new HotTopicCategoryAdapter(this);
        this.mCircleSelectTopicMaintopicRecyclerview.setAdapter(this.hotTopicCategoryAdapter);
        this.mCircleSelectTopicMaintopicRecyclerview.setVerticalFadingEdgeEnabled(true);
        this.categoryTopics = new ArrayList();
        this.topics = new ArrayList();
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("topic_has_selected")) {
                this.currentTopic = extras.getString("topic_has_selected");
            }
        }
        // Category taps go through showTopics; the adapter has already cleared the old selection
        // before this is called.
        this.hotTopicCategoryAdapter.setListener(new HotTopicCategoryAdapter.OnCategoryItemClickListener() {
            @Override
            public void itemclick(TopicByCategoryBean.CategoryTopic categoryTopic) {
                HotTopicListNewActivity.this.showTopics(categoryTopic);
            }
        });
    }

    /**
     * Builds the rows in a fixed order: opt-out row, "猜你喜欢" header with self topics, "热门推荐" header
     * with system topics, then data topics with no header. For example, with a current topic, 2
     * self, 1 system and 3 data topics, that gives 1+1+2+1+1+3 = 9 rows. Empty or null groups add
     * neither a header nor topics.
     */
    private void showTopics(TopicByCategoryBean.CategoryTopic categoryTopic) {
        if (this.topics == null) {
            this.topics = new ArrayList();
        }
        this.topics.clear();
        // A null category or batch leaves the list empty, and the adapter is still refreshed so
        // the old rows disappear.
        if (categoryTopic != null && categoryTopic.getTopicsBatch() != null) {
            TopicByCategoryBean.CategoryTopic.TopicsBatch topicsBatch = categoryTopic.getTopicsBatch();
            // The opt-out row depends only on currentTopic, so it appears only when the batch is
            // present.
            if (!TextUtils.isEmpty(this.currentTopic)) {
                TopicDetailBean topicDetailBean = new TopicDetailBean();
                topicDetailBean.setNoPartieInTopic("不参与已选话题");
                this.topics.add(topicDetailBean);
            }
            if (topicsBatch.getSelf() != null && topicsBatch.getSelf().size() > 0) {
                TopicDetailBean selfHeader = new TopicDetailBean();
                selfHeader.setCategoryName("猜你喜欢");
                this.topics.add(selfHeader);
                this.topics.addAll(topicsBatch.getSelf());
            }
            if (topicsBatch.getSystem() != null && topicsBatch.getSystem().size() > 0) {
                this.topicDetail = new TopicDetailBean();
                this.topicDetail.setCategoryName("热门推荐");
                this.topics.add(this.topicDetail);
                this.topics.addAll(topicsBatch.getSystem());
            }
            if (topicsBatch.getData() != null && topicsBatch.getData().size() > 0) {
                this.topics.addAll(topicsBatch.getData());
            }
        }
        // Only mode 2 is pushed to the adapter; other modes use the one-argument overload, which
        // leaves the adapter's from at its default of -1.
        if (this.from == 2) {
            this.topicsAdapter.setData(this.from, this.topics);
        } else {
            this.topicsAdapter.setData(this.topics);
        }
    }

    private void loadData() {
        getAllTopicListByCategory();
    }

    private void getAllTopicListByCategory() {
        // Category id 0 fetches all categories in one response, each carrying its own batch of
        // topics.
        pend(SnsApi.getTopicFeedListByCategoryId(0, new ApiCallback<TopicByCategoryBean>() {
            @Override
            public void onSuccess(TopicByCategoryBean topicByCategoryBean) {
                // A null body or null data changes nothing on screen: no content view and no error
                // view is shown.
                if (topicByCategoryBean != null && topicByCategoryBean.getData() != null) {
                    HotTopicListNewActivity.this.categoryTopics = topicByCategoryBean.getData();
                    HotTopicListNewActivity.this.showCategoryList();
                    HotTopicListNewActivity.this.showContentView();
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // A server-side error response shows the page error view, and a transport failure
                // below shows the network error view; both can retry through reloadData.
                HotTopicListNewActivity.this.showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okhttpResult) {
                super.onFailure(apiRequest, apiCallback, okhttpResult);
                HotTopicListNewActivity.this.showNetErrorView();
            }
        }));
    }

    private void showCategoryList() {
        // Creates the adapter if it is missing, so the setData call below never runs on null.
        if (this.categoryTopics == null) {
            return;
        }
        if (this.hotTopicCategoryAdapter == null) {
            this.hotTopicCategoryAdapter = new HotTopicCategoryAdapter(this);
        }
        Iterator<TopicByCategoryBean.CategoryTopic> it = this.categoryTopics.iterator();
        // Every category with id 0 is marked selected and has its topics built, so if several
        // match, the last one's topics are shown. If none match, the topic list stays empty until
        // the user taps a category.
        while (it.hasNext()) {
            TopicByCategoryBean.CategoryTopic next = it.next();
            if (next.getId() == 0) {
                next.setSelected(true);
                showTopics(next);
            }
        }
        // Called after the flags are set, so the first draw already highlights the default
        // category.
        this.hotTopicCategoryAdapter.setData(this.categoryTopics);
    }
}
