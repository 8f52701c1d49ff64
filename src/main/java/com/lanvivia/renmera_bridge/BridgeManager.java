/*
 * Routes string-keyed calls from a caller to annotated Java methods found by reflection, and
 * forwards activity results to registered handlers. register scans an object's declared methods
 * and stores each @BridgeMethod under a "module_methodName" key in methodMap, following its
 * MethodType. It also collects onActivityResult methods in onResultMethods. findMethod and canIUse
 * look keys up in that map, and onActivityResult fans out to every collected handler. Both
 * collections live in the process-wide singleton from geInstance, which init fills by running the
 * registering class reflectively; attachContext is expected before both.
 */
package com.lanvivia.renmera_bridge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BridgeManager {
    private static final String TAG = "RenmeraBridge";
    private static BridgeManager instance;
    private static Context mContext;


    /**
     * Handed out as a MutableLiveData, so holders can both observe it and post log entries.
     */
    private MutableLiveData<LogData> mLogLiveData = new MutableLiveData<>();

    private BridgeManager() {

    }

    //外方使用之前先调用此方法
    public static void attachContext(Context context) {
        // Stored statically; geInstance checks it only for null and otherwise does not use it.
        mContext = context;
    }

    public static BridgeManager geInstance() {
        // A missing context only logs an error; the instance is still created and returned.
        if (mContext == null) {
            Log.e("RenmeraBridgeManager", "this should be init with application first");
        }
        if (instance == null) {
            synchronized (BridgeManager.class) {
                if (instance == null) {
                    instance = new BridgeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行初始化,bridge在初始化之前，必须调用 attachContext 方法
     */
    public void init() {
        Log.w(TAG, "bridge进行初始化");
        try {
            // Because the class is loaded by name, a missing class, a missing init method or a
            // constructor error is caught and logged here instead of reaching the caller.
            Class<?> clazz = Class.forName("com.lanvivia.renmera_bridge.g");
            Method method = clazz.getDeclaredMethod("init");
            Object object = clazz.newInstance();
            method.invoke(object);
            Log.e(TAG, "bridge进行初始化成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "bridge进行初始化失败,cause by :" + e.getMessage());
        }
    }


    public MutableLiveData<LogData> getLogLiveData() {
        return mLogLiveData;
    }


    /**
     * Registers in list order, which decides the winner of a shared key under Default or Add.
     */
    public void register(List<Object> classList) {
        for (Object object : classList) {
            register(object);
        }
    }

    /**
     * 在这里除了注入method之外,还需要将这里面的一些方法 添加到activityResult中。
     *
     * @param object
     */
    public void register(Object object) {
        // Targets run on the passed object itself, so its configured state is kept.
        Class clazz = object.getClass();

        Log.w(TAG, "register is =========" + clazz.getName());
        // getDeclaredMethods skips inherited methods and returns them in no fixed order, so
        // same-named overloads sharing one key have an unpredictable winner.
        Method[] methods = clazz.getDeclaredMethods();
        Object objectInvoke = null;
        for (Method method : methods) {
            // Each method is handled inside its own try, so one failing method does not stop
            // registration of the rest.
            try {
                if (objectInvoke == null) {
                    objectInvoke = object;
                }
                BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                if (bridgeMethod != null) {
                    // Example: module "map" on method openMap gives key "map_openMap"; the method
                    // name is used exactly as declared.
                    String keyword = String.format("%s_%s", bridgeMethod.module(), method.getName());
                    MethodEntry methodEntry = new MethodEntry(method);
                    methodEntry.setParams(bridgeMethod.params());
                    methodEntry.setCallback(bridgeMethod.callback());
                    methodEntry.setInvokeClass(objectInvoke);
                    switch (bridgeMethod.TYPE()) {
                        // REPLACE overwrites unconditionally and pins the priority at
                        // Integer.MAX_VALUE, so a later Add can never beat it.
                        case REPLACE:
                            methodEntry.setPriority(Integer.MAX_VALUE);
                            methodMap.put(keyword, methodEntry);
                            break;
                        case AddOrUpdate:
                            addOrUpdate(keyword, methodEntry);
                            break;
                        case Add:
                            add(keyword, methodEntry);
                            break;
                        case Default:
                            if (!isMethodExit(keyword)) {
                                methodMap.put(keyword, methodEntry);
                            }
                            break;
                        default:
                            break;
                    }
                } else if ("onActivityResult".equals(method.getName())) {
                    ActivityResultMethod activityResultMethod = new ActivityResultMethod(objectInvoke, method);
                    onResultMethods.add(activityResultMethod);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the existing entry unless the new priority is strictly higher. Example: an existing
     * entry at 3 survives a new entry at 3, but a new entry at 4 replaces it.
     */
    private void add(String keyword, MethodEntry methodEntry) {
        if (isMethodExit(keyword)) {
            MethodEntry methodEntry1 = methodMap.get(keyword);
            if (methodEntry1 != null) {
                if (methodEntry1.getPriority() < methodEntry.getPriority()) {
                    methodMap.put(keyword, methodEntry);
                }
            }
        } else {
            methodMap.put(keyword, methodEntry);
        }
    }

    /**
     * Stores the new entry in every case, first giving it the old priority plus one. Example: old
     * 5 gives the new entry 6, while old Integer.MAX_VALUE stays at MAX_VALUE instead of
     * overflowing negative.
     */
    private void addOrUpdate(String keyword, MethodEntry methodEntry) {
        if (isMethodExit(keyword)) {
            MethodEntry methodEntry1 = methodMap.get(keyword);
            if (methodEntry1 != null) {
                int mPriority = methodEntry1.getPriority();
                methodEntry.setPriority(mPriority < Integer.MAX_VALUE ? mPriority + 1 : mPriority);
            }
        }
        methodMap.put(keyword, methodEntry);
    }

    private boolean isMethodExit(String method) {
        return methodMap.containsKey(method);
    }


    /**
     * @param method         方法名字 = 目前只是 以 module_methodname 命名
     * @param bridgeCallback 回调体,此回调用于调用方的处理消息
     */
    public void findMethod(String method, JSONObject params, BridgeCallback bridgeCallback) {
        // The target is invoked with exactly (params, bridgeCallback), so a registered method must
        // accept a JSONObject followed by a BridgeCallback.
        if (isMethodExit(method)) {
            MethodEntry methodEntry = methodMap.get(method);
            if (methodEntry != null && methodEntry.getMethod() != null) {
                try {
                    methodEntry.getMethod().invoke(methodEntry.getInvokeClass(), params, bridgeCallback);
                } catch (Exception e) {
                    // When the target itself throws, getCause exposes that error rather than the
                    // reflection wrapper around it.
                    bridgeCallback.onFail("api存在,但是invoke报错了 causeBy:  " + (e.getCause() != null ? e.getCause() : e));
                }
            } else {
                bridgeCallback.onFail("api虽然存在,但是对应的存储对象丢失了");
            }
        } else {
            bridgeCallback.onFail(String.format("%s此API不存在", method));
        }
    }

    /**
     * Null params gives false. Example: {"module":"map","method":"OpenMap"} checks key
     * "map_openMap"; a missing "method" becomes "", so the key ends with the underscore.
     */
    public boolean canIUse(JSONObject params) {
        boolean canIUse = false;
        if (params != null) {
            String api = params.optString("api", "");
            String module = params.optString("module", "");
            String method = params.optString("method");
            method = toLowerCaseFirstOne(method);
            String paramsDetail = params.optString("param");
            String option = params.optString("option");
            canIUse = isMethodExit(String.format("%s_%s", module, method));
        }
        return canIUse;
    }

    /**
     * True only on an exact match; a null array gives false.
     */
    private boolean isParamsExist(String[] params, String key) {
        if (params == null) {
            return false;
        }
        for (String param : params) {
            if (key.equals(param)) {
                return true;
            }
        }
        return false;
    }

    private List<ActivityResultMethod> onResultMethods = new ArrayList<>();

    private Map<String, MethodEntry> methodMap = new HashMap<>();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers run in registration order; an exception from one is printed and the loop moves
        // on to the next.
        for (ActivityResultMethod method : onResultMethods) {
            try {
                Method method1 = method.getMethod();
                method1.invoke(method.getInvokeClass(), requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty gives ""; a string whose first character is already lowercase is returned as
     * is; "Scan" becomes "scan".
     */
    public String toLowerCaseFirstOne(String s) {
        if (s == null || "".equals(s)) {
            return "";
        }
        if (Character.isLowerCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toLowerCase(s.charAt(0))).append(s.substring(1)).toString();
    }

}
