/*
 * Decides when a tracked view counts as exposed and reports how long it stayed exposed.
 * setProperties tags a view with a NodeView and follows its attach state. Scroll, window focus,
 * lifecycle and attach events then call checkNeedExposure for nodes held under a root in the
 * shared monitorViewMap. A period starts when all visibility conditions hold and ends when one
 * fails. A period longer than the node's threshold goes to its ExposureCallBack.
 */
package com.renmera.log.exposure;

import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;

import com.renmera.log.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曝光采集工具类
 *
 */
public class LKViewExposure {

    private static LKViewExposure instance;
    /**
     * 根 view 的 hashcode 到根节点的映射
     */
    private SparseArray<NodeView> monitorViewMap = new SparseArray<>();
    /**
     * Default threshold in milliseconds, used by setProperties when the caller passes zero or
     * less.
     */
    private static float visibleDuration = 2000.0f; //view的可见时间如果超过一定范围，就需要记入曝光统计

    /**
     * 上报时的可见比例
     */
    private static float visibleRadio = 0.5f;

    private static final String TAG = "LKViewExposure";

    public static LKViewExposure getInstance() {
        if (instance == null) {
            synchronized (LKViewExposure.class) {
                if (instance == null) {
                    instance = new LKViewExposure();
                }
            }
        }
        return instance;
    }

    public SparseArray<NodeView> getMonitorViewMap() {
        return monitorViewMap;
    }

    /**
     * 判断可见状态发生此处的 view 是否需要曝光
     *
     * @param nodeView
     */
    public static void checkNeedExposure(NodeView nodeView) {
        // Nodes whose view was collected, or that never joined a root node, are ignored.
        if (nodeView.getView() != null && nodeView.getView().get() != null && nodeView.getRootNode() != null) {
            // All four conditions must hold to start a period, and any failure ends the running
            // one.
            if (!nodeView.getRootNode().isHasFocus() ||
                    !nodeView.isResumed() ||
                    !nodeView.isAttachedToWindow() ||
                    !LKViewExposure.isVisibleGreaterRatio(nodeView.getView().get())
            ) {
                if (nodeView.getStartTime() != null) {
                    long exposureDuration = SystemClock.elapsedRealtime() - nodeView.getStartTime();
                    // Example: a start at 1000 ms and hiding at 3500 ms gives 2500 > 2000, so the
                    // callback fires; hiding at 2500 ms gives 1500, and the period is dropped.
                    if (exposureDuration > nodeView.getVisibleDuration()) {
                        nodeView.setStartTime(null);
                        if (nodeView.getExposureCallBack() != null) {
                            try {
                                // The callback gets a new object holding only exposure_duration,
                                // not the node's stored properties.
                                JSONObject prop = new JSONObject();
                                prop.put("exposure_duration", exposureDuration);
                                nodeView.getExposureCallBack().onExposure(prop);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        nodeView.setStartTime(null);
                    }
                } else {
                    nodeView.setStartTime(null);
                }
            } else {
                // A running period keeps its first start, so repeated scroll events while visible
                // do not reset it.
                if (nodeView.getStartTime() == null) {
                    nodeView.setStartTime(SystemClock.elapsedRealtime());
                }
            }
        }
    }

    /**
     * 判断view的可见比例是否大于一定值
     *
     * @param view 需要检测的view
     * @return 上报比例大于一定比例返回true 否则返回false
     */
    public static boolean isVisibleGreaterRatio(View view) {

        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        // A hidden ancestor hides the view even when the view's own visibility is VISIBLE.
        ViewParent currentParent = view.getParent();
        while (currentParent != null) {
            if (currentParent instanceof ViewGroup) {
                if (((ViewGroup) currentParent).getVisibility() != View.VISIBLE) {
                    return false;
                }
            } else if (currentParent instanceof View) {
                if (((View) currentParent).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            currentParent = currentParent.getParent();
        }

        int totalArea = view.getWidth() * view.getHeight(); //获取总面积
        Rect visibleRect = new Rect(); //可见区域
        boolean isLocalVisible = view.getLocalVisibleRect(visibleRect);
        int visibleArea = isLocalVisible ? (visibleRect.bottom - visibleRect.top) * (visibleRect.right - visibleRect.left) : 0;
        // Example: a 100x200 view showing 100x120 gives 12000/20000 = 0.6 > 0.5, so the result is
        // true; exactly half visible is false, and so is a zero-sized view.
        return totalArea > 0 && (visibleArea * 1.0f / totalArea) > visibleRadio; //可见区域除于总面积大于 visibleRadio 时 返回true
    }

    public static void setProperties(View view, LifecycleOwner lifecycleOwner, String eventName, JSONObject properties, ExposureCallBack exposureCallBack, float visibleRadio) {
        if (view == null) {
            return;
        }
        // The tag holds the view's NodeView, so repeated calls update one node instead of adding
        // listeners again.
        Object tag = view.getTag(R.id.lk_view_exposure_node);
        if (tag == null) {
            NodeView nodeView;
            // The visibleRadio argument becomes the node's visibleDuration threshold; zero or
            // below falls back to the 2000 default.
            if (visibleRadio <= 0) {
                visibleRadio = LKViewExposure.visibleDuration;
            }
            nodeView = new NodeView(view, lifecycleOwner, eventName, properties, visibleRadio, exposureCallBack);
            view.setTag(R.id.lk_view_exposure_node, nodeView);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    Object tag = v.getTag(R.id.lk_view_exposure_node);
                    if (tag instanceof NodeView) {
                        ((NodeView) tag).setAttachedToWindow(true);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Object tag = v.getTag(R.id.lk_view_exposure_node);
                    if (tag instanceof NodeView) {
                        ((NodeView) tag).setAttachedToWindow(false);
                    }
                }
            });
            // The listener fires only on later attaches, so a view already in a window is marked
            // attached here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (view.isAttachedToWindow()) {
                    nodeView.setAttachedToWindow(true);
                }
            }
        } else {
            // Later calls replace the event name, properties and callback; the lifecycle owner and
            // threshold from the first call stay.
            if (tag instanceof NodeView) {
                NodeView nodeView = (NodeView) tag;
                nodeView.setEventName(eventName);
                nodeView.setProperties(properties);
                nodeView.setExposureCallBack(exposureCallBack);
            }
        }
    }

    public interface ExposureCallBack {
        void onExposure(JSONObject properties);
    }
}
