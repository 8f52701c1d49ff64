/*
 * Hosts a single BodyCompositionFragment for one date. onCreate reads the optional "history_date"
 * extra and then adds the fragment into fl_content with that date. The date stays null when the
 * extra is missing.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.healthrecord.fragment.BodyCompositionFragment;

public class BodyCompositionActivity extends BaseActivity {
    String historyDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_body_composition);
        initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("history_date")) {
                historyDate = extras.getString("history_date");
            }
        }
        // Runs after the extras are read, so the fragment is created with the requested date.
        initFragment();
    }

    private void initView() {
        LKNavigationBar lkNavigationBar = findViewById(R.id.navbar);
        lkNavigationBar.setLineColor(Color.TRANSPARENT);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BodyCompositionFragment bodyCompositionFragment = BodyCompositionFragment.newInstance(historyDate);
        fragmentTransaction.add(R.id.fl_content, bodyCompositionFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved; in that
        // case the add may be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
