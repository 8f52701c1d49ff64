/*
 * Registers a view for exposure logging and, when the exposure layer reports the view as visible,
 * merges the reported fields into the event properties and sends one event to each interceptor
 * chosen by a bit mask. A NodeView kept in the view's tag under R.id.lk_view_exposure_node holds
 * the event name, properties, duration and callback. setProperties creates it on the first call
 * and only refreshes it on later ones. An attach-state listener keeps the NodeView's attached flag
 * in step with the window, and the overload without a mask uses bit 1.
 */
package com.renmera.fitness.main.home5.exposure;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.renmera.fitness.R;
import com.renmera.log.LkLogDynamicProperties;
import com.renmera.log.ThirdLog;
import com.renmera.log.exposure.LKViewExposure;
import com.renmera.log.exposure.NodeView;
import com.renmera.log.interceptor.BuriedPointInterceptor;

import java.util.Iterator;

import org.json.JSONObject;

public class ExposureTracker {
    public static final int THIRD_TYPE_SENSORS = 1;
    /**
     * Default substituted when a caller passes zero or less, and only when a NodeView is first
     * created.
     */
    private static float visibleDuration = 2000f;

    /**
     * 曝光日志记录
     *
     * @param view                  需要判断曝光的view
     * @param lifecycleOwner        生命周期订阅
     * @param eventName             埋点事件名称
     * @param properties            日志属性,优先级高于lkLogDynamicProperties
     * @param lkLogDynamicProperties 动态日志
     * @param duration              可见时长,小于等于0时使用默认值
     */
    public static void viewExposureTrack(View view, LifecycleOwner lifecycleOwner, String eventName, final JSONObject properties,
                                         final LkLogDynamicProperties lkLogDynamicProperties, float duration) {
        viewExposureTrack(THIRD_TYPE_SENSORS, view, lifecycleOwner, eventName, properties, lkLogDynamicProperties, duration);
    }

    /**
     * 曝光日志记录
     *
     * @param third                  按位标记的埋点通道,1 为神策,2 为另一埋点通道
     * @param view                   需要判断曝光的view
     * @param lifecycleOwner         生命周期订阅
     * @param eventName              埋点事件名称
     * @param properties             日志属性,优先级高于lkLogDynamicProperties
     * @param lkLogDynamicProperties 动态日志
     * @param duration               可见时长,小于等于0时使用默认值
     */
    public static void viewExposureTrack(final int third, View view, LifecycleOwner lifecycleOwner, String eventName, final JSONObject properties,
                                         final LkLogDynamicProperties lkLogDynamicProperties, float duration) {

        // Later setProperties calls on the same view replace this callback, so the latest call's
        // mask, event name and property sources are the ones logged.
        setProperties(view, lifecycleOwner, eventName, properties, new LKViewExposure.ExposureCallBack() {
            @Override
            public void onExposure(JSONObject trackProperties) {
                if (trackProperties == null) return;
                try {
                    // Explicit properties win; the dynamic source is asked only when they are
                    // null, and if both yield null the exposure is dropped.
                    JSONObject logProperties = properties;
                    if (logProperties == null) {
                        logProperties = lkLogDynamicProperties.getDynamicProperties();
                    }
                    if (logProperties == null) return;
                    // Fields are put into logProperties itself, so the caller's object is modified
                    // and the exposure value wins on a shared key.
                    Iterator<String> iterable = trackProperties.keys();
                    while (iterable.hasNext()) {
                        String key = iterable.next();
                        logProperties.put(key, trackProperties.get(key));
                    }
                    // Bits are tested separately: third = 3 logs the same event to interceptor 1
                    // then 2, third = 2 only to 2; an unregistered key is skipped.
                    if ((third & 1) == 1) {
                        BuriedPointInterceptor buriedPointInterceptor = ThirdLog.buriedPointInterceptorMap.get(1);
                        if (buriedPointInterceptor != null) {
                            buriedPointInterceptor.logTrack(eventName, logProperties);
                        }
                    }
                    if ((third & 2) == 2) {
                        BuriedPointInterceptor buriedPointInterceptor = ThirdLog.buriedPointInterceptorMap.get(2);
                        if (buriedPointInterceptor != null) {
                            buriedPointInterceptor.logTrack(eventName, logProperties);
                        }
                    }

                } catch (Exception e) {
                    // A JSON error from get or put stops this exposure's logging, including
                    // interceptors not yet reached, and is only printed.
                    e.printStackTrace();
                }
            }
        }, duration);

    }

    /**
     * 设置曝光监听,已设置过时只更新事件名称、属性和回调
     *
     * @param view             要做曝光监听的view对象
     * @param lifecycleOwner   生命周期订阅
     * @param eventName        埋点事件名称
     * @param properties       日志属性
     * @param exposureCallBack 定向曝光回调
     * @param duration         可见时长,小于等于0时使用默认值
     */
    public static void setProperties(final View view, LifecycleOwner lifecycleOwner,
                                     String eventName, final JSONObject properties, final LKViewExposure.ExposureCallBack exposureCallBack, float duration) {
        if (view == null) return;
        // The tag is the registration marker, so this method wires a view's listener only once
        // however often it runs.
        final Object tag = view.getTag(R.id.lk_view_exposure_node);
        if (tag == null) {
            if (duration <= 0) {
                duration = visibleDuration;
            }
            // Only this first call's lifecycleOwner and duration take effect; the update branch
            // below leaves them as they were.
            NodeView nodeView = new NodeView(view, lifecycleOwner, eventName, properties, duration, exposureCallBack);
            view.setTag(R.id.lk_view_exposure_node, nodeView);
            // The flag is set true here, and the listener below keeps it in step with attach and detach.
            nodeView.setAttachedToWindow(true);
            // Callbacks re-read the tag rather than capture nodeView, so they act on whatever
            // NodeView it holds then and ignore other tag types.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    final Object tag = v.getTag(R.id.lk_view_exposure_node);
                    if (tag instanceof NodeView) {
                        ((NodeView) tag).setAttachedToWindow(true);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    final Object tag = v.getTag(R.id.lk_view_exposure_node);
                    if (tag instanceof NodeView) {
                        NodeView nodeViewTemp = (NodeView) tag;
                        nodeViewTemp.setAttachedToWindow(false);
                    }
                }
            });
        } else if (tag instanceof NodeView) {
            NodeView nodeViewTemp = (NodeView) tag;
            nodeViewTemp.setEventName(eventName);
            nodeViewTemp.setProperties(properties);
            nodeViewTemp.setExposureCallBack(exposureCallBack);
        }
    }
}
