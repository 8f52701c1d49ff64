/*
 * Ad activity that wraps each ADActivity lifecycle callback in ActivityAgent.onTrace calls. Each
 * start trace (true) comes before the super call, and each end trace (false) comes after it.
 */
package com.qq.e.ads;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

public class LandscapeADActivity extends ADActivity {

  @Override
  public void onCreate(Bundle bundle) {
    // The class name is passed as a string literal, so it must match this class if the class is
    // renamed or moved.
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onCreate", true);
    super.onCreate(bundle);
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onCreate", false);
  }

  @Override
  public void onRestart() {
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onRestart", true);
    super.onRestart();
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onRestart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onStart", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Unlike the other callbacks, focus changes record only the start trace, with no closing false
    // trace.
    ActivityAgent.onTrace("com.qq.e.ads.LandscapeADActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

}
