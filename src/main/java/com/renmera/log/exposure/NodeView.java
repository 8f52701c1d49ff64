/*
 * Tracks one view's exposure state and links it into a per-window tree of root and child nodes.
 * When a node is marked attached, it climbs to the top-most ViewGroup ancestor, finds or creates
 * that root's NodeView in LKViewExposure's monitorViewMap, and registers itself in the root's
 * allChild map. The root's scroll and window focus listeners re-check every child, a lifecycle
 * observer re-checks on resume and pause, and detaching unlinks the node. Each of these paths ends
 * in LKViewExposure.checkNeedExposure, which reads and writes startTime.
 */
package com.renmera.log.exposure;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class NodeView {

    private static final String TAG = "LKViewExposure";

    private int mHashCode; // 缓存 view hashcode，view 被回收后仍可据此从根节点中移除
    /**
     * Weak, so tracking does not keep the view alive; checkNeedExposure skips the node once the
     * reference is cleared.
     */
    private WeakReference<View> view;
    /**
     * Filled only for root nodes, which get it from the two-argument constructor; the scroll and
     * focus listeners iterate it.
     */
    private SparseArray<NodeView> allChild; // 根节点下所有子节点，以 view 的 hashcode 为 key
    private WeakReference<LifecycleOwner> lifecycleOwnerRef; // 只有监控 fragment、activity 时才需要
    /**
     * Read only on the root node; checkNeedExposure ignores a child's own value.
     */
    private boolean hasFocus = false; // 当前界面是否在前台有焦点时更新此值
    private LifecycleEventObserver lifecycleEventObserver; // 当前 activity、fragment view 的监听对象
    /**
     * Starts true, so a node without a lifecycle owner always counts as resumed; only ON_RESUME
     * and ON_PAUSE change it.
     */
    private boolean resumed = true; // 当前界面是否处于 resumed 状态
    private NodeView rootNode; // 所属的根节点，可以为 null
    /**
     * Elapsed-realtime milliseconds; null means no period is running.
     */
    private Long startTime; // 本次曝光开始时间戳
    private String eventName; // 事件名称,可以为null
    private JSONObject properties;
    private boolean isAttachedToWindow = false;//view的attachWindow状态

    /**
     * Threshold in milliseconds that a period must exceed before it is reported; setProperties
     * sets it through the six-argument constructor.
     */
    private float visibleDuration = 2000.0f; //view的可见时间如果超过一定范围，就需要记入曝光统计
    private LKViewExposure.ExposureCallBack exposureCallBack;


    /**
     * Builds a root node; the given map collects the nodes of all tracked views under this root
     * view.
     */
    public NodeView(View view, SparseArray<NodeView> allChild) {
        this.mHashCode = view.hashCode();
        this.view = new WeakReference<>(view);
        this.allChild = allChild;
    }

    /**
     * Builds a tracked node with no root yet; it joins one when setAttachedToWindow(true) runs.
     */
    public NodeView(View view, LifecycleOwner lifecycleOwner, String eventName, JSONObject properties, float visibleDuration, LKViewExposure.ExposureCallBack exposureCallBack) {
        this.mHashCode = view.hashCode();
        this.view = new WeakReference<>(view);
        if (lifecycleOwner != null) {
            this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
        }
        this.eventName = eventName;
        this.properties = properties;
        this.visibleDuration = visibleDuration;
        this.exposureCallBack = exposureCallBack;
    }

    public float getVisibleDuration() {
        return visibleDuration;
    }

    public LKViewExposure.ExposureCallBack getExposureCallBack() {
        return exposureCallBack;
    }

    public void setExposureCallBack(LKViewExposure.ExposureCallBack exposureCallBack) {
        this.exposureCallBack = exposureCallBack;
    }

    public boolean isResumed() {
        return resumed;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public NodeView getRootNode() {
        return rootNode;
    }

    public void setRootNode(NodeView rootNode) {
        this.rootNode = rootNode;
    }

    public WeakReference<View> getView() {
        return view;
    }

    public void setView(WeakReference<View> view) {
        this.view = view;
    }

    public SparseArray<NodeView> getAllChild() {
        return allChild;
    }

    public void setAllChild(SparseArray<NodeView> allChild) {
        this.allChild = allChild;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean isAttachedToWindow() {
        return isAttachedToWindow;
    }

    /**
     * Every attach state change ends in a visibility check, so attaching can start a period and
     * detaching can end and report one.
     */
    public void setAttachedToWindow(boolean isAttachedToWindow) {
        this.isAttachedToWindow = isAttachedToWindow;
        // 取出当前NodeView的根View，根据View的hashcode找到rootNode, 将当前NodeView放入root的allChild中；如果root为空，新建一个并put到Map中
        // 向rootView添加滑动变化监听，每次滑动变化检查当前NodeView需不需要上报
        // 向rootView添加ViewTreeObserver窗体焦点监听，每次焦点变化检查当前NodeView需不需要上报
        // 向当前view注册生命周期运行状态监听，每次生命周期改变检查当前NodeView需不需上报
        if (isAttachedToWindow && getView().get() != null) {
            View viewInstance = getView().get();
            // Climbs while the parent is a ViewGroup, stopping at the top-most View, whose
            // hashCode keys the root.
            while (viewInstance.getParent() != null && viewInstance.getParent() instanceof ViewGroup) {
                viewInstance = (View) viewInstance.getParent();
            }
            if (viewInstance != null) {
                NodeView rootNode = LKViewExposure.getInstance().getMonitorViewMap().get(viewInstance.hashCode());
                // For the first tracked view under this root, this creates the root node, stores
                // it, and hooks its window-wide listeners once.
                if (rootNode == null) {
                    // The listeners capture the hash, not the node, and look the root up again, so
                    // once the entry is removed a late callback does nothing.
                    final int rootViewHashCode = viewInstance.hashCode();
                    rootNode = new NodeView(viewInstance, new SparseArray<NodeView>());
                    LKViewExposure.getInstance().getMonitorViewMap().put(rootViewHashCode, rootNode);
                    final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            NodeView rootNode = LKViewExposure.getInstance().getMonitorViewMap().get(rootViewHashCode);
                            if (rootNode != null) {
                                SparseArray<NodeView> allChild = rootNode.getAllChild();
                                // Every child is re-checked on any scroll change reported for the
                                // window, not only children of the container that scrolled.
                                for (int i = 0; i < allChild.size(); i++) {
                                    LKViewExposure.checkNeedExposure(allChild.valueAt(i));
                                }
                            }
                        }
                    };
                    viewInstance.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                    final ViewTreeObserver.OnWindowFocusChangeListener focusListener;
                    // OnWindowFocusChangeListener needs API 18, so older versions register none
                    // and leave focusListener null for the detach cleanup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // Seeds the root's focus from the current window, so children can be
                        // checked before the first focus change.
                        rootNode.setHasFocus(viewInstance.hasWindowFocus());
                        focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (LKViewExposure.getInstance().getMonitorViewMap().get(rootViewHashCode) != null) {
                                    NodeView rootNode = LKViewExposure.getInstance().getMonitorViewMap().get(rootViewHashCode);
                                    if (rootNode != null) {
                                        // Focus is stored on the root before re-checking, since
                                        // checkNeedExposure reads it through each child's
                                        // rootNode.
                                        rootNode.setHasFocus(hasFocus);
                                        SparseArray<NodeView> allChild = rootNode.getAllChild();
                                        for (int i = 0; i < allChild.size(); i++) {
                                            LKViewExposure.checkNeedExposure(allChild.valueAt(i));
                                        }
                                    }
                                }
                            }
                        };
                        viewInstance.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                    } else {
                        focusListener = null;
                    }
                    // Detaching the root view removes its map entry and every listener added here,
                    // including this one.
                    viewInstance.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            //根View 活动销毁，移除监听
                            LKViewExposure.getInstance().getMonitorViewMap().remove(v.hashCode());
                            v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                            if (focusListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                v.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                            }
                            v.removeOnAttachStateChangeListener(this);
                        }

                    });
                }
                if (rootNode != null) {
                    this.setRootNode(rootNode);
                    // Keyed by the view's hashCode, which matches mHashCode, so detaching can
                    // remove the entry after the view is collected.
                    rootNode.getAllChild().put(getView().get().hashCode(), this);
                }

            }
            // Each attach adds a fresh observer, which the detach branch removes.
            if (lifecycleOwnerRef != null && lifecycleOwnerRef.get() != null) {
                lifecycleEventObserver = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        source.getLifecycle().getCurrentState();
                        // Only resume and pause change resumed; other events leave the state and
                        // the period untouched.
                        if (event == Lifecycle.Event.ON_RESUME) {
                            resumed = true;
                            LKViewExposure.checkNeedExposure(NodeView.this);
                        } else if (event == Lifecycle.Event.ON_PAUSE) {
                            resumed = false;
                            LKViewExposure.checkNeedExposure(NodeView.this);
                        }
                    }
                };
                lifecycleOwnerRef.get().getLifecycle().addObserver(lifecycleEventObserver);
            }
        }
        // On detach, the node leaves the root's map but keeps its rootNode, so the final check
        // below can still end and report a running period.
        if (!isAttachedToWindow) {
            if (getRootNode() != null) {
                getRootNode().getAllChild().remove(mHashCode);//移除root 节点中的 view 监听，以 view 的 hashcode 为标识
            }
            if (lifecycleOwnerRef != null && lifecycleOwnerRef.get() != null && lifecycleEventObserver != null) {
                lifecycleOwnerRef.get().getLifecycle().removeObserver(lifecycleEventObserver);
                lifecycleEventObserver = null;
            }
        }
        LKViewExposure.checkNeedExposure(NodeView.this);
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
