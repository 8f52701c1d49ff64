/*
 * Lists store cards passed in through the launching intent. afterCreate reads the serialized list
 * under EXTRA_CARDS_BEAN and shows the content view. initViews then sets up a back button and a
 * vertical list whose adapter receives the cards.
 */
package com.renmera.storedetail.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.StoreDetailBuyCardAdapter;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreDetailCardActivity extends AbsActivity {

    public static final String EXTRA_CARDS_BEAN = "EXTRA_CARDS_BEAN";

    BetterRecycleView rvCards;

    private List<StoreDetailCardBean.DataBean.ListBean> cards;
    private StoreDetailBuyCardAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_store_detail_buy_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras().containsKey(EXTRA_CARDS_BEAN)) {
            // Unchecked cast of the serialized extra; when the key is absent, cards stays null and
            // update receives that null.
            cards = (List<StoreDetailCardBean.DataBean.ListBean>) getIntent().getSerializableExtra(EXTRA_CARDS_BEAN);
        }
        showContentView();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rvCards = (BetterRecycleView) findViewById(R.id.rv_cards);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvCards.setLayoutManager(llm);
        mAdapter = new StoreDetailBuyCardAdapter(this);
        rvCards.setAdapter(mAdapter);

        // The list is filled once here; nothing in this activity updates it later.
        mAdapter.update(cards);

    }
}
