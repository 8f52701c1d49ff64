/*
 * Loads four parts of the choiceness page: banner, argument card, hot rally list and the first
 * feed page. It passes them to the ChoicenessView in one refreshAll call once all four are
 * present. Each callback stores its result in a field and calls merge, which fires only when every
 * field is non-null. On error or failure a callback stores an empty object or list instead, so one
 * failed request does not stall the others. Each call goes into a fixed slot of the inherited
 * calls array so destroy can cancel it.
 */
package com.renmera.sns.presenter;

import com.common.business.api.CommonApi;
import com.common.business.bean.common.BannerResult;
import com.common.business.utils.CityUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonRequest;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.ChoicenessFeedResult;
import com.renmera.sns.bean.CityIdBean;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.view2.ChoicenessView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class ChoicenessRequest extends BaseRequest {

    /**
     * Feed paging cursor. It is "0" before a load and becomes the feedId of the last item of the
     * first page.
     */
    String indexId = "0";

    /**
     * A null value in these fields means the result is still pending; merge uses them as readiness
     * flags.
     */
    BannerResult bannerResult;
    ArrayList<Feed> feedResult;
    SnsActivityBean activityResult;
    ChoicenessArgumentResult argumentResult;

    ChoicenessView iChoicenessView;

    public ChoicenessRequest(ChoicenessView choicenessView) {
        this.iChoicenessView = choicenessView;
        // Slot use: 0 first feed page, 1 banner, 2 rally list, 3 more feed, 4 argument card.
        // Starting the same request again overwrites its slot, so destroy reaches only the latest
        // call of each kind.
        calls = new Call[5];
    }

    /**
     * 请求所有数据
     */
    public void requestAll() {
        // All four fields are cleared first so merge cannot fire on a mix of old and new results.
        bannerResult = null;
        argumentResult = null;
        activityResult = null;
        feedResult = null;
        indexId = "0";

        getBannerAd();
        getArgument();
        getRallyList();
        getChoicenessFirstPageFeed();

    }

    public void merge() {
        // After a full load, later partial reloads clear only their own fields. merge then fires
        // as soon as those fields return, reusing the kept results for the rest.
        if (bannerResult != null && argumentResult != null && activityResult != null && feedResult != null) {
            iChoicenessView.refreshAll(bannerResult, argumentResult, activityResult, feedResult);
        }
    }

    private void getArgument() {

        // Stored in slot 4.
        calls[4] = SnsApi.getArgueCard(new ApiCallback<ChoicenessArgumentResult>() {
            @Override
            public void onSuccess(ChoicenessArgumentResult result) {

                argumentResult = result;
                merge();
            }

            @Override
            public void onError(ApiResponse error) {

                super.onError(error);
                // An empty result still counts as arrived, so merge can complete without the
                // argument card.
                argumentResult = new ChoicenessArgumentResult();
                merge();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                argumentResult = new ChoicenessArgumentResult();
                merge();

            }
        });
    }

    /**
     * Reloads only the banner and the rally list. The argument card and feed keep their last
     * values, so refreshAll runs once the two new results arrive.
     */
    public void refreshCityChangeData() {

        bannerResult = null;
        activityResult = null;

        getBannerAd();
        getRallyList();
    }

    public void requestArgument() {

        // Cleared first so merge waits for the new card instead of firing with the old one.
        argumentResult = null;

        getArgument();
    }

    /**
     * 热门集结列表
     */
    private void getRallyList() {

        //不带用户id的请求
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setUserId("");

        CityIdBean cityIdBean = new CityIdBean();
        // The city id is read when the request is built, so the list matches the city current at
        // that moment.
        cityIdBean.setCityId(CityUtils.getCityId());

        commonRequest.setRequestData(cityIdBean);

        calls[2] = SnsApi.getHotRallyList(commonRequest, new ApiCallback<SnsActivityBean>() {


            @Override
            public void onSuccess(SnsActivityBean result) {
                activityResult = result;
                merge();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // An empty bean marks the rally list as arrived even though the request failed.
                activityResult = new SnsActivityBean();
                merge();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                activityResult = new SnsActivityBean();
                merge();

            }
        });
    }


    /**
     * 广告
     */
    private void getBannerAd() {

        calls[1] = CommonApi.getBanner("circleTab", new ApiCallback<BannerResult>() {

            @Override
            public void onSuccess(BannerResult result) {
                bannerResult = result;
                merge();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                bannerResult = new BannerResult();
                merge();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // An empty BannerResult lets the page refresh without a banner.
                bannerResult = new BannerResult();
                merge();

            }
        });
    }

    private void getChoicenessFirstPageFeed() {
        // Always asks for 20 items from indexId, which requestAll has just reset to "0".
        calls[0] = SnsApi.getChoicenessFeed(indexId, 20, new ApiCallback<ChoicenessFeedResult>() {

            @Override
            public void onSuccess(ChoicenessFeedResult result) {

                // Starts from an empty list, so a response without data or list still counts as
                // arrived.
                feedResult = new ArrayList<>();
                if (result.data != null && result.data.list != null) {
                    feedResult = result.data.list;
                    if(!feedResult.isEmpty()){
                        // The cursor moves to the last item's feedId. If a page ends with feedId
                        // "123", indexId becomes "123". An empty page leaves the cursor unchanged.
                        indexId = feedResult.get(feedResult.size()-1).feedId;
                    }
                }

                merge();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                // Neither fallback calls super, unlike the other requests' callbacks.
                feedResult = new ArrayList<>();
                merge();
            }

            @Override
            public void onError(ApiResponse error) {
                feedResult = new ArrayList<>();
                merge();
            }


        });
    }

    /**
     * 加载更多精选动态
     */
    public void requestMoreFeed(String indexId) {

        // Uses the caller's cursor, not the indexId field, and never updates that field. Slot 3
        // keeps only the latest load-more call.
        calls[3] = SnsApi.getChoicenessFeed(indexId, 20, new ApiCallback<ChoicenessFeedResult>() {

            @Override
            public void onSuccess(ChoicenessFeedResult result) {
                // Only data is checked, so a null list inside data is passed to appendFeed as is.
                if (result.data != null) {
                    iChoicenessView.appendFeed(result.data.list);
                }
            }

            // Errors and failures are ignored, and the view gets no callback.
            @Override
            public void onError(ApiResponse error) {

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
            }
        });
    }


}
