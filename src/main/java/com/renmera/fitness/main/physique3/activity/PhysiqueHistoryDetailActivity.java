/*
 * Shows one stored body-composition record. initViews hides the start-measurement controls, sets
 * up the top bar and an empty list, then reads a row id and a creation time from the intent extras
 * and requests that record from the server. When the reply carries data, showData refills the
 * shared list with a health summary built by PhysiqueFormatUtils followed by the record itself,
 * and hands the list to PhysiqueInfoMainAdapter. The top bar's function icon opens
 * PhysiqueShareActivity3 with the loaded record and the creation time.
 */
package com.renmera.fitness.main.physique3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.adapter.PhysiqueInfoMainAdapter;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.main.physique3.constants.BodyCompositionConstants;
import com.renmera.fitness.main.physique3.utils.PhysiqueFormatUtils;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PhysiqueHistoryDetailActivity extends AbsActivity {
    private TopLayout mTopLayoutPhysiqueMainenter;
    private RecyclerView mRecyclerviewPhysiqueMainenter;
    private Button mBtnStartPhysiqueMainenter;
    private RelativeLayout mRlStartPhysiqueMainenter;
    private ImageView mIvShadowPhysiqueMainenter;

    private PhysiqueInfoMainAdapter adapter;
    private boolean isToUserInfo;
    private PhysiqueHistoryDetailBean historyDetailResult;
    /**
     * The one list handed to the adapter; showData clears and refills it in place rather than
     * replacing it.
     */
    private List<ListItem> showList = null;
    /**
     * Creation time from the extras, forwarded unchanged to the share screen.
     */
    private String ctime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_physique_info_enter_history_detail;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        // initViews reads its extras through getIntent directly, so it does not depend on the
        // ARouter injection that runs after it.
        initViews();
        ARouter.getInstance().inject(this);
    }


    private void initViews() {
        mTopLayoutPhysiqueMainenter = (TopLayout) findViewById(R.id.top_layout_physique_mainenter);
        mRecyclerviewPhysiqueMainenter = (RecyclerView) findViewById(R.id.recyclerview_physique_mainenter);
        mBtnStartPhysiqueMainenter = (Button) findViewById(R.id.btn_start_physique_mainenter);
        mRlStartPhysiqueMainenter = (RelativeLayout) findViewById(R.id.rl_start_physique_mainenter);
        mIvShadowPhysiqueMainenter = (ImageView) findViewById(R.id.iv_shadow_physique_mainenter);
        // Hidden together with its container and shadow; onClick still handles it by opening
        // ConnectElectronicActivity3.
        mBtnStartPhysiqueMainenter.setOnClickListener(this);
        mBtnStartPhysiqueMainenter.setVisibility(View.GONE);
        mRlStartPhysiqueMainenter.setVisibility(View.GONE);
        mIvShadowPhysiqueMainenter.setVisibility(View.GONE);
        initTopBar();
        // Must exist before initRecycleView, which passes it to the adapter.
        showList = new LinkedList<>();

        initRecycleView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extra is absent, and a row id of 0 is still requested.
            int rowid = bundle.getInt(BodyCompositionConstants.ROWID);
            ctime = bundle.getString(BodyCompositionConstants.CTIME);
            getHistoryDetail(rowid);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_physique_mainenter:
                //走电子秤
                Intent intent = new Intent(this, ConnectElectronicActivity3.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void initRecycleView() {
        adapter = new PhysiqueInfoMainAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerviewPhysiqueMainenter.setLayoutManager(layoutManager);
        mRecyclerviewPhysiqueMainenter.setAdapter(adapter);
        // The adapter shows the empty list until the detail request returns.
        adapter.update(showList);
    }


    /**
     * Does nothing until a record has loaded. A record whose data is null leaves the list empty
     * but still refreshes the adapter.
     */
    public void showData() {
        if (historyDetailResult == null) {
            return;
        }

        showList.clear();

        if (historyDetailResult.getData()!=null){
            // Adds two rows: first the summary derived from the record, then the record itself as
            // its own list item.
            showList.add(PhysiqueFormatUtils.transBeanToHealthy(historyDetailResult));
            showList.add(historyDetailResult);
        }
        adapter.update(showList);
    }


    public void initTopBar() {
        mTopLayoutPhysiqueMainenter.showIvFunction(R.mipmap.commonui_share1_black);
        mTopLayoutPhysiqueMainenter.setTopLayoutClickCallBack(new TopLayout.TopLayoutClickCallBack() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_function:
                        Intent intent = new Intent(PhysiqueHistoryDetailActivity.this, PhysiqueShareActivity3.class);
                        // The record goes out as a Parcelable extra under "body_data", and the
                        // creation time goes as a separate string extra.
                        intent.putExtra("body_data", (Parcelable) historyDetailResult);
                        Bundle bundle = new Bundle();
                        bundle.putString(BodyCompositionConstants.CTIME,ctime);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void getHistoryDetail(int rowid) {
        Map<String, Object> map = new HashMap<>();
        // The row id is sent as text under "rowId"; for example, 42 becomes "42". This key differs
        // in case from the intent key "rowid".
        map.put("rowId", rowid + "");
        pend(BodyDataApi.getPhysiqueHistoryDetail(map, new ApiCallback<PhysiqueHistoryDetailBean>() {
            @Override
            public void onSuccess(PhysiqueHistoryDetailBean physiqueHistoryDetailResult) {
                // A reply without data keeps any earlier record and leaves the list unchanged.
                if (physiqueHistoryDetailResult == null || physiqueHistoryDetailResult.getData() == null) {
                    return;
                }
                historyDetailResult = physiqueHistoryDetailResult;
                showData();

            }

            // Both error overrides only defer to the base callback.
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }

        }));
    }


    public void setIsToUserInfo(boolean isToUserInfo) {
        this.isToUserInfo = isToUserInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
