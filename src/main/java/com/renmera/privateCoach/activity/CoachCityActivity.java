/*
 * Lets the user pick a city from a list that is read from a preferences cache, or, when the cache
 * is empty, fetched from CoachApi and then cached. The row for the default_city_id extra, or else
 * for the stored current city, is highlighted. Tapping a row records the city through CityUtils,
 * returns that row as a RESULT_OK extra and finishes with a slide-out animation.
 */
package com.renmera.privateCoach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.common.business.base.AbsActivity;
import com.common.business.utils.CityUtils;
import com.common.business.utils.SpUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CityAdapter;
import com.renmera.privateCoach.bean.CoachCityBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

@Logable(id = CoachCityActivity.PAGE_ID)
public class CoachCityActivity extends AbsActivity {

    public static final String PAGE_ID = "SelectCity";

    @Override
    protected void beforeSetContentView() {
        // Runs before the content view is set, so the screen enters with the push_top_in
        // animation.
        overridePendingTransition(R.anim.push_top_in, 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_cityselectnew;
    }

    private ListView listview;
    /**
     * Holds the stored current city at start and is replaced by the tapped row's id.
     */
    int cityId;
    int myCityId;
    /**
     * Stays 0 when the extra is absent, so myCityId falls back to cityId. Example: an extra of 5
     * and a stored city of 3 highlight 5; with no extra, 3 is highlighted.
     */
    int defaultCityId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first because initData attaches the adapter to the list view, and
        // both must run before cityList is filled.
        initView();
        initData();
        initListener();
        String cityListStr = (String) SpUtils.get(this, "coachcitylist", "");
        // Once a list has been cached, this screen shows it without querying the network again.
        if (TextUtils.isEmpty(cityListStr)) {
            getCoachCitys();
        } else {
            CoachCityBean cityBean = JSON.parseObject(cityListStr, CoachCityBean.class);
            cityList.addAll(cityBean.getData().getList());
            setDefaultSelected();
            cityListAdapter.notifyDataSetChanged();
            showContentView();
        }
    }

    /**
     * Highlights the first row whose id matches myCityId. If none matches, no row
     * is highlighted.
     */
    private void setDefaultSelected() {
        for (int i = 0; i < cityList.size(); i++) {
            if (myCityId == cityList.get(i).getCityId()) {
                cityListAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                cityListAdapter.setSelectedPosition(position);
                // The tapped row becomes the result: its id is logged, stored as the location and
                // returned as the city_item extra.
                cityId = cityList.get(position).getCityId();
                JSONObject map = new JSONObject();
                try {
                    map.put("city_id", cityList.get(position).getCityId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("Done", PAGE_ID, "" + cityList.get(position).getCityId(), map);
                CityUtils.setLocation(cityId, cityList.get(position).getCityName(), 1003);
                Intent intent = new Intent();
                // The cast requires ListBean to be Serializable, or a ClassCastException is thrown
                // here.
                intent.putExtra("city_item", (Serializable) cityList.get(position));
                CoachCityActivity.this.setResult(Activity.RESULT_OK, intent);
                // mContext is this activity, so the overridden finish runs and plays push_top_out.
                mContext.finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private CityAdapter cityListAdapter;
    private Activity mContext;
    private List<CoachCityBean.DataBean.ListBean> cityList = new ArrayList<>();

    private void initData() {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("default_city_id")) {
                defaultCityId = bundle.getInt("default_city_id");
            }
        }
        cityId = CityUtils.getCityId();
        myCityId = (defaultCityId != 0 ? defaultCityId : cityId);
        cityListAdapter = new CityAdapter(mContext, cityList, R.layout.coach_item_citynew);
        listview.setAdapter(cityListAdapter);
    }

    private void initView() {
        listview = (ListView) this.findViewById(R.id.listview);
    }

    private void getCoachCitys() {
        pend(CoachApi.getCitys(null, new ApiCallback<CoachCityBean>() {
            @Override
            public void onSuccess(CoachCityBean coachCityBean) {
                // A null response returns early and shows neither the content nor the error view.
                if (coachCityBean == null)
                    return;
                // The whole response is cached as JSON under the same key that afterCreate reads.
                SpUtils.put(mContext, "coachcitylist", JSON.toJSONString(coachCityBean));
                // Clearing first makes the list hold exactly this response.
                cityList.clear();
                cityList.addAll(coachCityBean.getData().getList());
                setDefaultSelected();
                cityListAdapter.notifyDataSetChanged();
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                // On failure the network error view replaces the content.
                showNetErrorView();
            }
        }));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_top_out);
    }
}
