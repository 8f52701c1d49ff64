/*
 * Shows a topic's detail page, reached through its ARouter path, in one of two fragments chosen by
 * whether the topic is a buyer show. parseBundle reads the "topicId" extra, defaulting to "0", on
 * create and again in onNewIntent, and rebuilds the JSON object named in @Logable each time.
 * TopicDetailPresenter fetches the data. Its refreshAll callback creates the matching fragment on
 * first use, with the detail and feeds as arguments, or pushes new data into the existing one.
 * appendFeed and followStateChanged go to whichever fragment showBuyersShow selects. requestAll is
 * sent again on reload, on a new intent and on an OK activity result.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.renmera.circle.R;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.log.annotation.Logable;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.TopicDetailResult;
import com.renmera.sns.fragment.TopicDetailBuyersShowFragment;
import com.renmera.sns.fragment.TopicDetailNormalFragment;
import com.renmera.sns.presenter.TopicDetailPresenter;
import com.renmera.sns.view2.TopicDetailView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  话题详情
 */
@Logable(id = "ClubTopicDetail" , args = "logJsonObject")
@Route(path = "/club/topicDetail")
public class TopicDetailActivity extends AbsActivity implements TopicDetailView {
    /**
     * After parseBundle this is never empty: a missing or empty extra becomes "0".
     */
    String topicId = "0";
    TopicDetailPresenter presenter;

    LKNavigationBar navbar;
    /**
     * Latest detail from refreshAll. The share button does nothing until it is set.
     */
    TopicDetailResult.TopicDetail detailBean;

    String topicName ;
    /**
     * Records which fragment type the last full refresh chose. Appends and follow changes are
     * routed by this flag.
     */
    boolean showBuyersShow = false;//是否显示买家秀

    private TopicDetailNormalFragment topicDetailNormalFragment;
    private TopicDetailBuyersShowFragment topicDetailBuyersShowFragment;
    /**
     * Reused across refreshes and cleared before each refill, so no key from an earlier topic
     * carries over.
     */
    private Bundle bundle;
    private JSONObject logJsonObject;

    public TopicDetailActivity() {
    }

    public TopicDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_act_topic_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        parseBundle();

        // Created before initView and the first request, because requests, reloads and onDestroy
        // all go through it.
        presenter = new TopicDetailPresenter(this);
        initView();
        presenter.requestAll(topicId);
    }

    /**
     * Stores the detail and title, refills the shared bundle, then either adds a new fragment to
     * fl_content or updates the one already added.
     */
    private void refreshFragmentUI(TopicDetailResult.TopicDetail detailBean, ArrayList<Feed> feeds){
        this.detailBean = detailBean;
        topicName = this.detailBean.title;
        if(bundle == null){
            bundle = new Bundle();
        }
        bundle.clear();
        if (this.detailBean != null) {
            bundle.putSerializable("topicDetial",detailBean);
            bundle.putSerializable("feed", feeds);
            bundle.putString("topicId", topicId);
            bundle.putString("topicName", topicName);
        }
        //买家秀
        if(showBuyersShow = detailBean.isBuyerShow()){
            if(topicDetailBuyersShowFragment == null) {
                topicDetailBuyersShowFragment = new TopicDetailBuyersShowFragment();
                topicDetailBuyersShowFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the add go through even when the activity's state
                // is already saved, since the data callback can arrive late.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, topicDetailBuyersShowFragment).commitAllowingStateLoss();
            }else{
                topicDetailBuyersShowFragment.setTopicId(topicId);
                topicDetailBuyersShowFragment.showBuyersShowUI(detailBean, feeds);
            }
        }else {
            if (topicDetailNormalFragment == null) {
                topicDetailNormalFragment = new TopicDetailNormalFragment();
                topicDetailNormalFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, topicDetailNormalFragment).commitAllowingStateLoss();
            } else {
                topicDetailNormalFragment.setTopicId(topicId);
                // A null title is passed to the fragment as "0".
                topicDetailNormalFragment.setTopicName(topicName == null ? "0" : topicName);
                topicDetailNormalFragment.showFeedDetailNormalUI(detailBean, feeds);
            }
        }
        showContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * 更新intent参数，更换数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so parseBundle reads the new extras. The new id is then
        // requested right away.
        setIntent(intent);
        parseBundle();
        presenter.requestAll(topicId);
    }

    private void parseBundle() {
        // An empty string and a missing extra are both treated as topic "0".
        topicId = getIntent().getStringExtra("topicId");
        if (TextUtils.isEmpty(topicId))
            topicId = "0";
        logJsonObject = new JSONObject();
        try {
            logJsonObject.put("topic_id", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        navbar = findViewById(R.id.navbar);

        // Copies the detail's picture, title, content and share URL, together with this page's
        // class name and title, into a ShareTemp, then opens the share screen.
        navbar.setRightOptionClickListener(new LKNavigationBar.RightButtonClickListener() {
            @Override
            public void rightButtonClick() {
                if (detailBean == null)
                    return;
                ShareTemp shareTemp = new ShareTemp();
                shareTemp.imageUrl = detailBean.pic;
                shareTemp.shareTitle = detailBean.title;
                shareTemp.content = detailBean.content;
                shareTemp.shareUrl = detailBean.shareUrl;
                shareTemp.pageName = TopicDetailActivity.this.getClass().getName();
                shareTemp.pageTitle = getTitle().toString();
                shareTemp.inBottom = false;
                ShareManager.goToShareActivity(TopicDetailActivity.this, shareTemp, false);
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.requestAll(topicId);
    }

    @Override
    public void refreshAll(TopicDetailResult.TopicDetail detail, ArrayList<Feed> feeds) {
        refreshFragmentUI(detail, feeds);
    }

    @Override
    public void appendFeed(ArrayList<Feed> feeds) {
        // Nothing happens if the selected fragment has not been created yet, for example before
        // the first refreshAll.
        if(showBuyersShow){
            if(topicDetailBuyersShowFragment != null)
                topicDetailBuyersShowFragment.appendFeed(feeds);
        }else {
            if (topicDetailNormalFragment != null)
                topicDetailNormalFragment.appendFeed(feeds);
        }
    }

    @Override
    public void followStateChanged(int isfollow, String toastStr) {
        if(showBuyersShow) {
            if(topicDetailBuyersShowFragment != null)
                topicDetailBuyersShowFragment.followStateChanged(isfollow, toastStr);
        }else {
            if (topicDetailNormalFragment != null)
                topicDetailNormalFragment.followStateChanged(isfollow, toastStr);
        }
    }

    @Override
    public void showErrorToast(int code) {

    }

    @Override
    public void showError(int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a screen launched here reloads the whole topic.
        if(resultCode == RESULT_OK){
            if(presenter != null){
                presenter.requestAll(topicId);
            }
        }
    }
}
