/*
 * Loads a topic's detail and its first feed page in parallel, follows or unfollows the topic, and
 * pages through further feed items for the view. requestAll starts two requests; each success sets
 * its own flag and calls check, so the view is refreshed once, after both have arrived. indexId is
 * the paging cursor, holding the feedId of the last item received. Follow results are reported as
 * 1 for followed, 0 for not followed and -1 for failure. Each call is stored in a fixed slot of
 * the inherited calls array.
 */
package com.renmera.sns.presenter;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.FeedListResponse;
import com.renmera.sns.bean.TopicDetailResult;
import com.renmera.sns.view2.TopicDetailView;

import java.util.ArrayList;

public class TopicDetailPresenter extends BaseRequest {

    TopicDetailView iTopicDetailView;
    /**
     * Holds each half of requestAll's result until the other half arrives.
     */
    TopicDetailResult.TopicDetail tempInfo;
    ArrayList<Feed> tempFeed;
    boolean isInfoFinished = false;
    boolean isFeedFinished = false;
    /**
     * Paging cursor: "0" asks for the first page, and after that it holds the last received
     * feedId.
     */
    String indexId = "0";    //请求第一页 indexId=0
    // 关注或取消关注时，若关注状态不变返回的code码
    int followIgonreCode = 20007;
    int cancelIgonreCode = 20008;

    public TopicDetailPresenter(TopicDetailView iTopicDetailView) {
        this.iTopicDetailView = iTopicDetailView;
        // Six slots are allocated, and this class uses indices 0 to 4, one for each kind of
        // request.
        calls = new okhttp3.Call[6];
    }

    /**
     * A server error with code 20007 is reported as state 1, because the topic is already
     * followed. Other errors pass the server message with -1, and transport failures pass "error"
     * with -1.
     */
    public void follow(String topicId) {
        okhttp3.Call call = SnsApi.followTopic(topicId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iTopicDetailView.followStateChanged(1, null);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                iTopicDetailView.followStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (response.getCode() == followIgonreCode) {            //原状态已是关注状态
                    iTopicDetailView.followStateChanged(1, response.getResultmessage());
                } else {
                    iTopicDetailView.followStateChanged(-1, response.getResultmessage());
                }
            }
        });
        calls[0] = call;
    }

    /**
     * Mirrors follow: success and error code 20008 both report state 0; anything else reports -1.
     */
    public void cancelFollow(String topicId) {
        okhttp3.Call call = SnsApi.cancelFollowTopic(topicId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iTopicDetailView.followStateChanged(0, null);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                iTopicDetailView.followStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (response.getCode() == cancelIgonreCode) {            //原状态已是取消关注状态
                    iTopicDetailView.followStateChanged(0, response.getResultmessage());
                } else {
                    iTopicDetailView.followStateChanged(-1, response.getResultmessage());
                }
            }
        });
        calls[1] = call;
    }

    /**
     * Runs from both success callbacks, and only the second one to finish triggers refreshAll. If
     * either request fails, its flag stays false and refreshAll is never called for that round.
     */
    private void check() {
        if (isFeedFinished && isInfoFinished) {
            iTopicDetailView.refreshAll(tempInfo, tempFeed);
        }
    }

    public void requestAll(String topicId) {
        // Resetting the flags and the cursor first stops an earlier round's results from causing a
        // refresh too early or paging from an old position.
        isInfoFinished = false;
        isFeedFinished = false;
        indexId ="0";

        okhttp3.Call callInfo = SnsApi.getTopicDetail(topicId, new ApiCallback<TopicDetailResult>() {
            @Override
            public void onSuccess(TopicDetailResult result) {
                isInfoFinished = true;
                tempInfo = result.data;
                check();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                // showError gets 0 for a transport failure and 1 for a server error.
                iTopicDetailView.showError(0);
            }

            @Override
            public void onError(ApiResponse response) {
                iTopicDetailView.showError(1);
            }
        });
        calls[2] = callInfo;

        okhttp3.Call callFeed = SnsApi.getTopicFeedList(topicId, indexId, 20, new ApiCallback<FeedListResponse>() {
            @Override
            public void onSuccess(FeedListResponse feedListResponse) {
                isFeedFinished = true;
                tempFeed = feedListResponse.data;
                check();
                // The cursor moves only after check has already handed tempFeed to the view; an
                // empty first page leaves it at "0".
                if (feedListResponse.data != null && !feedListResponse.data.isEmpty()) {
                    indexId = feedListResponse.data.get(feedListResponse.data.size() - 1).feedId;
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                iTopicDetailView.showError(0);
            }

            @Override
            public void onError(ApiResponse response) {
                iTopicDetailView.showError(1);
            }
        });
        calls[3] = callFeed;
    }

    /**
     * 加载更多的话题信息流
     */
    public void requestMoreFeed(String topicId) {
        // Requests 20 items after the current cursor. For example, if the last page ended with
        // feedId X, this call sends X and then stores the new last feedId. An empty or null page
        // leaves the cursor unchanged but is still passed to appendFeed. Failures show a toast
        // rather than an error screen.
        okhttp3.Call callFeed = SnsApi.getTopicFeedList(topicId, indexId, 20, new ApiCallback<FeedListResponse>() {
            @Override
            public void onSuccess(FeedListResponse feedListResponse) {
                ArrayList<Feed> feedArrayList = feedListResponse.data;
                if (feedArrayList != null && !feedArrayList.isEmpty()) {
                    indexId = feedArrayList.get(feedArrayList.size()-1).feedId;
                }
                iTopicDetailView.appendFeed(feedArrayList);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request httpResponse) {
                iTopicDetailView.showErrorToast(0);
            }

            @Override
            public void onError(ApiResponse response) {
                iTopicDetailView.showErrorToast(1);
            }
        });
        // Slot 4 is overwritten on each load-more call and holds only the latest request.
        calls[4] = callFeed;
    }


}
