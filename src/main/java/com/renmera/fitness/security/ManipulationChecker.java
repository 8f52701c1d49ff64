/*
 * Decides on a background thread whether to end the process by testing the app's files directory
 * path against a set of substrings. The set starts with one built-in entry and grows with entries
 * from a stored config and from configs passed to saveConfig, which also sets the isOn flag and
 * persists the config. A latch, released once the stored config has been read, makes checks and
 * saves wait for it, and a read-write lock guards isOn and names across those threads.
 */
package com.renmera.fitness.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renmera.business.config.Switchers.CollectScheduleIntent;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ManipulationChecker {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ManipulationChecker sInstance;

    private static final String SP_KEY = "sp_cute_manager";
    private static final String TAG = "CuteManager";

    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();
    /**
     * False until a stored or saved config turns it on, so checkManipulated does nothing by
     * default.
     */
    private boolean isOn;
    /**
     * Entries are only added, never removed, so the set holds the union of the built-in entry and
     * every config applied.
     */
    private Set<String> names = new HashSet<>();
    /**
     * Counted down once, in a finally block, so waiters are released even if reading the stored
     * config throws.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);

    private ManipulationChecker() {
        names.add("dkplugin");
        initFromStorage();
    }

    public static ManipulationChecker getInstance() {
        if (sInstance == null) {
            synchronized (ManipulationChecker.class) {
                if (sInstance == null) {
                    sInstance = new ManipulationChecker();
                }
            }
        }
        return sInstance;
    }

    public void checkManipulated(Context context) {
        Log.d(TAG, "checkManipulated: ");
        Runnable runnable = () -> {
            awaitLoaded();
            readLock.lock();
            try {
                if (!isOn) {
                    return;
                }
                // Example: with names holding "dkplugin", a files path whose text contains that
                // substring ends the process with exit code 0; otherwise a "good" event is logged.
                String name = context.getFilesDir().getPath();
                Log.d(TAG, "checkManipulated: name=" + name);

                for (String s : names) {
                    if (name.contains(s)) {
                        LogUtils.e(TAG, "checkManipulated---being played");
                        LeoLog.business().element("checkManipulate").arg("malicious").log();
                        System.exit(0);
                        return;
                    }
                }
                LeoLog.business().element("checkManipulate").arg("good").log();
            } finally {
                readLock.unlock();
            }
        };
        new Thread(runnable).start();
    }

    public void saveConfig(CollectScheduleIntent body) {
        if (body == null) {
            return;
        }
        Runnable runnable = () -> {
            // Waiting for the stored config means this body is applied after it, so isOn ends with
            // the value from this body rather than the older stored one.
            awaitLoaded();
            writeLock.lock();
            try {
                isOn = body.isShow();
                if (body.getUrl() != null) {
                    // Empty pieces are skipped: a url of "a,,b" splits into "a", "", "b" and adds
                    // only "a" and "b".
                    String[] arr = body.getUrl().split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (!TextUtils.isEmpty(arr[i])) {
                            names.add(arr[i]);
                        }
                    }
                }
            } finally {
                Log.d(TAG, "saveConfig: isOn=" + isOn + ", names=" + names);
                writeLock.unlock();
            }
            // Persisted after the lock is released; initFromStorage reads this key when the
            // singleton is next built.
            SharedPreferencesManager.getInstance().setString(SP_KEY, JsonUtils.serialize(body));
        };

        new Thread(runnable).start();
    }

    private void initFromStorage() {
        Runnable runnable = () -> {
            String content = SharedPreferencesManager.getInstance().getStringDefault(SP_KEY, "");
            if (TextUtils.isEmpty(content)) {
                return;
            }

            CollectScheduleIntent body = JsonUtils.deserialize(content, CollectScheduleIntent.class);
            writeLock.lock();
            try {
                isOn = body.isShow();
                if (body.getUrl() != null) {
                    String[] arr = body.getUrl().split(",");
                    for (int i = 0; i < arr.length; i++) {
                        if (!TextUtils.isEmpty(arr[i])) {
                            names.add(arr[i]);
                        }
                    }
                }
            } finally {
                Log.d(TAG, "initFromStorage: isOn=" + isOn + ", names=" + names);
                writeLock.unlock();
            }
        };
        new Thread(() -> {
            try {
                runnable.run();
            } finally {
                loaded.countDown();
            }
        }).start();
    }

    /**
     * If interrupted, the interrupt flag is restored and the caller goes on without the stored
     * config having been applied.
     */
    private void awaitLoaded() {
        try {
            loaded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
