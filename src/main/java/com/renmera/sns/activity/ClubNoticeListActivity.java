/*
 * Paged list of notices for the group whose id arrives in the "groupId" extra, titled "全部公告".
 * loadData(page) fetches one page from SnsApi and passes its data to onDataSuccessReceived. A
 * request that gets no response shows the network error view, and an error response shows the page
 * error view. Taps on items do nothing.
 */
package com.renmera.sns.activity;

import android.os.Bundle;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.adapter.CommunityNoticeAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.base.BaseListActivity;
import com.renmera.sns.bean.CommunityNoticeBean;

import okhttp3.Request;

public class ClubNoticeListActivity extends BaseListActivity {

    /**
     * Stays empty when the extra is missing, and is then sent as an empty id.
     */
    private String groupId = "";

    @Override
    protected int setPageSize() {
        return 20;
    }

    @Override
    public String setTitle() {
        return "全部公告";
    }

    @Override
    public CommonListAdapter getMyAdapter() {
        return new CommunityNoticeAdapter(this, R.layout.circle_sns_item_club_notice_list
        );
    }

    @Override
    protected void itemClick(int i) {

    }

    @Override
    public void loadData(int page) {
        // Page 1 is the first page, so a fresh load turns load-more back on.
        if (page == 1) {
            getListView().setLoadMore(true);
        }
        getNotices(page);
    }

    private void getNotices(final int currentPage) {
        // The page size literal 20 matches setPageSize; keep both in step.
        pend(SnsApi.getNoticesList(currentPage, 20, groupId, new ApiCallback<CommunityNoticeBean>() {
            @Override
            public void onSuccess(CommunityNoticeBean baseBean) {
                onDataSuccessReceived(baseBean.getData());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }
        }));

    }


    @Override
    protected void getIntentData() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            if (bundles.containsKey("groupId")) {
                groupId = bundles.getString("groupId");
            }
        }
    }
}
