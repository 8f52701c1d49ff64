/*
 * Holds, in memory, the URL the app should open at start. It is kept in a lazily created singleton
 * and stays null until setStartAppUrl is called.
 */
package com.renmera.fitness.manager;

/**
 * 全局的app的
 */

public class GlobalLocalDataManager {

    static final String TAG = "GlobalLocalDataManager";

    private static GlobalLocalDataManager sInstance ;
    private String mStartAppUrl =null;;
    public static GlobalLocalDataManager getInstance() {
        // Creation is synchronized on the class, so concurrent first calls share one instance.
        synchronized (GlobalLocalDataManager.class) {
            if (sInstance == null) {
                synchronized (GlobalLocalDataManager.class) {
                    if (sInstance == null) {
                        sInstance = new GlobalLocalDataManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public String getStartAppUrl() {
        return mStartAppUrl;
    }

    public void setStartAppUrl(String _startAppUrl) {
        mStartAppUrl  = _startAppUrl;
    }

}
