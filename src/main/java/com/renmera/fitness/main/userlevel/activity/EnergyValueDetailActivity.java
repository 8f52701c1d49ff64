package com.renmera.fitness.main.userlevel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.adapter.EnergyValueListAdapter;
import com.renmera.fitness.main.userlevel.bean.UserActiveBean;
import com.renmera.fitness.model.api.UserLevelApi;
import com.renmera.net.ApiCallback;

import java.util.List;

/**
 * The energy value log, newest first. The first page is asked for without a cursor; scrolling to
 * the end asks for the page after the last item shown (its ctime and id), until a page comes back
 * empty.
 */
public class EnergyValueDetailActivity extends BaseActivity {

    private EnergyValueListAdapter mAdapter;
    private View mEmptyView;
    private boolean mLoading;
    private boolean mLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_value_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEmptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_energy_value);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new EnergyValueListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadPage(false);
                }
            }
        });
        loadPage(true);
    }

    private void loadPage(final boolean first) {
        if (mLoading || (!first && mLastPage)) {
            return;
        }
        String ctime = null;
        String idStr = null;
        List<UserActiveBean.UserActiveItem> shown = mAdapter.getmData();
        if (!first && !shown.isEmpty()) {
            UserActiveBean.UserActiveItem last = shown.get(shown.size() - 1);
            ctime = String.valueOf(last.getCtime());
            idStr = last.getId();
        }
        mLoading = true;
        pend(UserLevelApi.queryUserActiveValueLog(ctime, idStr, new ApiCallback<UserActiveBean>() {
            @Override
            public void onSuccess(UserActiveBean bean) {
                List<UserActiveBean.UserActiveItem> items = bean == null ? null : bean.getData();
                if (items == null || items.isEmpty()) {
                    mLastPage = true;
                } else {
                    mAdapter.update(items, true);
                }
            }

            @Override
            public void onComplete() {
                mLoading = false;
                mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
