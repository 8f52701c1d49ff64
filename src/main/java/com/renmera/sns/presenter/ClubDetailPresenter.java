/*
 * Loads a club's detail page by firing three independent requests (club info, first feed page and
 * group rally activity) and handing their results to the view together. The results are parked in
 * tempInfo, tempFeed and activityBean until check() sees all three completion flags set and calls
 * refreshAll. requestMoreFeed pages on from the feed cursor indexId that the first page leaves
 * behind. joinGroup and exitGroup report membership changes to the view as a state code. Each
 * request's Call is kept in its own slot of the inherited calls array.
 */
package com.renmera.sns.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.router.RouterHelper;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ClubDetailResult;
import com.renmera.sns.bean.ClubFeedResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.GroupIdBean;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.view2.ClubDetailView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class ClubDetailPresenter extends BaseRequest {

    ClubDetailView iClubDetailView;
    ClubDetailResult.ClubDetail tempInfo;
    ArrayList<Feed> tempFeed;
    /**
     * Completion flags for the three requests of requestAll. Only onSuccess sets them, so a failed
     * or errored request leaves its flag false.
     */
    boolean isInfoFinished = false;
    boolean isFeedFinished = false;
    boolean isActivityFinished = false;

    SnsActivityBean activityBean;

    /**
     * Paging cursor: "0" to start from the top, otherwise the feedId of the last feed of the most
     * recent non-empty page. requestAll resets it and both feed callbacks advance it.
     */
    String indexId = "0";

    public ClubDetailPresenter(ClubDetailView view){
        this.iClubDetailView = view;
        // Slots 0 to 2 hold the requestAll calls, 3 the more-feed call, and 4 and 5 the join and
        // exit calls.
        calls = new Call[7];
    }

    // Refreshes the view once info, feed and activity have all arrived.
    private void check(){
        if (isFeedFinished && isInfoFinished && isActivityFinished){
            iClubDetailView.refreshAll(tempInfo, tempFeed, activityBean);
        }
    }

    public void requestAll(String clubId){

        // Clearing the flags means a new round refreshes the view only after all three requests
        // have succeeded again.
        isInfoFinished = false;
        isFeedFinished = false;
        isActivityFinished = false;

        indexId = "0";

        calls[0] = SnsApi.getClubDetail(clubId, new ApiCallback<ClubDetailResult>() {
            @Override
            public void onSuccess(ClubDetailResult result) {
                // The flag is set before check() so this request counts toward the three. On
                // failure or error only showError runs (0 from onFailure, 1 from onError) and the
                // flag stays false.
                isInfoFinished = true;
                tempInfo = result.data;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.showError(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iClubDetailView.showError(1);
            }
        });

        calls[1] = SnsApi.getClubFeed(clubId, indexId, 20, new ApiCallback<ClubFeedResult>() {
            @Override
            public void onSuccess(ClubFeedResult result) {
                isFeedFinished = true;
                tempFeed = result.data;
                check();

                // A null or empty page leaves indexId unchanged, so the next requestMoreFeed asks
                // from the same place. refreshAll has already received that null or empty list
                // through check().
                if (result.data == null || result.data.isEmpty()){
                    return;
                }
                // Example: a page whose last feed has feedId "512" sets indexId to "512", which
                // requestMoreFeed then sends as its starting point.
                indexId = result.data.get(result.data.size() - 1).feedId;
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.showError(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iClubDetailView.showError(1);
            }
        });

        // The rally request carries the club id wrapped in a GroupIdBean as its request data, with
        // an empty user id on the envelope.
        CommonRequest request = new CommonRequest<>();
        request.setUserId("");
        request.setRequestData(new GroupIdBean(clubId));

        // If the rally request fails, an error is shown and isActivityFinished is never set, so
        // the combined refresh does not happen.
        calls[2] = SnsApi.getGroupHomeRally(request, new ApiCallback<SnsActivityBean>() {
            @Override
            public void onSuccess(SnsActivityBean snsActivityBean) {
                isActivityFinished = true;
                activityBean = snsActivityBean;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.showError(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iClubDetailView.showError(1);
            }
        });
    }

    public void requestMoreFeed(String clubId){
        // Uses whatever indexId holds when called. Before the first page has arrived it is still
        // "0", so the first page would be fetched again.
        calls[3] = SnsApi.getClubFeed(clubId, indexId, 20, new ApiCallback<ClubFeedResult>() {
            @Override
            public void onSuccess(ClubFeedResult result) {
                if (result.data != null && !result.data.isEmpty()){
                    indexId = result.data.get(result.data.size() - 1).feedId;
                }
                // appendFeed receives the page as returned, including null or empty, and the
                // cursor moves only for a non-empty page. Failures here go to showErrorToast
                // rather than showError.
                iClubDetailView.appendFeed(result.data);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.showErrorToast(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iClubDetailView.showErrorToast(1);
            }
        });
    }

    // Server error codes that still mean the join / exit state has been reached.
    int joinIgonreCode = 20009;
    int exitIgonreCode = 20010;

    public void joinGroup(String groupId){
        // Join and exit share SnsApi.joinGroup, with the second argument choosing the action: 1
        // here and 2 in exitGroup. joinStateChanged gets 1 after joining, 0 after leaving and -1
        // on failure.
        calls[4] = SnsApi.joinGroup(groupId, 1, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iClubDetailView.joinStateChanged(1, null);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.joinStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // An error with code 20009 is reported as state 1 with the server's message. Any
                // other code gives -1 with that message.
                if (apiResponse.getCode() == joinIgonreCode){
                    iClubDetailView.joinStateChanged(1, apiResponse.getResultmessage());
                }else {
                    iClubDetailView.joinStateChanged(-1, apiResponse.getResultmessage());
                }
            }
        });
    }

    public void exitGroup(String groupId){
        calls[5] = SnsApi.joinGroup(groupId, 2, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                iClubDetailView.joinStateChanged(0, null);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iClubDetailView.joinStateChanged(-1, "error");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Likewise, code 20010 is reported as state 0. Other codes give -1.
                if (apiResponse.getCode() == exitIgonreCode){
                    iClubDetailView.joinStateChanged(0, apiResponse.getResultmessage());
                }else {
                    iClubDetailView.joinStateChanged(-1, apiResponse.getResultmessage());
                }
            }
        });
    }

    public void gotoMap(double latitude, double longitude, String name, String address){
        MapInfo info = new MapInfo();
        info.setLatitude(latitude);
        info.setLongitude(longitude);
        // TextUtils.isEmpty is true for null as well as "", so a missing name or address becomes
        // "" in MapInfo. The map is opened with the view's Context.
        info.setTitle(TextUtils.isEmpty(name) ? "" : name);
        info.setDesc(TextUtils.isEmpty(address) ? "" : address);
        MapNavigator.goToMapNewTask(iClubDetailView.getContext(), info);
    }

    public void gotoShop(int shopId){
        Bundle bundle = new Bundle();
        // The integer shop id is sent as a string under the key "storeId" (for example 42 becomes
        // "42") to the physical store route.
        bundle.putString("storeId","" + shopId);
        RouterHelper.goRouter(iClubDetailView.getContext(), "/physicalStore/physicalStoreEnter", bundle);
    }


}
