/*
 * Shows a horizontally scrolling list of a store's coaches, with a link that opens the
 * private-coach page for that store. setData builds the RecyclerView's layout manager and adapter
 * on its first call, then refills one shared backing list. It also resets the scroll to the start
 * and collapses the whole view to zero height when there is nothing to show. setStoreInfo stores
 * the store id and name that the link's click reads later. Because the adapter is built from a
 * cast of the context, that context must be an Activity.
 */
package com.renmera.fitness.main.home4.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.view.storecoach.adapter.StoreCoachListAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 门店教练展示 横向可滚动
 */
public class Home4StoreCoachHorizontalListView extends LinearLayout {

    private View main_mineshop_allshop_txt;
    private RecyclerView rv;
    private String storeId;
    private String storeName;
    /**
     * Created once and handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps holding the same list object.
     */
    private ArrayList<Home4StoreCoachListResponseBean.DataBean> datas;
    private StoreCoachListAdapter storeCoachListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View view_root;

    public Home4StoreCoachHorizontalListView(Context context) {
        this(context, null);
    }

    public Home4StoreCoachHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Home4StoreCoachHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.home4_store_coach_horizontal_listview, this);
        main_mineshop_allshop_txt = findViewById(R.id.main_mineshop_allshop_txt);
        view_root = findViewById(R.id.view_root);
        rv = (RecyclerView) findViewById(R.id.rv);

        // storeId and storeName are read at tap time, so values from a later setStoreInfo call
        // still apply; if that call never happened, both are sent as null.
        main_mineshop_allshop_txt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                UtmTracker.getInstance().platformRelease(6);
                JSONObject jsonObject = new JSONObject();
                // If put throws, the click is still logged, with an empty JSON object.
                try {
                    jsonObject.put("store_id", storeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("StorePrivateTrainer", "Home", "store_id", jsonObject);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                bundle.putString("storeName", storeName);
                RouterHelper.goRouter(getContext(), "/privateCoach/privateCoachEnter", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setData(Home4StoreCoachListResponseBean mData) {
        // Only the first call creates the manager and the adapter; later calls reuse them along
        // with the same datas list.
        if (storeCoachListAdapter == null){
            linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            rv.setLayoutManager(linearLayoutManager);
            datas = new ArrayList<>();
            storeCoachListAdapter = new StoreCoachListAdapter((Activity) getContext(), datas, "home");
            rv.setAdapter(storeCoachListAdapter);
        }
        // Jumps back to the first coach so a newly loaded store does not keep the old scroll
        // offset.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        // Clearing first keeps old and new coaches from mixing; a null bean, a null list or an
        // empty list all leave datas empty.
        datas.clear();
        if (mData != null && mData.getData() != null) {
            final List<Home4StoreCoachListResponseBean.DataBean> list = mData.getData();
            if (!list.isEmpty()) {
                datas.addAll(list);
            }
        }
        // For example, a store with 3 coaches followed by one with none ends at zero height with
        // the adapter showing 0 rows.
        if (!datas.isEmpty()){
            ViewHeightUtils.setViewWrapHeight(view_root);
            storeCoachListAdapter.notifyDataSetChanged();
        } else {
            // The adapter is told the list is now empty, so no old rows stay behind.
            ViewHeightUtils.setViewZeroHeight(view_root);
            storeCoachListAdapter.notifyDataSetChanged();
        }
    }

    public void setStoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }

}
