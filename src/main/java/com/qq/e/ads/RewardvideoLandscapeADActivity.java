/*
 * Ad activity that forces landscape orientation in onCreate and wraps each ADActivity lifecycle
 * callback in ActivityAgent.onTrace calls. Each start trace (true) comes before the super call,
 * and each end trace (false) comes after it. onWindowFocusChanged records only the start trace.
 */
package com.qq.e.ads;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

public class RewardvideoLandscapeADActivity extends ADActivity {

  @Override
  protected void onCreate(Bundle bundle) {
    // The class name is passed as a string literal, so it must match this class if the class is
    // renamed or moved.
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onCreate", true);
    super.onCreate(bundle);

    /*
     * 强制设置ADActivity为横屏
     */
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    // The orientation request runs after super.onCreate and before this closing trace, so the
    // traced onCreate span includes it.
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onCreate", false);
  }

  @Override
  public void onRestart() {
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onRestart", true);
    super.onRestart();
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onRestart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onStart", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.qq.e.ads.RewardvideoLandscapeADActivity", "onWindowFocusChanged", true);
    // No closing false trace follows here, unlike the other lifecycle callbacks.
    super.onWindowFocusChanged(hasFocus);
  }

}
