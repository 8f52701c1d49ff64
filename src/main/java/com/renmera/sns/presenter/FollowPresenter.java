/*
 * Loads the follow feed. requestAll fetches the first page of 20 feeds and the top group image in
 * parallel, and each result is handed to the view as soon as it arrives. requestMoreFeed pages on
 * from the cursor the latest page left, and indexId is the only state the two methods share.
 */
package com.renmera.sns.presenter;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.FollowFeedResult;
import com.renmera.sns.bean.TopGroupImageBean;
import com.renmera.sns.view2.FollowView;

import okhttp3.Call;
import okhttp3.Request;

public class FollowPresenter extends BaseRequest {

    FollowView iFollowView;

    /**
     * Cursor sent with each feed request: "0" for the first page, otherwise the feedId of the last
     * feed of the latest non-empty page.
     */
    String indexId = "0";

    public FollowPresenter(FollowView view){
        this.iFollowView = view;
        calls = new Call[3];
    }

    public void requestAll(){

        indexId = "0";

        calls[0] = SnsApi.getFollowFeed(indexId, 20, new ApiCallback<FollowFeedResult>() {
            @Override
            public void onSuccess(FollowFeedResult result) {
                // The view is refreshed before the cursor check, so a null or empty first page
                // still reaches refreshAll and the cursor stays at "0".
                iFollowView.refreshAll(result.data);

                if (result.data == null || result.data.isEmpty()){
                    return;
                }
                indexId = result.data.get(result.data.size() - 1).feedId;
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iFollowView.showError(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iFollowView.showError(1);
            }
        });

        // Failures of the top image use toasts, while the first feed page uses showError.
        calls[2] = SnsApi.topGroupImg(new ApiCallback<TopGroupImageBean>() {
            @Override
            public void onSuccess(TopGroupImageBean result) {
                iFollowView.refreshTopHeadImg(result);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iFollowView.showErrorToast(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iFollowView.showErrorToast(1);
            }
        });
    }

    public void requestMoreFeed(){
        calls[1] = SnsApi.getFollowFeed(indexId, 20, new ApiCallback<FollowFeedResult>() {
            @Override
            public void onSuccess(FollowFeedResult result) {
                iFollowView.appendFeed(result.data);

                // A null or empty page keeps the cursor, so the next call asks for the same
                // position again. appendFeed has already received that page.
                if (result.data == null || result.data.isEmpty()){
                    return;
                }
                indexId = result.data.get(result.data.size() - 1).feedId;
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                iFollowView.showErrorToast(0);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                iFollowView.showErrorToast(1);
            }
        });
    }
}
