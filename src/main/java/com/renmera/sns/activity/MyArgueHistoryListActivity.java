/*
 * Shows the paged list of argue topics for the user given by the "hisUserId" extra. loadData
 * forwards each page number from the base list to SnsApi. It hands the result's data list to
 * onDataSuccessReceived, or shows the page or network error view on failure. SpacesItemDecoration
 * adds a 10dp gap above the first item and between items.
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
import com.renmera.sns.adapter.ArgueHistoryAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.MyArgumentResult;

import java.util.List;

import okhttp3.Request;

/*
 * 我的历史投票列表
 * */
public class MyArgueHistoryListActivity extends RvBaseListActivity {

    /**
     * Null when the extra is absent; it is passed to the request unchanged.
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

        SnsApi.getMyArgueHistory(hisUserId, page, new ApiCallback<MyArgumentResult>() {
            @Override
            public void onSuccess(MyArgumentResult result) {
                // A null result is skipped, so that page shows neither data nor an error view.
                if(result!=null){
                    onDataSuccessReceived(result.data);
                }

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
        // The spacing decoration is attached at the point where the base class asks for the
        // adapter.
        getListView().addItemDecoration(new SpacesItemDecoration());
        return new ArgueHistoryAdapter(this, datas);
    }

    @Override
    public String setTitle() {
        return "关注的杠题";
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Example with three items: position 0 gets 10dp top and 10dp bottom, position 1 gets
            // 0 top and 10dp bottom, and position 2 gets 0 top and 0 bottom.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.dip2px(10);
            } else {
                outRect.top = DensityUtils.dip2px(0);
            }

            // Compares against the enclosing activity's list, so only the last item loses its
            // bottom gap and the list ends flush.
            if (parent.getChildAdapterPosition(view) == list.size() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = DensityUtils.dip2px(10);
            }
        }
    }
}
