/*
 * Ad activity that wraps each ADActivity lifecycle callback in ActivityAgent.onTrace calls. It
 * traces true before the super call and false after it, passing its own class name and the
 * callback name.
 */
package com.qq.e.ads;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

public class DialogActivity extends ADActivity {

  @Override
  public void onCreate(Bundle bundle) {
    // The first argument is this class's fully qualified name as a literal, so it must be edited
    // by hand if the class is renamed or moved.
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onCreate", true);
    super.onCreate(bundle);
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onCreate", false);
  }

  @Override
  public void onRestart() {
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onRestart", true);
    super.onRestart();
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onRestart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onStart", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Only the opening trace with true is sent here; no trace with false follows the super call.
    ActivityAgent.onTrace("com.qq.e.ads.DialogActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

}
