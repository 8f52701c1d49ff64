/*
 * Shows a titled history screen that hosts one CourseAllFragment, configured from the "type"
 * extra. onCreate reads the extras, then initView sets the title and puts the fragment into the
 * content container.
 */
package com.renmera.exerciseplan.feature.sporttab.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.BaseActivity;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseAllFragment;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * Description :运动数据历史
 */
public class SportDataHistoryNewActivity extends BaseActivity {
    private String type;
    /**
     * Default title, kept when the intent has no "name" extra.
     */
    private String name = "运动历史";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_sport_history_new);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
        }
        LogUtils.d(TAG, "type=" + type + "   name=" + name);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        Bundle fragmentBundle = new Bundle();
        // Each accepted type maps to different fragment arguments: "1" gives type 1 and tag 5, "2"
        // gives type 3 and tag 7, "3" gives type 2 and tag 6.
        if ("1".equals(type)) {
            fragment = CourseAllFragment.newInstance();
            fragmentBundle.putInt("type", 1);
            fragmentBundle.putInt("tag", 5);
            fragment.setArguments(fragmentBundle);
        } else if ("2".equals(type)) {
            fragment = CourseAllFragment.newInstance();
            fragmentBundle.putInt("type", 3);
            fragmentBundle.putInt("tag", 7);
            fragment.setArguments(fragmentBundle);
        } else if ("3".equals(type)) {
            fragment = CourseAllFragment.newInstance();
            fragmentBundle.putInt("type", 2);
            fragmentBundle.putInt("tag", 6);
            fragment.setArguments(fragmentBundle);
        }
        // For a missing or unknown type, for example "4", no fragment is created and the screen
        // shows only its title.
        if (fragment == null) {
            return;
        }
        // replace removes whatever already sits in fl_content, so a repeated call leaves a single
        // fragment there.
        ft.replace(R.id.fl_content, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();
    }

    /**
     * Closes the screen; it takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        this.finish();
    }
}
