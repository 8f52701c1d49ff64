/*
 * Drives a personal home page. requestAll fires four requests (profile info, first feed page,
 * rally list and argument history), and check() passes their results to refreshAll once all four
 * flags are set. Each of the four sets its flag on success, failure or error, so a failed part
 * arrives as whatever value its field already held. The personal feed and the coach fans feed each
 * keep their own cursor (indexId and fansIndexId) for requestMoreFeed and requestMoreFansFeed.
 * follow and cancelFollow report the follow state to the view as a code.
 */
package com.renmera.sns.presenter;

import android.text.TextUtils;

import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.CoachFansFeedResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.HisUserIdBean;
import com.renmera.sns.bean.MyArgumentResult;
import com.renmera.sns.bean.PersonalFeedResult;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.view2.PersonalView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalHomePresenter extends BaseRequest {

    PersonalView iPersonalHomeView;

    /**
     * These hold results between arrival and refreshAll. requestAll does not clear them, so after
     * a failure the previous round's value is passed on.
     */
    PersonalInfoResult.PersonalInfo tempInfo;
    ArrayList<Feed> tempFeed;
    private SnsActivityBean activityBean;
    private MyArgumentResult argumentResult;
    boolean isInfoFinished = false;
    boolean isFeedFinished = false;
    boolean isActivityFinished = false;
    boolean isArguementFinished = false;

    /**
     * Cursor for the personal feed: "0" for the first page, otherwise the last feedId of the
     * latest non-empty page.
     */
    String indexId = "0";

    public PersonalHomePresenter(PersonalView view){
        this.iPersonalHomeView = view;
        // Slots 0 and 1 hold follow and cancel, 2 the more-feed call, and 3 to 6 the requestAll
        // calls. requestFansFeed and requestMoreFansFeed store into 6 and 7.
        calls = new Call[10];
    }

    // Server error codes that still mean the follow / unfollow state has been reached.
    int followIgonreCode = 20005;
    int cancelIgonreCode = 20006;

    public void follow(String followerId){
        // The same endpoint follows or unfollows, with the first argument 1 here and 2 in
        // cancelFollow. followStateChanged gets 1 after following, 0 after unfollowing and -1 on
        // failure, together with a message.
        calls[0] = SnsApi.followOrCancleUser(1, followerId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iPersonalHomeView.followStateChanged(1, null);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iPersonalHomeView.followStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Error code 20005 is reported as state 1 with the server's message. Any other
                // code yields -1 with that message.
                if (apiResponse.getCode() == followIgonreCode){
                    iPersonalHomeView.followStateChanged(1, apiResponse.getResultmessage());
                }else {
                    iPersonalHomeView.followStateChanged(-1, apiResponse.getResultmessage());
                }
            }
        });
    }

    public void cancelFollow(String followerId){
        calls[1] = SnsApi.followOrCancleUser(2, followerId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iPersonalHomeView.followStateChanged(0, null);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iPersonalHomeView.followStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Likewise, code 20006 is reported as state 0. Other codes give -1.
                if (apiResponse.getCode() == cancelIgonreCode){
                    iPersonalHomeView.followStateChanged(0, apiResponse.getResultmessage());
                }else {
                    iPersonalHomeView.followStateChanged(-1, apiResponse.getResultmessage());
                }
            }
        });
    }

    // Refreshes the view once info, feed, activity and argument requests have all finished.
    private void check(){
        // All four flags must be set before the view is refreshed. Every request calls check() on
        // failure, so a failed list does not block the page.
        if (isFeedFinished && isInfoFinished && isActivityFinished && isArguementFinished){
            iPersonalHomeView.refreshAll(tempInfo, tempFeed, activityBean, argumentResult);
        }
    }

    public void requestAll(String userId){

        // All four flags are cleared and the cursor is reset before the requests go out, so this
        // round's refreshAll waits for all four answers.
        isInfoFinished = false;
        isFeedFinished = false;
        isActivityFinished = false;
        isArguementFinished = false;
        indexId = "0";

        calls[3] = SnsApi.getPersonalInfo(userId, new ApiCallback<PersonalInfoResult>() {
            @Override
            public void onSuccess(PersonalInfoResult result) {
                isInfoFinished = true;
                tempInfo = result.data;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                // A failed info request still counts as finished. tempInfo keeps its earlier value.
                super.onFailure(apiRequest, apiCallback, okResponse);
                isInfoFinished = true;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isInfoFinished = true;
                check();
            }
        });

        calls[4] = SnsApi.getPersonalFeed(userId, indexId, 20, new ApiCallback<PersonalFeedResult>() {
            @Override
            public void onSuccess(PersonalFeedResult result) {
                isFeedFinished = true;
                tempFeed = result.data;
                check();

                if (result.data == null || result.data.isEmpty()){
                    return;
                }
                // Example: a page ending with feedId "300" sets indexId to "300" for the next
                // requestMoreFeed. check() has already run with the full page.
                indexId = result.data.get(result.data.size() - 1).feedId;
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                // A failed feed request leaves tempFeed at its previous value, and the page still
                // refreshes once the other three answer.
                isFeedFinished = true;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isFeedFinished = true;
                check();
            }
        });

        CommonRequest request = new CommonRequest<>();
        request.setUserId("");
        HisUserIdBean hisUserIdBean = new HisUserIdBean();
        // The rally list falls back to the session's own user id when userId is null or empty. The
        // info, feed and argument requests receive userId unchanged.
        if (TextUtils.isEmpty(userId)){
            hisUserIdBean.setHisUserId(UserSessionUtils.getUserId());
        }else {
            hisUserIdBean.setHisUserId(userId);
        }

        request.setRequestData(hisUserIdBean);

        calls[5] = SnsApi.getMyRallyList(request, new ApiCallback<SnsActivityBean>() {
            @Override
            public void onSuccess(SnsActivityBean snsActivityBean) {
                isActivityFinished = true;
                activityBean = snsActivityBean;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                super.onFailure(apiRequest, apiCallback, okResponse);
                isActivityFinished = true;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isActivityFinished = true;
                check();
            }
        });

        // The argument history is requested for page 1 only.
        calls[6] = SnsApi.getMyArgueHistory(userId, 1, new ApiCallback<MyArgumentResult>() {
            @Override
            public void onSuccess(MyArgumentResult myArgumentResult) {
                isArguementFinished = true;
                argumentResult = myArgumentResult;
                check();
            }
            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                super.onFailure(apiRequest, apiCallback, okResponse);
                isArguementFinished = true;
                check();
            }
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isArguementFinished = true;
                check();
            }
        });
    }

    /**
     * Uses the current cursor. If the first page has not arrived yet, it is still "0".
     */
    public void requestMoreFeed(String userId){
        calls[2] = SnsApi.getPersonalFeed(userId, indexId, 20, new ApiCallback<PersonalFeedResult>() {
            @Override
            public void onSuccess(PersonalFeedResult result) {
                if (result.data != null && !result.data.isEmpty()){
                    indexId = result.data.get(result.data.size() - 1).feedId;
                }
                // appendFeed receives the page even when it is null or empty. The cursor moves
                // only for a non-empty page.
                iPersonalHomeView.appendFeed(result.data);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iPersonalHomeView.showErrorToast(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iPersonalHomeView.showErrorToast(1);
            }
        });
    }

    /**
     * Separate cursor for the coach fans feed. requestFansFeed resets it, and both fans callbacks
     * advance it.
     */
    String fansIndexId = "0";
    public void requestFansFeed(String coachId){

        // A null or empty coach id returns without touching the cursor or the view.
        if (TextUtils.isEmpty(coachId)){
            return;
        }

        fansIndexId = "0";

        calls[6] = SnsApi.getCoachFansFeed(coachId, fansIndexId, 20, new ApiCallback<CoachFansFeedResult>() {
            @Override
            public void onSuccess(CoachFansFeedResult result) {
                // refreshFansFeed runs before the cursor check, so an empty first page still
                // reaches the view and leaves fansIndexId at "0".
                iPersonalHomeView.refreshFansFeed(result.data);
                if (result.data == null || result.data.isEmpty()){
                    return;
                }
                fansIndexId = result.data.get(result.data.size() - 1).feedId;
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                // Fans-feed errors go to showFansError for the first page and to
                // showFansErrorToast when loading more, with 0 from onFailure and 1 from onError.
                iPersonalHomeView.showFansError(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                iPersonalHomeView.showFansError(1);
            }
        });
    }

    public void requestMoreFansFeed(String coachId){
        // The cursor is not reset here, so this continues from the last fans page loaded, or from
        // "0" if none has arrived yet.
        if (TextUtils.isEmpty(coachId)){
            return;
        }

        calls[7] = SnsApi.getCoachFansFeed(coachId, fansIndexId, 20, new ApiCallback<CoachFansFeedResult>() {
            @Override
            public void onSuccess(CoachFansFeedResult result) {
                if (result.data != null && !result.data.isEmpty()){
                    fansIndexId = result.data.get(result.data.size() - 1).feedId;
                }
                iPersonalHomeView.appendFansFeed(result.data);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iPersonalHomeView.showFansErrorToast(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                iPersonalHomeView.showFansErrorToast(1);
            }
        });
    }
}
