/*
 * Fetches and caches a temporary access credential from the server for log uploads. getTokenBlock
 * makes the request only when no token is held or it has expired, and it blocks the caller until a
 * callback arrives. getTokenBlockAsync never blocks: it returns the cached token if it is still
 * valid, otherwise it starts at most one background fetch and returns null. Each new token is also
 * posted to a LiveData. Expiration is compared with ServerClock milliseconds divided by 1000, so
 * it is treated as seconds.
 */
package com.renmera.log.upload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.common.business.api.FitApiInfo;
import com.renmera.log.utils.DebugLogger;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.time.ServerClock;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;

public class TokenManager {

    public static final String TAG = "TokenManager";
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile TokenManager instance;
    private volatile TokenResult.Token token;
    private final MutableLiveData<TokenResult.Token> tokenLiveData = new MutableLiveData<>();
    /**
     * Set by compareAndSet before a background fetch starts and cleared in finally, so only one
     * fetch thread runs at a time from the async path.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    private TokenManager() {

    }

    private Call requestToken(ApiCallback<TokenResult> apiCallback) {
        FitApiInfo apiInfo = new FitApiInfo("app/api/v1/sts/token");
        return ApiFactory.getInstance().post(apiInfo, null, apiCallback);
    }

    /** Each token as it is fetched. */
    public LiveData<TokenResult.Token> getTokenLiveData() {
        return tokenLiveData;
    }

    /**
     * The token held now if it has not expired, else null, without waiting: then one fetch (getTokenBlock) runs on
     * a thread of its own, and its token comes later here and through getTokenLiveData.
     */
    public TokenResult.Token getTokenBlockAsync() {
        TokenResult.Token current = token;
        if (current != null && current.Expiration > ServerClock.currentTimeMillis() / 1000) {
            return current;
        }
        if (refreshing.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getTokenBlock();
                    } finally {
                        refreshing.set(false);
                    }
                }
            }, TAG).start();
        }
        return null;
    }

    /**
     * Synchronized so callers run one at a time: a second caller waits, then finds the fresh token
     * and skips the request. If the request errors or fails, the old token, possibly null or
     * expired, is returned unchanged.
     */
    synchronized TokenResult.Token getTokenBlock() {
        DebugLogger.d(TAG, "getTokenBlock---start");
        long startTime = System.currentTimeMillis();
        if (token == null || token.Expiration <= (ServerClock.currentTimeMillis() / 1000)) {
            final Object latch = new Object();
            final AtomicBoolean requestFinish = new AtomicBoolean(false);
            requestToken(new ApiCallback<TokenResult>() {
                @Override
                public void onSuccess(TokenResult responseModel) {
                    token = responseModel.data;
                    // postValue delivers on the main thread, so observers may see the value after
                    // this method returns.
                    tokenLiveData.postValue(token);
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback requestCallback, Request httpRequest) {
                    synchronized (latch) {
                        requestFinish.compareAndSet(false, true);
                        latch.notify();
                    }
                }
            });
            // The flag lets the loop skip waiting if the callback finished before this point, and
            // it re-checks after spurious wakeups. An interrupt is printed and the loop keeps
            // waiting.
            synchronized (latch) {
                while (!requestFinish.get()) {
                    try {
                        latch.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        DebugLogger.i(TAG, "getTokenBlock---end, duration(ms)=" + (System.currentTimeMillis() - startTime));
        return token;
    }
}
