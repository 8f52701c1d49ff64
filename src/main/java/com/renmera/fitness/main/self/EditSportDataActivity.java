/*
 * Shows one sport menu, passed in the launching intent's extras under "sport_data", as a list
 * backed by the menu's own SportList objects. Edited entries come back through setSportValue,
 * which copies their user values onto the matching entries in that list. Tapping the top bar's
 * function button ("保存") writes the list back into the menu and returns it as the "sportMenu"
 * extra with RESULT_OK. If no menu was passed, nothing is bound and the list stays empty.
 */
package com.renmera.fitness.main.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.common.business.base.BaseActivity;
import com.common.business.bean.user.UserSportDataResult;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.adapter.SportListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class EditSportDataActivity extends BaseActivity implements TopLayout
        .TopLayoutClickCallBack {
    ListView lvSport;
    TopLayout topLayout;
    UserSportDataResult.SportMenu sportMenu;
    List<UserSportDataResult.SportList> sportLists;
    SportListAdapter sportListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hobby);
        // Must run before the topLayout calls below, because those fields are null until initViews
        // looks them up.
        initViews();
        topLayout.setFunction("保存");
        topLayout.setTopLayoutClickCallBack(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("sport_data")) {
                sportMenu = (UserSportDataResult.SportMenu) bundle
                        .getSerializable(
                        "sport_data");
            }
        }
        // Runs after the extras are read, so it sees the passed menu; with no "sport_data" extra,
        // sportMenu is null and no adapter is set.
        initView();
    }

    private void initViews() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        lvSport = (ListView) findViewById(R.id.lv_sport);
        findViewById(com.renmera.log.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        if (null != sportMenu) {
            topLayout.setTitle(sportMenu.getName());
            // The adapter gets this same list object, so changes made through setSportValue are
            // the ones the adapter shows.
            sportLists = sportMenu.getList();
            sportListAdapter = new SportListAdapter(EditSportDataActivity.this, sportLists);
            lvSport.setAdapter(sportListAdapter);
        }

    }

    /**
     * Matches entries by key and copies the user value array onto every entry with an equal key,
     * not only the first. It relies on sportLists having been set by initView.
     */
    public void setSportValue(UserSportDataResult.SportList sportList) {
        int size = sportLists.size();
        for (int i = 0; i < size; i++) {
            if (sportLists.get(i).getKey().equals(sportList.getKey())) {
                sportLists.get(i).setUser_value_array(sportList.getUser_value_array());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_function) {
            Intent intent = new Intent();
            // Puts the in-place edits back into the menu before it is placed in the result intent.
            sportMenu.setList(sportLists);
            intent.putExtra("sportMenu", sportMenu);
            setResult(RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
