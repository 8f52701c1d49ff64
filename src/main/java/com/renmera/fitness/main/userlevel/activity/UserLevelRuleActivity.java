package com.renmera.fitness.main.userlevel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.adapter.RuleAdapter;

import java.util.ArrayList;

/**
 * The level rules: two tabs, the title (level) rule and the energy value rule (RuleAdapter).
 */
public class UserLevelRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level_rule);
        findViewById(R.id.iv_back).setOnClickListener(this);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.user_level_rule_level));
        titles.add(getString(R.string.user_level_rule_energy));
        ViewPager viewPager = findViewById(R.id.vp_rule);
        viewPager.setAdapter(new RuleAdapter(getSupportFragmentManager(), titles));
        TabLayout tabLayout = findViewById(R.id.tab_rule);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
