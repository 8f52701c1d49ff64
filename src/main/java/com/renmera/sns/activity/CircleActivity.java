/*
 * Shows the circle screen, reachable through the ARouter path on the class, by inflating a tab
 * layout and adding a CircleNewFragment into its R.id.content container. The window is set to a
 * light bar once it is attached, and the class opts out of BaseActivity's white status bar.
 * Lifecycle overrides wrap their super call between ActivityAgent.onTrace begin and end calls, so
 * each callback is timed as one span.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.common.business.base.BaseActivity;
import com.renmera.circle.R;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sns.fragment.CircleNewFragment;

/**
 * Any caller navigating to "/circle/circle" through ARouter lands on this activity.
 */
@Route(path = "/circle/circle")
public class CircleActivity extends BaseActivity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applied after the window is attached, not in onCreate, so the window exists when its bar
        // style is changed.
        StatusBarUtils.setWindowLightBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The true call opens the span before super runs and the matching false call at the end of
        // the method closes it; work added outside the pair is not measured.
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_circletab);

        // A new fragment is added on every onCreate; on recreation BaseActivity has already dropped
        // the saved fragments (clearSavedFragments), so none is restored beside it.
        // commitAllowingStateLoss does not throw if state was already saved, but then the add can
        // be lost.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CircleNewFragment fragment = new CircleNewFragment();
        transaction.add(R.id.content, fragment);
        transaction.commitAllowingStateLoss();
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onCreate", false);
    }

    @Override
    public boolean needWhiteStatusBar() {
        // Returns false so the white status bar hook stays off; the bar style comes from
        // onAttachedToWindow instead.
        return false;
    }

    @Override
    public void onRestart() {
        // Same begin and end trace pair as onCreate, around super only.
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
        ActivityAgent.onTrace("com.renmera.sns.activity.CircleActivity", "onWindowFocusChanged", false);
    }
}
