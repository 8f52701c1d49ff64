/*
 * Builds the intent that sends a tapped push into RenmeraPushIntentHandleService, and sends
 * analytics events when a push is shown or clicked. Each tracking method first logs a base event
 * through ThirdLog. If the extra JSON holds an "ab" object, the method then adds the push fields
 * to that object, sets the external AB version on AppLog when one is given, and sends a second
 * event through AppLog.
 */
package com.renmera.fitness.manager.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

public class PushIntentTrackUtil {

    /**
     * 组装 intent
     *
     * @return 返回 intent
     */
    public static Intent buildIntentConstructor(String path,String messageId,Context context){
        // The lkMsgId and lkUrl keys are added only for a non-empty messageId. A null or empty id
        // therefore gives an empty bundle.
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(messageId)){
            bundle.putString("lkMsgId", messageId);
            bundle.putString("lkUrl",path);
            LogUtils.e("PushIntentStructureUtil","showNotification111,lkMsgId == "+messageId);
        }
        // Only the path is set on RouteMeta, so message_id, task_id and extra go into the intent
        // as null. A null context makes the returned intent null.
        Intent intent = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(path),bundle,context);
        return intent;
    }



    /**
     * 打点
     *
     */
    public static void pushShowLogTrack( String pushMsgId,String jsonStr) {
        // org.json drops a key put with a null value, so a null pushMsgId gives a base event
        // without push_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("push_id", pushMsgId);
        } catch (Exception e){
            e.printStackTrace();
        }
        ThirdLog.logTrack("AppPushSend", jsonObject);
        try {
            // A null or malformed jsonStr ends in the catch block, and then only the base event
            // has been sent.
            JSONObject jsonObjectExtra = new JSONObject(jsonStr);
            if (jsonObjectExtra.has("ab")) {
                JSONObject jsonObjectAb = jsonObjectExtra.getJSONObject("ab");
                // The ab object is changed in place and then sent as the event payload, with
                // push_id added.
                jsonObjectAb.put("push_id", pushMsgId);
                if (jsonObjectAb.has("ab_version")) {
                    AppLog.setExternalAbVersion(jsonObjectAb.getString("ab_version"));
                }
                AppLog.onEventV3("rangers_push_show", jsonObjectAb);
                // getString throws when ab_version is absent. The event has already been sent by
                // then, so the exception only skips this log line.
                LogUtils.e("RenmeraPushIntentHandleService", "打点位置，曝光  jsonObjectAb:  " + jsonObjectAb + " abversion : "+  jsonObjectAb.getString("ab_version"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 打点
     *
     */
    public static void logPushClick( String pushMsgId, String jumpPath,String taskId,String exParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("push_id", pushMsgId);
            jsonObject.put("clicked_to_url", jumpPath);
            jsonObject.put("task_id", taskId);
        } catch (Exception e){
            e.printStackTrace();
        }
        ThirdLog.logTrack("AppPushClick", jsonObject);
        try {
            // This follows the same two-step pattern as the show event, with push_id,
            // clicked_to_url and task_id all copied onto the ab object.
            JSONObject jsonObjectExtra = new JSONObject(exParams);
            if (jsonObjectExtra.has("ab")) {
                JSONObject jsonObjectAb = jsonObjectExtra.getJSONObject("ab");
                jsonObjectAb.put("push_id", pushMsgId);
                jsonObjectAb.put("clicked_to_url", jumpPath);
                jsonObjectAb.put("task_id", taskId);
                if (jsonObjectAb.has("ab_version")) {
                    AppLog.setExternalAbVersion(jsonObjectAb.getString("ab_version"));
                }
                AppLog.onEventV3("rangers_push_click", jsonObjectAb);
                LogUtils.e("RenmeraPushIntentHandleService", "打点位置，点击推送的打点，都从这里过  taskId： " + taskId + "  jsonObjectAb  " + jsonObjectAb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
