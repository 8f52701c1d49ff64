/*
 * An activity that shows a layout with no title bar. Each lifecycle callback it overrides calls
 * ActivityAgent.onTrace with the class name, the method name and true before the super call. Every
 * one except onWindowFocusChanged calls it again with false after the super call. Touch events go
 * to Tracker before normal dispatch.
 */
package com.huawei.hms.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.tracker.Tracker;
import com.huawei.hms.base.ui.R;

public class EnableServiceActivity extends Activity {
    @Override
  public void onCreate(Bundle bundle) {
        // The true/false pair brackets super.onCreate, setContentView and everything else done in
        // this callback.
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onCreate", true);
  super.onCreate(bundle);
  // FEATURE_NO_TITLE must be requested before setContentView, or the framework
  // throws AndroidRuntimeException.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.activity_endisable_service);
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onCreate", false);
 }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
  // Tracker sees every touch first, whether or not any view consumes it.
  Tracker.dispatchTouchEvent ( motionEvent);
  // The return value comes only from the framework's dispatch, so tracking never changes whether
  // the touch counts as handled.
  return super.dispatchTouchEvent(motionEvent);
 }
 
    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onRestart", true);
  super.onRestart();
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onRestart", false);
 }
 
    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onResume", true);
  super.onResume();
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onResume", false);
 }
 
    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onStart", true);
  super.onStart();
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onStart", false);
 }
 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.huawei.hms.activity.EnableServiceActivity", "onWindowFocusChanged", true);
  super.onWindowFocusChanged(hasFocus);
 }
}
