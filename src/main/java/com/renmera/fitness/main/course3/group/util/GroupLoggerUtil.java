/*
 * A non-instantiable facade for analytics logging. Each method writes a debug line under one tag
 * and then forwards the same arguments unchanged. Plain events and view exposures go to ThirdLog,
 * and resource-slot clicks and exposures go to ViewExposureLogUtils.INSTANCE. exposureLog is the
 * only method that forwards without writing the debug line.
 */
package com.renmera.fitness.main.course3.group.util;

import android.view.View;

import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

public final class GroupLoggerUtil {

  private static final String TAG = "GroupLoggerUtil";

  /**
   * The private constructor blocks instances, so callers use only the static methods.
   */
  private GroupLoggerUtil() {
  }

  public static void logTrack(String eventId) {
    LogUtils.d(TAG, eventId);
    ThirdLog.logTrack(eventId);
  }

  public static void logTrack(String eventId, JSONObject properties) {
    LogUtils.d(TAG, eventId + ", properties = " + properties);
    ThirdLog.logTrack(eventId, properties);
  }

  public static void logExposure(View view, String eventId, JSONObject properties) {
    LogUtils.d(TAG, eventId + ", properties = " + properties);
    ThirdLog.viewExposureTrack(view, eventId, properties);
  }

  public static void clickLog(String resource_state_type, String resource_state_put_type, String resource_state_module,
                              String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url) {
    LogUtils.d(TAG,
      "资源位点击：resource_state_type = " + resource_state_type + ", resource_state_put_type = " + resource_state_put_type +
        ", resource_state_module = " + resource_state_module + ", resource_state_id = " + resource_state_id +
        ", resource_state_name = " + resource_state_name + ", resource_state_rank = " + resource_state_rank +
        ", resource_state_url = " + resource_state_url);
    // Gets the same seven values, in the same order, that were just logged.
    ViewExposureLogUtils.INSTANCE.clickLog(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id,
      resource_state_name, resource_state_rank, resource_state_url);
  }

  public static void exposureLog(View view, String resource_state_type, String resource_state_put_type, String resource_state_module,
                                 String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url){
    // Unlike the other methods, this writes no local debug line, so resource-slot exposures appear
    // only in the forwarded log.
    ViewExposureLogUtils.INSTANCE.exposureLog(view, resource_state_type, resource_state_put_type, resource_state_module,
      resource_state_id, resource_state_name, resource_state_rank, resource_state_url);
  }

}
