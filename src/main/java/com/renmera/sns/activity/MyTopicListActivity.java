/*
 * Shows the paged list of followed topics for the user named by the "hisUserId" extra. Each page
 * number from the base list goes to SnsApi.getMyTopicList. The returned data list is passed to
 * onDataSuccessReceived; an error response shows the page error view and a transport failure shows
 * the network error view. SpacesItemDecoration spaces the rows 10dp apart with an extra 10dp above
 * the first.
 */
package com.renmera.sns.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.act.RvBaseListActivity;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.adapter.MyTopicListAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.HotTopicBean;

import java.util.List;

import okhttp3.Request;

/*
 * 关注的话题列表
 * */
public class MyTopicListActivity extends RvBaseListActivity {

    /**
     * Null when the extra is missing; sent to the request as is.
     */
    String hisUserId;

    @Override
    protected void getIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("hisUserId")) {
                hisUserId = bundle.getString("hisUserId");
            }
        }
    }

    @Override
    public void loadData(final int page) {

        SnsApi.getMyTopicList(hisUserId, page, new ApiCallback<HotTopicBean>() {
            @Override
            public void onSuccess(HotTopicBean hotTopicBean) {
                // The bean's data list becomes the page contents handled by the base class.
                onDataSuccessReceived(hotTopicBean.getData());
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                super.onFailure(apiRequest, apiCallback, rawResult);
                showNetErrorView();
            }
        });
    }

    @Override
    public RecyclerView.Adapter getMyAdapter(List datas) {
        // The spacing decoration is attached when the base class requests the adapter for the data
        // list.
        getListView().addItemDecoration(new SpacesItemDecoration());
        return new MyTopicListAdapter(this, datas);
    }

    @Override
    public String setTitle() {
        return "关注的话题";
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Only adapter position 0 gets a top gap; later rows rely on the previous row's bottom
            // gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.dip2px(10);
            } else {
                outRect.top = DensityUtils.dip2px(0);
            }

            // With two items, position 0 gets 10dp below it and position 1, the last, gets none.
            if (parent.getChildAdapterPosition(view) == list.size() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = DensityUtils.dip2px(10);
            }
        }
    }
}
