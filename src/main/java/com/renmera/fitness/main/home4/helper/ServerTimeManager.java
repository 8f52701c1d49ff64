/*
 * Estimates server time by storing its offset from SystemClock.elapsedRealtime, so reads advance
 * with the boot clock, not the device clock. Until initServerTime gets a nonzero value,
 * getServiceTime returns System.currentTimeMillis.
 */
package com.renmera.fitness.main.home4.helper;

import android.os.SystemClock;

import com.renmera.sdk.common.storage.AppManager;

public class ServerTimeManager {
    private long differenceTime;
    private boolean isServerTime;
    private static ServerTimeManager instance;

    private ServerTimeManager() {
    }

    public static ServerTimeManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new ServerTimeManager();
                }
            }
        }
        return instance;
    }
    public synchronized long  getServiceTime() {
        if (!isServerTime) {
            return System.currentTimeMillis();
        }
        return differenceTime + SystemClock.elapsedRealtime();
    }

    public synchronized long initServerTime(long  serverTime) {
        if (serverTime == 0) {
            return 0;
        }
        // Server time 1,000,000 at elapsed 200 stores 999,800; at elapsed 1,200, getServiceTime
        // returns 1,001,000.
        differenceTime = serverTime - SystemClock.elapsedRealtime();
        isServerTime =true;
        return serverTime;
    }

}
